/*
 * Runs the startup sequence. initView resets AdActivity's static ad timers, then requests an
 * AdConfigModel from api/queryConfigByKey. initAdConfig keys the request by the stored app id;
 * fetchAdConfigByAppKey keys it by the package name and also fills the slot ids. Both success
 * handlers write the static AdConfig flags adSuppressed, adStrategy and adPreloadEnabled and
 * AdActivity.adIntervalMillis, then showMainDelayed calls initAdSdk 500 ms later. initAdSdk starts
 * analytics and the ad SDK, then either loads a splash ad into mSplashContainer or opens
 * MainActivity.
 */
package orange.light.wallpaper.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import c.a.a.g.a;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.orange.light.wallpaper.R;
import com.rxjava.rxlife.h;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import f.f.i.p;

import java.util.Map;

import orange.light.wallpaper.MainActivity;
import orange.light.wallpaper.ad.AdActivity;
import orange.light.wallpaper.ad.AdConfig;
import orange.light.wallpaper.ad.AdSdkInitializer;
import orange.light.wallpaper.ad.AdSizeUtils;
import orange.light.wallpaper.base.BaseActivity;
import orange.light.wallpaper.entity.AdConfigModel;

public class LauncherActivity extends BaseActivity {

    /**
     * Both config fetchers share this counter, and it is never reset. It starts at 1, and onError
     * retries while it is 2 or less (1→2→3), so a failing request is tried three times before
     * showMainDelayed runs anyway.
     */
    private int retryCount = 1;

    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    /**
     * Starts MainActivity, empties the splash container so the ad view is detached, then finishes.
     * The overridden finish below removes the exit animation.
     */
    private void goToMainActivity() {
        Log.d("广告TAG", "goToMainActivity-:");
        startActivity(new Intent(this, MainActivity.class));
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        this.finish();
    }

