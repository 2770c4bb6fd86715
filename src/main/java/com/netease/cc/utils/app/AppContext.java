/*
 * Keeps the Application and the foreground activity where static code can reach them. init must
 * run first, or every getter returns null. Its lifecycle listener updates the current activity on
 * each resume and clears it when that activity is destroyed. The getter pairs return the same
 * values.
 */
package com.netease.cc.utils.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * The Application that the program hands the CC code, and the activity now in front of it.
 */
public final class AppContext {
    private static Application application;
    private static Activity currentActivity;

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // A pause does not clear it, so between a pause and the next resume the activity
                // just left is still returned.
                currentActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroying an activity that is not current, such as one left in the background,
                // leaves the current one in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Activity getCurrent() {
        return getCurrentActivity();
    }
}
