/*
 * Runs a native callback, identified by an opaque long context, on the Android main thread. If the
 * caller is already on that thread it calls nativeRun directly; otherwise it posts a Task to a
 * main-looper handler and, when asked, blocks until the task finishes.
 */
package com.netease.yunxin.lite.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Semaphore;

class MainThreadUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    private static void run(long context, boolean blocking) {
        if (isMainThread()) {
            nativeRun(context);
        } else {
            Task task = new Task(context);
            sHandler.post(task);
            if (blocking) {
                // Waits on the Task's semaphore, which is released only after nativeRun returns on
                // the main thread, so a blocking caller must not be something the main thread is
                // waiting on.
                task.waitDone();
            }
        }
    }

    private static native void nativeRun(long context);

    private static class Task implements Runnable {
        private final Semaphore mSemaphore;
        private long mNativeContext;
        private Task(long context) {
            this.mSemaphore = new Semaphore(0);
            this.mNativeContext = 0L;
            this.mNativeContext = context;
        }

        public void run() {
            MainThreadUtils.nativeRun(this.mNativeContext);
            this.mSemaphore.release();
        }

        private void waitDone() {
            this.mSemaphore.acquireUninterruptibly();
        }
    }
}
