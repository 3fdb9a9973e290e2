/*
 * Static helper that initialises the ad SDK once per process, starts it, and reports the outcome
 * to an optional callback. init calls TTAdSdk.init only the first time, then startSdk either
 * reports success immediately when the SDK is ready or calls TTAdSdk.start and forwards its
 * result. The personalized-ads choice is stored in the "ADNotice" SharedPreferences. It is encoded
 * as JSON data both at init and whenever setAdNoticeOpen changes it.
 */
package orange.light.wallpaper.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import orange.light.wallpaper.App;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告sdk初始化
 */
public class AdSdkInitializer {
    /**
     * Set right after TTAdSdk.init; isReady needs both this flag and the SDK's own ready state.
     */
    private static boolean initialized;

    /**
     * 穿山甲sdk配置
     */
    private static TTAdConfig buildConfig() {
        // Reads AdConfig.getAppId when first built, so setAppId must run before the first init to
        // take effect.
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalAdsJson(isAdNoticeOpen()))
                .allowShowNotify(true)
                .debug(false)
                .supportMultiProcess(false)
                .build();
    }

    private static void initSdk(TTAdSdk.Callback initCallback) {
        if (!initialized) {
            TTAdSdk.init(App.getInstance(), buildConfig());
            initialized = true;
        }
        startSdk(initCallback);
    }

    private static void startSdk(TTAdSdk.Callback initCallback) {
        if (isReady()) {
            // A null callback is allowed; readiness is then simply not reported.
            if (initCallback != null) {
                initCallback.success();
            }
        } else {
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (initCallback != null) {
                        initCallback.success();
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    if (initCallback != null) {
                        initCallback.fail(code, msg);
                    }
                }
            });
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    /**
     * Returns [{"name":"personal_ads_type","value":"1"}] when open, "0" as the value otherwise,
     * and "" if building the JSON throws.
     */
    private static String buildPersonalAdsJson(boolean open) {
        try {
            JSONArray personalAdsJsonArray = new JSONArray();
            JSONObject personalAdsJsonObject = new JSONObject();
            personalAdsJsonObject.put("name", "personal_ads_type");
            personalAdsJsonObject.put("value", open ? "1" : "0");

            personalAdsJsonArray.put(personalAdsJsonObject);
            return personalAdsJsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 个性化广告是否开启
     */
    public static boolean isAdNoticeOpen() {
        SharedPreferences config = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // Defaults to true when nothing has been stored yet.
        return config.getBoolean("isOpen", true);
    }

    public static void init(TTAdSdk.Callback initCallback) {
        AdSdkInitializer.initSdk(initCallback);
    }

    /**
     * 返回穿山甲sdk初始化是否完成
     */
    public static boolean isReady() {
        return initialized && TTAdSdk.isSdkReady();
    }

    /**
     * 设置是否开启个性化广告
     */
    public static void setAdNoticeOpen(boolean isOpen) {
        SharedPreferences config = App.getInstance().getSharedPreferences("ADNotice", Context.MODE_PRIVATE);
        // apply persists the value asynchronously, while the SDK config is updated right away with
        // the new flag.
        config.edit().putBoolean("isOpen", isOpen).apply();

        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsJson(isOpen))
                .build());
    }
}
