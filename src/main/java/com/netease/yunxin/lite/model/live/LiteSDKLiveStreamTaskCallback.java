/*
 * Reports a live-stream task's ID, URL and error code.
 */
package com.netease.yunxin.lite.model.live;

public interface LiteSDKLiveStreamTaskCallback {

    void onLiveStreamTaskCallback(String taskID, String url, int errorCode);
}
