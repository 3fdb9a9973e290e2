/*
 * Replacement for NiceVideoPlayer (not served by any registry): the overlay controller with a
 * title at the top and a "全屏" button that switches the player to full screen (and back).
 */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final TextView title;
    private final Button fullScreenButton;
    private NiceVideoPlayer player;

    /**
     * Builds only a title and a full-screen button in code, whereas NiceVideoPlayer's controller
     * shows a fuller overlay with play and pause, a progress bar and the duration.
     */
    public TxVideoPlayerController(Context context) {
        super(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        title.setPadding(pad, pad, pad, pad);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        fullScreenButton = new Button(context);
        fullScreenButton.setText("全屏");
        fullScreenButton.setOnClickListener(v -> toggleFullScreen());
        addView(fullScreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setTitle(String text) { title.setText(text); }

    void setPlayer(NiceVideoPlayer player) { this.player = player; }

    private void toggleFullScreen() {
        if (player == null) return;
        if (player.e()) {
            player.a();
        } else {
            player.enterFullScreen();
        }
    }

    void updateState() {
        fullScreenButton.setText(player != null && player.e() ? "退出全屏" : "全屏");
    }
}
