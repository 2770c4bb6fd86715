/*
 * Counts started activities through Application lifecycle callbacks. It tells observers true when
 * the count leaves 0 and false when a stop brings it to 0. startMonitor sets the handler that
 * observers are called on and registers the callbacks. stopMonitor unregisters them, drops the
 * handler and resets the count.
 */
package com.netease.lava.webrtc;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import com.netease.yunxin.lite.util.ContextUtils;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells observers, on the monitor's handler, when the app comes to the foreground (an activity started) or goes to the background (none left started). */
public class ForegroundMonitor {
    /** Receives the app's foreground changes. */
    public interface Observer {
        void onForegroundChanged(boolean foreground);
    }

    private static final ForegroundMonitor INSTANCE = new ForegroundMonitor();
    private final List<Observer> mObservers = new CopyOnWriteArrayList<>();
    private Handler mHandler;
    private int mStarted;
    private final Application.ActivityLifecycleCallbacks mCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment tests the old count. The first start (0 to 1) reports foreground;
            // a second start (1 to 2) reports nothing.
            if (mStarted++ == 0) {
                notifyObservers(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // An activity started before the monitor counts too.
            if (mStarted <= 1) {
                // A count going from 1 to 0 reports background. A count already at 0 also reports
                // background and stays at 0, so it never goes negative.
                mStarted = 0;
                notifyObservers(false);
            } else {
                mStarted--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static ForegroundMonitor getInstance() {
        return INSTANCE;
    }

    public void startMonitor(Handler handler) {
        // The handler is set before registration, so the first lifecycle event can post. The
        // context must be an Application, or the cast throws.
        mHandler = handler;
        ((Application) ContextUtils.getContext()).registerActivityLifecycleCallbacks(mCallbacks);
    }

    public void stopMonitor() {
        ((Application) ContextUtils.getContext()).unregisterActivityLifecycleCallbacks(mCallbacks);
        // Without a handler, later notifications are dropped, but posts already queued still run.
        // Resetting the count lets a later start begin afresh.
        mHandler = null;
        mStarted = 0;
    }

    public void addObserver(Observer observer) {
        mObservers.add(observer);
    }

    public void removeObserver(Observer observer) {
        mObservers.remove(observer);
    }

    private void notifyObservers(boolean foreground) {
        // The handler is read once into a local, so a stopMonitor between the check and the post
        // can't leave it null. The observer list is read when the post runs, not now.
        Handler handler = mHandler;
        if (handler != null) {
            handler.post(() -> {
                for (Observer observer : mObservers) {
                    observer.onForegroundChanged(foreground);
                }
            });
        }
    }
}
