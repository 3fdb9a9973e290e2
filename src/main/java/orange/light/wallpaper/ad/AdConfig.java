/*
 * Static ad settings shared by the ad classes: slot IDs with getters and setters, global on/off
 * switches, and the strategy number. Channel checks compare the string resource R.string.channel,
 * read through the App instance.
 */
package orange.light.wallpaper.ad;

import android.text.TextUtils;

import com.orange.light.wallpaper.R;

import orange.light.wallpaper.App;

/**
 * 广告联盟配置信息
 */
public class AdConfig {
    public static  String umengAppKey = "YOUR_UMENG_APP_KEY";
    // 应用id
    private static String appId = "YOUR_PANGLE_APP_ID";
    // 广告id
    private static String defaultSlotId = "YOUR_DEFAULT_SLOT_ID";
    private static String fullScreenSlotId = "YOUR_FULL_SCREEN_SLOT_ID";

    private static String interstitialSlotId = "YOUR_INTERSTITIAL_SLOT_ID";
    private static String bannerSlotId = "YOUR_BANNER_SLOT_ID";
    private static String nativeSlotId = "YOUR_NATIVE_SLOT_ID";
    private static String channelSlotId = "";
    /**
     * AdManager checks this in each of its show methods; when it is false, nothing is requested.
     */
    public static boolean adEnabled = true;
    /**
     * 不展示广告
     */
    public static boolean adSuppressed = false;
    public static boolean adPreloadEnabled = true;
    /**
     * A value of 0 stops dialogs, banners and native ads; other values are combined with the
     * channel checks in AdActivity and AdFragment.
     */
    public static int adStrategy = 1;

    public static String getAppId() {
        return appId;
    }

    public static String getBannerSlotId() {
        return bannerSlotId;
    }

    public static String getInterstitialSlotId() {
        return interstitialSlotId;
    }

    public static String getNativeSlotId() {
        return nativeSlotId;
    }

    /**
     * Huawei always gets defaultSlotId; other channels get channelSlotId unless TextUtils reports
     * it as null or empty.
     */
    public static String getChannelSlotId() {
        if (AdConfig.isHuawei()){
            return defaultSlotId;
        }
        return TextUtils.isEmpty(channelSlotId) ? defaultSlotId : channelSlotId;
    }

    public static String  getFullScreenSlotId(){
        return fullScreenSlotId;
    }

    /**
     * Reads the resource on every call, so App.getInstance() must already exist; the match is
     * exact and case-sensitive.
     */
    public static boolean isHuawei() {
        return "huawei".equals(App.getInstance().getString(R.string.channel));
    }

    public static boolean isVivo() {
        return "vivo".equals(App.getInstance().getString(R.string.channel));
    }


    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerSlotId(String bannerSlotId) {
        AdConfig.bannerSlotId = bannerSlotId;
    }

    public static void setInterstitialSlotId(String interstitialSlotId) {
        AdConfig.interstitialSlotId = interstitialSlotId;
    }

    public static void setNativeSlotId(String nativeSlotId) {
        AdConfig.nativeSlotId = nativeSlotId;
    }

    public static void setDefaultSlotId(String defaultSlotId) {
        AdConfig.defaultSlotId = defaultSlotId;
    }

    public static void setFullScreenSlotId(String fullScreenSlotId) {
        AdConfig.fullScreenSlotId = fullScreenSlotId;
    }
}
