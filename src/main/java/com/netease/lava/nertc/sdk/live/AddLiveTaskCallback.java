/*
 * Reports the outcome of adding a task as its id and an error code.
 */
package com.netease.lava.nertc.sdk.live;

/** Result of adding a live-stream task. */
public interface AddLiveTaskCallback {
    void onAddLiveStreamTask(String taskId, int errCode);
}
