// Stand-in for the ad SDK: a splash placeholder; closes after a 3 s countdown or at once on a tap.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);
        void onSplashAdClick(CSJSplashAd ad);
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    /** closeType values given to onSplashAdClose. */
    public static final int CLOSE_TAP = 1;
    public static final int CLOSE_COUNTDOWN = 2;
    public static final long COUNTDOWN_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdown = () -> close(CLOSE_COUNTDOWN);
    private SplashAdListener listener;
    private ViewGroup container;
    private View view;
    private boolean showReported;
    private boolean closed;

    CSJSplashAd() { }

    /** The placeholder opens nothing when tapped, so it has no interaction type (0). */
    public int getInteractionType() { return 0; }

    public void showSplashView(ViewGroup c) {
        if (c == null || view != null || closed) return;
        container = c;
        view = Placeholder.view(c.getContext());
        view.setOnClickListener(v -> {
            if (listener != null && !closed) {
                listener.onSplashAdClick(this);
                close(CLOSE_TAP);
            }
        });
        c.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        start();
    }

    /** May be called before or after showSplashView. */
    public void setSplashAdListener(SplashAdListener l) {
        listener = l;
        start();
    }

    private void start() {
        if (view == null || listener == null || showReported || closed) return;
        showReported = true;
        listener.onSplashAdShow(this);
        handler.postDelayed(countdown, COUNTDOWN_MS);
    }

    private void close(int type) {
        if (closed) return;
        closed = true;
        handler.removeCallbacks(countdown);
        if (container != null) container.removeView(view);
        if (listener != null) listener.onSplashAdClose(this, type);
    }
}
