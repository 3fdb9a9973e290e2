/*
 * Replacement for NiceVideoPlayer (not served by any registry): the player manager, a singleton
 * that remembers the player that started last; a() returns it, b() releases the current player.
 */
package com.xiao.nicevideoplayer;

public class f_2 {
    private static final f_2 INSTANCE = new f_2();
    private NiceVideoPlayer current;

    public static f_2 a() { return INSTANCE; }

    public NiceVideoPlayer getCurrent() { return current; }

    /** Releases the current player (stops playback) and forgets it. */
    public void b() {
        NiceVideoPlayer p = current;
        current = null;
        if (p != null) p.release();
    }

    void setCurrent(NiceVideoPlayer player) {
        if (current != null && current != player) b();
        current = player;
    }

    void clear(NiceVideoPlayer player) {
        if (current == player) current = null;
    }
}
