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
    private final List<Activity> stack = new ArrayList<>();

    public static synchronized void init(Application application) {
        if (instance == null) {
            instance = new QMUISwipeBackActivityManager();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    /** The manager; null until init() ran. */
    public static QMUISwipeBackActivityManager getInstance() { return instance; }

    /** The activity below the given one in the stack, or null. */
    public Activity getPenultimateActivity(Activity current) {
        int i = stack.indexOf(current);
        return i > 0 ? stack.get(i - 1) : null;
    }

    /** True when there is an activity to swipe back to. */
    public boolean canSwipeBack() { return stack.size() > 1; }

    @Override public void onActivityCreated(Activity a, Bundle b) { stack.add(a); }
    @Override public void onActivityDestroyed(Activity a) { stack.remove(a); }
    @Override public void onActivityStarted(Activity a) { }
    @Override public void onActivityResumed(Activity a) { }
    @Override public void onActivityPaused(Activity a) { }
    @Override public void onActivityStopped(Activity a) { }
    @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
}
