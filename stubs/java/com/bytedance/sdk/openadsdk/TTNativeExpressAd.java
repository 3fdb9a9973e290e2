// Stand-in for the ad SDK: an express (banner/native) placeholder with a close mark that opens the dislike dialog.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a local placeholder view and reports its render at once, unlike the SDK, which renders
 * the content of a loaded ad asynchronously.
 */
public class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    /** Height in dp used when the slot asks for an automatic height (0). */
    static final int DEFAULT_HEIGHT_DP = 60;

    private final Context context;
    private final AdSlot slot;
    private final DislikeInfo dislikeInfo;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;
    private int slideIntervalTime;
    private View view;
    private boolean showReported;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        List<FilterWord> words = new ArrayList<>();
        // The reasons are fixed in this stub, unlike the SDK, which takes them from the loaded ad.
        words.add(new FilterWord("不感兴趣"));
        words.add(new FilterWord("屏蔽")
                .addOption(new FilterWord("屏蔽广告主"))
                .addOption(new FilterWord("屏蔽此类内容")));
        dislikeInfo = new DislikeInfo(words, new PersonalizationPrompt());
    }

    /** Kept only: there is a single placeholder, so nothing slides. */
    public void setSlideIntervalTime(int ms) { slideIntervalTime = ms; }

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { listener = l; }

    public DislikeInfo getDislikeInfo() { return dislikeInfo; }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) { dislikeDialog = dialog; }

    public void render() {
        if (view == null) view = build();
        // Reports the slot's sizes as given, with a 0 height replaced by DEFAULT_HEIGHT_DP, so a
        // 360 by 0 slot gives 360 by 60 and a 0 width stays 0, while the SDK reports the size it
        // actually rendered.
        float h = slot != null && slot.getExpressViewAcceptedHeight() > 0
                ? slot.getExpressViewAcceptedHeight() : DEFAULT_HEIGHT_DP;
        float w = slot != null ? slot.getExpressViewAcceptedWidth() : 0;
        if (listener != null) listener.onRenderSuccess(view, w, h);
    }

    private View build() {
        // Prefer the dialog's (activity) context so the view carries the activity theme.
        Context c = dislikeDialog != null ? dislikeDialog.getContext() : context;
        FrameLayout f = Placeholder.view(c);
        float h = slot != null ? slot.getExpressViewAcceptedHeight() : 0;
        f.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Placeholder.dp(c, h > 0 ? h : DEFAULT_HEIGHT_DP)));
        f.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(v, 0);
        });
        f.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!showReported && listener != null) {
                    showReported = true;
                    listener.onAdShow(v, 0);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) { }
        });
        TextView close = new TextView(c);
        close.setText("×");
        close.setTextColor(0xFF333333);
        close.setTextSize(16);
        int pad = Placeholder.dp(c, 6);
        close.setPadding(pad, 0, pad, 0);
        close.setOnClickListener(v -> {
            if (dislikeDialog != null) dislikeDialog.show();
        });
        f.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return f;
    }
}
