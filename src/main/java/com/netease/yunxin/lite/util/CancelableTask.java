/*
 * Wraps work in a Runnable that can be cancelled before it runs: run() reads a shared atomic flag
 * and either logs and returns or calls the subclass's action().
 */
package com.netease.yunxin.lite.util;

import com.netease.lava.webrtc.Logging;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class CancelableTask implements Runnable {

    private static final AtomicLong TASK_ID_GENERATOR = new AtomicLong(0);

    private final AtomicBoolean cancel = new AtomicBoolean(false);
    private final String taskId;

    public CancelableTask(String customFlag) {
        // The counter is shared by all tasks in the process, so the first task built with "decode"
        // gets the id "decode # 1".
        this.taskId = customFlag + " # " + TASK_ID_GENERATOR.incrementAndGet();
    }

    @Override
    public void run() {
        // Cancelling only matters if it happens before run starts; an action that is already
        // running is not interrupted.
        if(cancel.get()) {
            Logging.w("CancelableTask", taskId + " be canceled");
            return;
        }

        action();
    }

    public abstract void action();

    public void cancel() {
        cancel.set(true);
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean isCanceled() {
        return cancel.get();
    }
}
