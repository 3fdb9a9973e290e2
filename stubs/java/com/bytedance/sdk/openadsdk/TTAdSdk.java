// Stand-in for the ad SDK: entry point; init keeps the config, start reports success at once.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    public interface Callback {
        void success();
        void fail(int code, String msg);
    }

    private static Context context;
    private static TTAdConfig config;
    private static boolean ready;
    private static TTAdManager manager;

    private TTAdSdk() { }

    public static void init(Context ctx, TTAdConfig cfg) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = cfg;
    }

    /** Succeeds (synchronously) once init has been called; fails otherwise. */
    public static void start(Callback callback) {
        if (context == null) {
            if (callback != null) callback.fail(-1, "init not called");
            return;
        }
        ready = true;
        if (callback != null) callback.success();
    }

    public static boolean isSdkReady() { return ready; }

    public static synchronized TTAdManager getAdManager() {
        if (manager == null) manager = new TTAdManager();
        return manager;
    }

    /** Keeps the given config as the latest one. */
    public static void updateAdConfig(TTAdConfig cfg) { config = cfg; }

    /** The latest config given to init or updateAdConfig (null if none). */
    public static TTAdConfig getAdConfig() { return config; }
}
