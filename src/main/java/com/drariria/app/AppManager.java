/*
 * Keeps a process-wide list of live activities in a static field behind a single instance, so any
 * screen can close one activity class or all of them. BaseActivity adds each activity in onCreate
 * and removes it in onDestroy.
 */
package com.drariria.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities, so that they can be closed together (exit) or by class.
 */
public class AppManager {

    private static final List<Activity> activityStack = new ArrayList<>();
    private static final AppManager instance = new AppManager();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Repeated adds are ignored, so each activity appears at most once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    // 关闭指定类的页面
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so removals during the loop cannot disturb it. finish() leaves the
        // entry in place until removeActivity runs.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    // 关闭全部页面（退出程序）
    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        // The list is cleared at once, so a later removeActivity call finds nothing and leaves it
        // unchanged.
        activityStack.clear();
    }
}
