/*
 * Creates threads named from a tag, a per-factory counter and the thread priority. The constructor
 * flag sets each thread to maximum or normal priority.
 */
package com.netease.yunxin.lite.util.http;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Atomic so concurrent newThread calls on one factory never get the same id; the first thread
     * gets 1.
     */
    private final AtomicInteger nextId = new AtomicInteger(1);
    private boolean isHighPriority = false;
    private String tag = "nertc_";

    public NamedThreadFactory() {

    }

    public NamedThreadFactory(boolean priority, String tag) {
        isHighPriority = priority;
        this.tag = tag;
    }

    public Thread newThread(Runnable r) {
        int priority = isHighPriority ? Thread.MAX_PRIORITY : Thread.NORM_PRIORITY;
        // With the default constructor the first name is "nertc_1_5", because NORM_PRIORITY is 5;
        // a high-priority factory puts 10 there instead.
        String name = tag + nextId.getAndIncrement() + "_" + priority;
        Thread result = new Thread(r, name);
        result.setPriority(priority);
        return result;
    }
}
