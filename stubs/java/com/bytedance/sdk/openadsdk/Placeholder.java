// Stand-in for the ad SDK: shared helpers that build the plain placeholder ad view and post to the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

final class Placeholder {
    private Placeholder() { }

    /** A solid light panel with the word 广告 in the middle. */
    static FrameLayout view(Context c) {
        FrameLayout f = new FrameLayout(c);
        f.setBackgroundColor(0xFFFFE0B2);
        TextView t = new TextView(c);
        t.setText("广告");
        t.setTextColor(0xFF333333);
        t.setTextSize(18);
        f.addView(t, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return f;
    }

    static int dp(Context c, float dp) { return Math.round(dp * c.getResources().getDisplayMetrics().density); }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
