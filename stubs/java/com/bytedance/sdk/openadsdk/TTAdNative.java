// Stand-in for the ad SDK: loads ads; every load answers one placeholder ad, posted to the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load here succeeds on the next main-thread turn with one placeholder and never calls
 * onError, unlike the SDK, which fetches ads over the network and can fail or time out.
 */
public class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);
        void onFullScreenVideoCached();
        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);
        void onSplashLoadFail(CSJAdError error);
        void onSplashRenderSuccess(CSJSplashAd ad);
        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener l) {
        if (l == null) return;
        Placeholder.post(() -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            l.onFullScreenVideoAdLoad(ad);
            l.onFullScreenVideoCached();
            l.onFullScreenVideoCached(ad);
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l);
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener l) {
        loadExpress(slot, l);
    }

    private void loadExpress(AdSlot slot, NativeExpressAdListener l) {
        if (l == null) return;
        Placeholder.post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            ads.add(new TTNativeExpressAd(context, slot));
            l.onNativeExpressAdLoad(ads);
        });
    }

    /** timeoutMs is not needed: the placeholder is always ready on the next main-thread turn. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener l, int timeoutMs) {
        if (l == null) return;
        Placeholder.post(() -> {
            CSJSplashAd ad = new CSJSplashAd();
            l.onSplashLoadSuccess(ad);
            l.onSplashRenderSuccess(ad);
        });
    }
}
