// Stand-in for the ad SDK: a full-screen placeholder that shows and closes at once.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() { }

    /** The placeholder opens nothing when tapped, so it has no interaction type (0). */
    public int getInteractionType() { return 0; }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) { listener = l; }

    /** Covers the activity with the placeholder, reports show, then (next main-thread turn) removes it and reports close. Nothing happens without a live activity. */
    public void showFullScreenVideoAd(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.getWindow() == null) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View v = Placeholder.view(activity);
        v.setClickable(true);
        decor.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) listener.onAdShow();
        Placeholder.post(() -> {
            decor.removeView(v);
            if (listener != null) listener.onAdClose();
        });
    }
}
