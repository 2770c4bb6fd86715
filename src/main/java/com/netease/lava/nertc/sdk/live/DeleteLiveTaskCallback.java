/*
 * Reports the outcome of removing a task as its id and an error code.
 */
package com.netease.lava.nertc.sdk.live;

/** Result of removing a live-stream task. */
public interface DeleteLiveTaskCallback {
    void onDeleteLiveStreamTask(String taskId, int errCode);
}
