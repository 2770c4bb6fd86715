/*
 * Runs a blocking Work on a background executor and posts its outcome to the main looper. By
 * default requests share one single-thread executor, so they run in the order they were submitted;
 * the parallel flag switches to a cached pool. Any exception from the work, checked or not,
 * becomes a URSException before it reaches onError.
 */
package com.netease.loginapi.http;

import android.os.Handler;
import android.os.Looper;

import com.netease.loginapi.expose.URSException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs requests off the main thread, one after another (or side by side when parallel), and
 * answers their callbacks on the main thread.
 */
public final class AsyncHttpComms {
    public interface AsyncCommsCallback {
        void onError(URSException error, URSHttp.AsyncCommsBuilder builder, int callbackId, Object userParam);

        void onSuccess(Object result, URSHttp.AsyncCommsBuilder builder, int callbackId, Object userParam);
    }

    /**
     * Daemon threads, so pending HTTP work does not keep the process alive.
     */
    private static final ThreadFactory DAEMON = job -> {
        Thread thread = new Thread(job, "URSHttp");
        thread.setDaemon(true);
        return thread;
    };
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(DAEMON);
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool(DAEMON);

    interface Work {
        Object run() throws URSException;
    }

    static void run(final URSHttp.AsyncCommsBuilder builder, boolean parallel, final Work work) {
        // Created on the calling thread but bound to the main looper, so callbacks reach the main
        // thread whoever the caller is.
        final Handler main = new Handler(Looper.getMainLooper());
        (parallel ? PARALLEL : SERIAL).execute(() -> {
            try {
                final Object result = work.run();
                main.post(() -> builder.callback.onSuccess(result, builder, builder.callbackId, builder.userParam));
            } catch (Exception e) {
                final URSException error = URSException.from(e);
                main.post(() -> builder.callback.onError(error, builder, builder.callbackId, builder.userParam));
            }
        });
    }
}
