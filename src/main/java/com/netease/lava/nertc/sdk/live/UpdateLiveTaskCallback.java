/*
 * Reports the outcome of updating a task as its id and an error code.
 */
package com.netease.lava.nertc.sdk.live;

/** Result of updating a live-stream task. */
public interface UpdateLiveTaskCallback {
    void onUpdateLiveStreamTask(String taskId, int errCode);
}
