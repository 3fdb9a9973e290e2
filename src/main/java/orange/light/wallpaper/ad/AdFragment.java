/*
 * Fragment counterpart of AdActivity. It registers with EventBus between onCreate and onDestroy
 * and shares AdActivity's static pendingAdClass. Its two ad paths are native ads and a one-shot
 * full-screen video. showFullScreenAd records the fragment's class name so that an AdCloseEvent
 * from AdManager comes back through adClose to onAdClosed. Its early exits call onAdClosed
 * directly, so callers can continue without an ad.
 */
package orange.light.wallpaper.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import orange.light.wallpaper.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {
    private boolean adShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // pendingAdClass is shared with activities, so any subscriber with the same class name can
        // consume the event; the first one clears it.
        if (getClass().getName().equals(AdActivity.pendingAdClass)) {
            AdActivity.pendingAdClass = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adShowing) {
            adShowing = false;

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 广告关闭回调
     */
    protected void onAdClosed() {
    }

    /**
     * 原生广告
     */
    protected void showNativeAd(ViewGroup parent) {
        // Taken together, these checks block native ads for strategy 0, for Huawei with strategy 1
        // or 4, for vivo with strategy 4, and when ads are suppressed.
        if (AdConfig.adStrategy == 0 || (AdConfig.isHuawei() && AdConfig.adStrategy == 4)) {
            // 禁止显示广告
            return;
        }
        if (AdConfig.isHuawei() && AdConfig.adStrategy == 1) {
            return;
        }
        if (AdConfig.adStrategy == 0 || (AdConfig.isHuawei() && AdConfig.adStrategy == 4)) {
            return;
        }
        if (AdConfig.adStrategy == 0 || (AdConfig.isVivo() && AdConfig.adStrategy == 4)) {
            return;
        }
        if (AdConfig.adSuppressed) {
            return;
        }
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        AdManager.getInstance().setActivity(requireActivity()).showNativeAd(parent);
    }


    /**
     * 全屏视频广告
     */
    protected void showFullScreenAd() {
        if (AdConfig.adSuppressed) {
            onAdClosed();
            return;
        }
        // Recorded before calling showVideoOnce, because that method may post AdCloseEvent
        // synchronously and the match must already be in place.
        AdActivity.pendingAdClass = this.getClass().getName();
        // On Huawei, only strategy 2 reaches the video; for example, strategy 1 calls onAdClosed
        // straight away.
        if (AdConfig.adStrategy != 2 && AdConfig.isHuawei()) {
            onAdClosed();
            return;
        }
        AdManager.getInstance().setActivity(requireActivity()).showVideoOnce();
    }
}
