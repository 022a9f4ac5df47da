/*
 * Application base that keeps a static instance, a static stack of activities and a count of
 * started activities. onCreate must run first: it applies an optional forced locale, publishes the
 * instance and creates the stack that push, pop, remove and exit use. Callers must invoke
 * onActivityStarted and onActivityStopped themselves. Those two methods use the count and
 * isTopActivity to call onAppForeground or onAppBackground once per change of visibility.
 */
package com.bratetix.commonbase.application.abs;

import android.app.Activity;

import com.bratetix.commonbase.R;
import com.bratetix.commonbase.util.LocaleHelper;
import com.tencent.tinker.loader.app.TinkerApplication;

import java.util.Stack;

import lib.util.StringUtil;

/**
 * 应用级全局基类
 */
public abstract class AbsApp extends TinkerApplication {

    public static final String TINKER_LOADER_CLASS = "com.tencent.tinker.loader.TinkerLoader";

    /**
     * Set in onCreate, so getInstance and BaseApp.getBaseApp return null before then.
     */
    private static AbsApp instance;
    private boolean appVisible = false;
    /**
     * Goes up on each start and down on each stop; a stop of the top activity that brings it to
     * zero marks the app as hidden.
     */
    private int startedActivityCount = 0;

    public AbsApp(int tinkerFlags) {
        super(tinkerFlags);
    }

    public AbsApp(int tinkerFlags, String delegateClassName) {
        super(tinkerFlags, delegateClassName);
    }

    public AbsApp(int tinkerFlags, String delegateClassName, String loaderClassName, boolean tinkerLoadVerifyFlag) {
        super(tinkerFlags, delegateClassName, loaderClassName, tinkerLoadVerifyFlag);
    }

    public static AbsApp getInstance() {
        return instance;
    }

    /**
     * Null until onCreate runs initActivityStack; pushActivity, removeActivity, popActivity and
     * finishAllActivities all assume it exists.
     */
    private static Stack<Activity> activityStack;

    private void finishAllActivities() {
        // Pops from the top, so activities are finished newest first and the stack ends empty.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    /**
     * 初始化Activity栈
     */
    private void initActivityStack() {
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
    }

    /**
     * 添加Activity
     * 为防止重复 在添加的时候需要判断是否已经存在
     */
    public void pushActivity(Activity activity) {
        // contains compares with equals, so an activity already on the stack is not added again
        // and keeps its position.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 结束栈顶的Activity
     */
    public void popActivity() {
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void exitApp() {
        exitApp(true);
    }

    public void removeActivity(Activity activity) {
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
    }

    /**
     * 退出应用
     *
     * @param isBackground 是否开开启后台运行,如果为true的话,应用退出后仍然在后台运行,不会释放内存
     */
    public void exitApp(boolean isBackground) {
        // With isBackground false the process ends through System.exit(0) once the activities are
        // finished; with true only the activities are finished.
        finishAllActivities();
        if (!isBackground) {
            System.exit(0);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A non-empty base_force_language resource forces that locale on the application context
        // before the instance is published.
        String forceLanguage = getResources().getString(R.string.base_force_language);
        if (!StringUtil.isEmptyOrNull(forceLanguage)) {
            LocaleHelper.wrapContextWithLocale(this, forceLanguage);
        }
        AbsApp.instance = this;
        //初始化Activity栈
        initActivityStack();
    }

    public void onActivityStarted(Activity activity) {
        // Example: with an empty stack, activity A counts as top, so the count becomes 1 and
        // onAppForeground runs; further starts while visible only raise the count.
        startedActivityCount++;
        if (isTopActivity(activity) && !appVisible) {
            appVisible = true;
            onAppForeground();
        }
    }

    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (isTopActivity(activity) && appVisible) {
            if (startedActivityCount == 0) {
                appVisible = false;
                onAppBackground();
            }
        }
    }

    protected void onAppForeground() {
    }

    protected void onAppBackground() {
    }

    /**
     * 是否位于顶层activity
     */
    public boolean isTopActivity(Activity activity) {
        if (activity == null) {
            return false;
        }

        // Without a stack, or with an empty one, every activity is treated as the top one.
        if (activityStack == null || activityStack.isEmpty()) {
            return true;
        }

        return activity == activityStack.peek();
    }
}
