/*
 * Replacement for NiceVideoPlayer (not served by any registry): plays through the platform's
 * VideoView. Holds the VideoView plus an optional TxVideoPlayerController overlay and can move
 * itself into the activity's content root for full screen (and back).
 */
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private final VideoView videoView;
    private TxVideoPlayerController controller;
    private int playerType;
    private String url;
    private Map<String, String> headers;
    private boolean fullScreen;
    private boolean started;
    private ViewGroup originalParent;
    private int originalIndex;
    private ViewGroup.LayoutParams originalParams;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Kept for callers; the platform VideoView is the only engine. */
    public void setPlayerType(int playerType) { this.playerType = playerType; }

    /** Sets the video source and optional request headers. */
    public void l(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            controller.setPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Prepares and plays the source; this becomes the manager's current player. */
    public void start() {
        f_2.a().setCurrent(this);
        if (url == null) return;
        started = true;
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
    }

    /** Is it full screen? */
    public boolean e() { return fullScreen; }

    public void enterFullScreen() {
        Activity activity = activity();
        if (fullScreen || activity == null || !(getParent() instanceof ViewGroup)) return;
        ViewGroup content = activity.findViewById(android.R.id.content);
        originalParent = (ViewGroup) getParent();
        originalIndex = originalParent.indexOfChild(this);
        originalParams = getLayoutParams();
        move(content, -1, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreen = true;
        if (controller != null) controller.updateState();
    }

    /** Leaves full screen; returns true if it was full screen. */
    public boolean a() {
        if (!fullScreen) return false;
        move(originalParent, originalIndex, originalParams);
        fullScreen = false;
        if (controller != null) controller.updateState();
        originalParent = null;
        originalParams = null;
        return true;
    }

    /** Moves this view; the VideoView loses its surface while detached, so playback is resumed. */
    private void move(ViewGroup target, int index, ViewGroup.LayoutParams params) {
        int position = videoView.getCurrentPosition();
        ((ViewGroup) getParent()).removeView(this);
        target.addView(this, index, params);
        post(() -> {
            if (!started) return;
            videoView.seekTo(position);
            videoView.start();
        });
    }

    public void release() {
        started = false;
        if (fullScreen) a();
        videoView.stopPlayback();
        f_2.a().clear(this);
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }
}