    /**
     * Used when an app id and a channel slot id are already stored. Queries the config by that app
     * id and applies the returned switches without changing any slot id.
     */
    private void initAdConfig()
    {
        MobclickAgent.onEvent(this, "hou_tai", "Appid"+AdConfig.getAppId());

        p request = p
                .q("api/queryConfigByKey");
        request.g("key", AdConfig.getAppId());

        request
                .b(AdConfigModel.class).g(h.c(this))
                .c(new a<AdConfigModel>(){
                    @Override
                    public void a() {
                    }

                    @Override
                    public void f(AdConfigModel model) {
                        Log.i("广告TAG", "http--" + model.toString());

                        // A non-200 code or a null map keeps only the closeAd switch: adSuppressed
                        // becomes true exactly when closeAd is 1. The strategy and preload flags
                        // keep their earlier values.
                        if( model.getCode() == 200){

                            Map<String,String> map = model.getObj();

                            if (map != null) {

                                // Ads are suppressed when status is "0" and the entry keyed by
                                // this build's channel string equals "2.2", ignoring case. Either
                                // this or closeAd == 1 sets the flag, and nothing in this branch
                                // clears it.
                                if ("0".equals(map.get("status")) && "2.2".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                                    AdConfig.adSuppressed = true;
                                }

                                if( model.getCloseAd() == 1)
                                    AdConfig.adSuppressed = true;

                                // vacation gives the default strategy. An adMode of "1" to "5"
                                // overrides it, and any other or missing value leaves the vacation
                                // number.
                                AdConfig.adStrategy = model.getVacation();

                                String adMode = map.get("adMode");
                                if( "1".equals(adMode)){
                                    AdConfig.adStrategy = 1;
                                }else if( "2".equals(adMode)){
                                    AdConfig.adStrategy = 2;
                                }else if( "3".equals(adMode)){
                                    AdConfig.adStrategy = 3;
                                }else if( "4".equals(adMode)){
                                    AdConfig.adStrategy = 4;
                                }else if( "5".equals(adMode)){
                                    AdConfig.adStrategy = 5;
                                }

                                // adDelay is in minutes: "3" gives 3 * 60 * 1000 = 180000 ms. A
                                // non-numeric value is logged and leaves the previous interval.
                                // The product is int arithmetic, so values above 35791 minutes
                                // overflow.
                                String adDelay = map.get("adDelay");
                                if( !TextUtils.isEmpty(adDelay)){
                                    try {
                                        AdActivity.adIntervalMillis = Integer.parseInt(adDelay) * 60 * 1000;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Preload is on for every non-Huawei device. On Huawei it is on
                                // only when zol is empty and the strategy is not 3, so Huawei with
                                // zol set gives false.
                                if( (TextUtils.isEmpty(map.get("zol")) &&
                                        AdConfig.adStrategy != 3) || !AdConfig.isHuawei() ){
                                    AdConfig.adPreloadEnabled = true;
                                }else{
                                    AdConfig.adPreloadEnabled = false;
                                }

                            } else {
                                AdConfig.adSuppressed = (model.getCloseAd() == 1);
                            }

                        }else{
                            AdConfig.adSuppressed = (model.getCloseAd() == 1);
                        }

                        // Reached for both 200 and non-200 responses, so startup continues
                        // whatever the config says.
                        showMainDelayed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (retryCount > 2) {
                            showMainDelayed();
                        } else {
                            retryCount++;
                            initAdConfig();
                        }
                    }
                });
    }


    /**
     * Starts Umeng with the channel string and records start_app. initAdSdk calls this only when
     * ads are not suppressed, so suppressed launches skip it.
     */
    private void initUmeng() {

        UMConfigure.init(this, AdConfig.umengAppKey
                , getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        MobclickAgent.onEvent(this, "start_app");
    }

    /**
     * Runs after showMainDelayed's 500 ms delay. When ads are suppressed it goes straight to
     * MainActivity; otherwise the SDK callback chooses between a splash ad and MainActivity.
     */
    private void initAdSdk() {

        if (AdConfig.adSuppressed) {

            goToMainActivity();
        } else {

            initUmeng();

            Log.i("广告TAG", "开始初始化");

            AdSdkInitializer.init(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");

                    // Strategy 0, or strategy 4 on a vivo device, turns preload off here even if
                    // the config turned it on, so no splash is loaded.
                    if (AdConfig.adStrategy == 0 ||
                            (AdConfig.isVivo() && AdConfig.adStrategy == 4)) {
                        AdConfig.adPreloadEnabled = false;
                    }

                    if (AdConfig.adPreloadEnabled) {
                        loadSplashAd();
                    } else {
                        // Navigation is posted with runOnUiThread, while loadSplashAd above is
                        // called directly on the callback's thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                goToMainActivity();
                            }
                        });
                    }
                }

                @Override
                public void fail(int code, String msg) {
                    Log.i("广告TAG", "初始化失败");

                    // Sets the shared static flag, so any code that reads AdConfig.adSuppressed
                    // later sees ads as off after a failed init.
                    AdConfig.adSuppressed = true;

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            goToMainActivity();
                        }
                    });
                }
            });
        }
    }

    /**
     * Needs AdSdkInitializer to be ready; otherwise it returns without loading or navigating.
     */
    private void loadSplashAd() {

        if (AdSdkInitializer.isReady() == false) {
            return;
        }
        Log.i("广告TAG", "开始加载广告" + AdConfig.getChannelSlotId());
        DisplayMetrics realMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

        int screenWidth = AdSizeUtils.getScreenWidth(this);

        int screenHeight = AdSizeUtils.getScreenHeight(this);

        float sizeW = AdSizeUtils.getExpressWidth(this);

        float sizeH = AdSizeUtils.getExpressHeight(this, screenHeight);

        Log.d("广告TAG", "loadSplashAd--" + sizeW + "--" + sizeH + "--" + screenWidth + "--" + screenHeight);

        // The express view size (sizeW by sizeH from AdSizeUtils) and the image size (screen
        // pixels) are passed to the slot separately.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(AdConfig.getChannelSlotId())
                .setExpressViewAcceptedSize(sizeW, sizeH)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        MobclickAgent.onEvent(this, "start_load_splash",
                "广告位:" + AdConfig.getChannelSlotId() + "_模块渲染尺寸：" + sizeW + "*" + sizeH + "-Image尺寸" + screenWidth + "*" + screenHeight);

        TTAdNative adNative = AdSdkInitializer.getAdManager().createAdNative(this);

        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                // A null ad returns without showing anything or navigating.
                if (ad == null) {
                    return;
                }

                // The container is made visible and the splash view attached before the listener
                // is set. The listener's close callback is the normal way on to MainActivity.
                mSplashContainer.setVisibility(View.VISIBLE);

                ad.showSplashView(mSplashContainer);

                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd ad) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_success");
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd ad) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_click");
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                        MobclickAgent.onEvent(LauncherActivity.this, "render_close", "关闭类型:" + closeType);
                        goToMainActivity();
                    }
                });
            }

            // Render failure and load failure both log an event and go on to MainActivity, so
            // startup continues without a splash.
            @Override
            public void onSplashRenderFail(CSJSplashAd ad, CSJAdError csjAdError) {
                MobclickAgent.onEvent(LauncherActivity.this, "render_fail", csjAdError.getCode() + ":" + csjAdError.getMsg());

                Log.d("广告TAG", "csjAdError-:" + csjAdError.getCode() + "---" + csjAdError.getMsg());
                goToMainActivity();
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {

                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_fail", AdConfig.getChannelSlotId() + "-" + csjAdError.getMsg());

                Log.d("广告TAG", "onSplashLoadFail--" + csjAdError.getCode() + "--" + csjAdError.getMsg());
                goToMainActivity();

            }

            // Load success only records the interaction type; the ad is shown in
            // onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
                MobclickAgent.onEvent(LauncherActivity.this, "splash_load_success", "交互类型：" + ad.getInteractionType());
            }

        } , 5000);
    }

    /**
     * Used when no usable app id or slot id is stored. Queries by the package name and copies the
     * slot ids into AdConfig before applying the same switches as initAdConfig.
     */
    private void fetchAdConfigByAppKey() {

        p request = p
                .q("api/queryConfigByKey");
        request.g("key", "com.orange.light.wallpaper");

        request
                .b(AdConfigModel.class).g(h.c(this))
                .c(new a<AdConfigModel>() {
                       @Override
                       public void a() { }

                       @Override
                       public void f(AdConfigModel model) {
                           if (model.getCode() == 200) {
                               Map<String,String> map = model.getObj();

                               if (map != null) {

                                   // Each id comes from a fixed key: appName gives the app id,
                                   // huawei the full-screen slot, vivo the default slot, xiaomi
                                   // the interstitial slot, oppo the banner slot and three the
                                   // native slot. A missing key passes null to its setter.
                                   AdConfig.setAppId(map.get("appName"));
                                   AdConfig.setFullScreenSlotId(map.get("huawei"));
                                   AdConfig.setDefaultSlotId(map.get("vivo"));
                                   AdConfig.setInterstitialSlotId(map.get("xiaomi"));
                                   AdConfig.setBannerSlotId(map.get("oppo"));
                                   AdConfig.setNativeSlotId(map.get("three"));

                                   // These are the same suppression, strategy, interval and
                                   // preload rules as in initAdConfig; a change to one copy needs
                                   // the same change in the other.
                                   if ("0".equals(map.get("status")) && "2.2".equalsIgnoreCase(map.get(getString(R.string.channel)))) {
                                       AdConfig.adSuppressed = true;
                                   }

                                   if( model.getCloseAd() == 1)
                                       AdConfig.adSuppressed = true;

                                   AdConfig.adStrategy = model.getVacation();

                                   String adMode = map.get("adMode");
                                   if( "1".equals(adMode)){
                                       AdConfig.adStrategy = 1;
                                   }else if( "2".equals(adMode)){
                                       AdConfig.adStrategy = 2;
                                   }else if( "3".equals(adMode)){
                                       AdConfig.adStrategy = 3;
                                   }else if( "4".equals(adMode)){
                                       AdConfig.adStrategy = 4;
                                   }else if( "5".equals(adMode)){
                                       AdConfig.adStrategy = 5;
                                   }

                                   String adDelay = map.get("adDelay");
                                   if( !TextUtils.isEmpty(adDelay)){
                                       try {
                                           AdActivity.adIntervalMillis = Integer.parseInt(adDelay) *60*1000;
                                       } catch (NumberFormatException e) {
                                           e.printStackTrace();
                                       }
                                   }

                                   if( (TextUtils.isEmpty(map.get("zol")) &&
                                           AdConfig.adStrategy != 3) || !AdConfig.isHuawei() ){
                                       AdConfig.adPreloadEnabled = true;
                                   }else{
                                       AdConfig.adPreloadEnabled = false;
                                   }

                               } else {
                                   AdConfig.adSuppressed = (model.getCloseAd() == 1);
                               }

                           } else {
                               AdConfig.adSuppressed = (model.getCloseAd() == 1);
                           }

                           showMainDelayed();
                       }

                       @Override
                       public void onError(Throwable e) {
                           if (retryCount > 2) {
                               showMainDelayed();
                           } else {
                               retryCount++;
                               fetchAdConfigByAppKey();
                           }
                       }
                   });
    }


    /**
     * Forces ads off when no channel slot id is set, then schedules initAdSdk 500 ms later on a
     * Handler created on the calling thread's Looper.
     */
    private void showMainDelayed() {
        Log.i("广告TAG", "showMain--" + AdConfig.adSuppressed);

        if(TextUtils.isEmpty(AdConfig.getChannelSlotId())){
            AdConfig.adSuppressed = true;
        }

        new Handler().postDelayed(
                () -> initAdSdk()
                , 500);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // If the launcher is reopened onto an existing task (FLAG_ACTIVITY_BROUGHT_TO_FRONT), it
        // closes at once, so the running app shows instead of a second startup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Resets AdActivity's static timing state so this launch counts as a cold start before any
        // config arrives.
        AdActivity.lastAdTime = 0;
        AdActivity.lastAdCheckTime = 0;
        AdActivity.coldStart = true;

        // Calls initAdConfig only when the stored app id is not "1" and a channel slot id exists.
        // Otherwise fetchAdConfigByAppKey fetches those ids first.
        if( !"1".equals(AdConfig.getAppId()) &&
                !TextUtils.isEmpty(AdConfig.getChannelSlotId())){

            Log.i("广告TAG", "开始InitAdConfig");

            initAdConfig();
        }else {
            fetchAdConfigByAppKey();
        }
    }

    /**
     * Passing 0, 0 removes the exit animation for every finish, including the one in
     * goToMainActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so both window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to Umeng for session tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
