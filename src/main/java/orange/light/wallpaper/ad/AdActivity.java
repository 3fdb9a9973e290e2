/*
 * Base activity that rate-limits interstitial-style and banner ads using process-wide static
 * timing state, and reacts to ad-close events delivered over EventBus. showAds and showAd first
 * check suppression and the strategy, then only proceed when at least adIntervalMillis has passed
 * since lastAdTime. They update lastAdTime before delegating to the AdManager singleton. The
 * activity is registered in onCreate and unregistered in onDestroy, so the @Subscribe handlers
 * only fire between those callbacks.
 */
package orange.light.wallpaper.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import orange.light.wallpaper.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {
    /**
     * Cleared by AdManager.showVideoOnce on its first pass; while false, later video requests just
     * post AdCloseEvent.
     */
    public static boolean showVideoOnce = true;
    /**
     * 60 × 60 × 1000 = 3,600,000 ms.
     */
    public static long adIntervalMillis = 60 * 60 * 1000; // 60 分钟广告显示间隔
    /**
     * Starting at 0 makes the first interval check pass, since currentTimeMillis minus 0 far
     * exceeds one hour.
     */
    public static long lastAdTime = 0; // 定义一个变量表示上一次显示广告的时间
    public static long adStartTime = 0;
    public static long lastAdCheckTime = 0;
    public static boolean coldStart = true;
    /**
     * Written by AdFragment.showFullScreenAd and cleared by whichever subscriber's class name
     * matches it first.
     */
    public static String pendingAdClass; // 临时保存要显示广告的Activity的类名
    protected boolean adShowing = false;

    protected void showAds(ViewGroup parent1, ViewGroup parent2) {
        if (AdConfig.adSuppressed) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Static, so the interval is shared by every subclass; e.g. lastAdTime 1,000,000 and now
        // 3,000,000 gives 2,000,000 < 3,600,000, so nothing is shown.
        if (currentTime - lastAdTime >= AdActivity.adIntervalMillis) {
            lastAdTime = currentTime;
            showDialogAd();
            // parent2 gets a banner only for a non-zero strategy, while parent1 is always passed
            // on; showBannerAd still filters by strategy.
            if (AdConfig.adStrategy != 0){
                showBannerAd(parent2);
            }
            showBannerAd(parent1);
        }
    }

    protected void showAd(ViewGroup parent) {
        if (AdConfig.adSuppressed) {
            return;
        }
        // Unlike showAds, this path also stops for vivo with strategy 4.
        if (AdConfig.adStrategy == 0 || (AdConfig.isVivo() && AdConfig.adStrategy == 4)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastAdTime >= AdActivity.adIntervalMillis) {
            lastAdTime = currentTime; // 记录广告显示时间
            showDialogAd();
            showBannerAd(parent);
        }
    }

    private void showDialogAd() {
        if (AdConfig.adStrategy == 0 || (AdConfig.isHuawei() && AdConfig.adStrategy == 4)) {
            return;
        }
        // Set before the call because showStartDialog can post AdDialogCloseEvent at once when ads
        // are off, and that resets this flag.
        adShowing = true;
        AdManager.getInstance().setActivity(this).showStartDialog();
    }

    private void showBannerAd(ViewGroup view) {
        // 不显示banner
        if (AdConfig.adStrategy == 0 || (AdConfig.isHuawei() && AdConfig.adStrategy == 4)) {
            return;
        }
        // Together with the check above, Huawei gets no banner for strategies 1, 4 and 5.
        if (AdConfig.isHuawei() && AdConfig.adStrategy == 1) {
            return;
        }

        if (AdConfig.isHuawei() && AdConfig.adStrategy == 5) {
            return;
        }
        AdManager.getInstance().setActivity(this).showBannerAd(view);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Only the screen whose runtime class name matches the pending one consumes the event; it
        // clears the name so the event is not consumed twice.
        if (getClass().getName().equals(pendingAdClass)) {
            pendingAdClass = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adShowing) {
            adShowing = false;

        }
    }

    /**
     * 广告关闭回调
     */
    protected void onAdClosed() {
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
