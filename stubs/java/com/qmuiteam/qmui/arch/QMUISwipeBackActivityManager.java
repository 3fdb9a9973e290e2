/*
 * Replacement for QMUI arch's activity manager (not served by any registry): keeps the stack of
 * live activities through ActivityLifecycleCallbacks.
 */
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMUISwipeBackActivityManager instance;
    /**
     * Nothing reads this list in this stub, whereas QMUI's manager uses its stack to find the
     * activity beneath the current one for swipe-back.
     */
    private final List<Activity> stack = new ArrayList<>();

    public static synchronized void init(Application application) {
        instance = new QMUISwipeBackActivityManager();
        application.registerActivityLifecycleCallbacks(instance);
    }

    @Override public void onActivityCreated(Activity a, Bundle b) { stack.add(a); }
    @Override public void onActivityDestroyed(Activity a) { stack.remove(a); }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityResumed(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
}
