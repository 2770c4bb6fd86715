/*
 * Runs work on a handler's thread and can block the caller until it has run. Every path compares
 * the target handler's looper with the caller's looper. When they match, the work runs inline.
 * Otherwise it is posted, and in the blocking variants a CountDownLatch holds the caller until the
 * posted task finishes. The Callable variant returns its result, or its exception, through
 * one-element arrays that the task fills on the UI thread.
 */
package com.netease.yunxin.lite.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/** Runs work on the UI thread or on a handler's thread, waiting for it when asked. */
public class ThreadUtils {
    /**
     * Shared by all methods and bound to the main looper when the class loads.
     */
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    public static void checkIsOnUiThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the UI thread");
        }
    }

    /** Runs at once when already on the UI thread, else posts. */
    public static void runOnUiThread(Runnable runnable) {
        // Already on the UI thread, the runnable finishes before this returns; from any other
        // thread it only runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sUiHandler.post(runnable);
        }
    }

    public static <T> T runOnUiThreadBlocking(Callable<T> callable) {
        // Captured locals must be effectively final, so one-element arrays carry the value and the
        // error out of the lambda.
        Object[] result = new Object[1];
        Exception[] error = new Exception[1];
        runOnThreadBlocking(sUiHandler, () -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                error[0] = e;
            }
        });
        if (error[0] != null) {
            // A checked exception from the callable is rethrown unchecked, with the original as
            // its cause.
            throw new RuntimeException(error[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    public static void runOnUiThreadBlocking(Runnable runnable) {
        runOnThreadBlocking(sUiHandler, runnable);
    }

    /** Runs on the handler's thread and waits until it has run. */
    public static void runOnThreadBlocking(Handler handler, Runnable runnable) {
        // Posting and then waiting on the handler's own looper would deadlock, because that looper
        // cannot run the task while its thread waits.
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        handler.post(() -> {
            try {
                runnable.run();
            } finally {
                // Counting down in finally keeps the caller from waiting forever when the runnable
                // throws.
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns without waiting any longer for
            // the task.
            Thread.currentThread().interrupt();
        }
    }
}
