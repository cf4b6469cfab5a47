/*
 * Process-wide registry of open activities, held in a Stack that is used as a plain list. Screens
 * register through addActivity, and callers can finish one screen, every screen of one class, or
 * all of them. Each finishing path takes the entry out of the stack as well as finishing the
 * screen.
 */
package com.valbedor.youxiu.manage;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps a stack of the open activities, so several of them can be finished at once.
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * Holds strong references, so an activity stays reachable until it is removed. addActivity
     * ignores null and duplicates.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getAppManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 结束指定的Activity，并从堆栈中移除
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        // A screen already destroyed (BaseActivity.onDestroy, also on a recreation) is not finished.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity removes from the stack, which would
        // otherwise make the iterator throw ConcurrentModificationException. The match is on the
        // exact class, so subclasses are left open.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // The stack is copied and cleared first, so later removals by the screens themselves find
        // nothing. Unlike finishActivity(Activity), this path skips only screens already
        // finishing, not destroyed ones.
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
