package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Stand-in for rxandroid's AndroidSchedulers (served only as an AAR): a Scheduler that runs each
 * task on the main Looper.
 */
public final class AndroidSchedulers {

    public static Scheduler mainThread() {
        // Builds a new Handler and Scheduler on every call, whereas rxandroid's mainThread returns
        // one shared Handler-backed scheduler for the main looper.
        Handler main = new Handler(Looper.getMainLooper());
        return Schedulers.from(main::post);
    }
}
