/*
 * Receives live-stream task results from the lite SDK layer and forwards them to whichever public
 * add, delete or update callback it was built with. Each result is logged, then posted through
 * ThreadUtils.runOnUiThread, where the callback's runtime type picks the method to call.
 */
package com.netease.lava.nertc.impl.live;

import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskCallback;
import com.netease.yunxin.lite.util.ThreadUtils;

/**
 * 旁路推流回调
 */
public class NERtcLiveStreamCallbackWrapper implements LiteSDKLiveStreamTaskCallback {
    /**
     * 日志 TAG
     */
    private static final String TAG = "NERtcLiveStreamHelper";

    /**
     * Held as Object so one wrapper type serves all three task operations; its type is only tested
     * when a result arrives.
     */
    private final Object mCallback;

    public NERtcLiveStreamCallbackWrapper(Object callback) {
        this.mCallback = callback;
    }

    /**
     * 旁路推流任务回调
     *
     * @param taskId    任务 ID
     * @param pushUrl   推流地址
     * @param errorCode 错误码
     */
    @Override
    public void onLiveStreamTaskCallback(String taskId, String pushUrl, int errorCode) {
        Logging.i(TAG, "onLiveStreamTaskCallback taskId: " + taskId + " ,url: " + pushUrl + " ,errorCode: " + errorCode);
        ThreadUtils.runOnUiThread(() -> {
            // Checked in the order add, delete, update, so an object implementing more than one of
            // these interfaces only hears the first match; any other type, or null, receives
            // nothing. pushUrl is logged above but not forwarded.
            if (mCallback instanceof AddLiveTaskCallback) {
                ((AddLiveTaskCallback) mCallback).onAddLiveStreamTask(taskId, errorCode);
            } else if (mCallback instanceof DeleteLiveTaskCallback) {
                ((DeleteLiveTaskCallback) mCallback).onDeleteLiveStreamTask(taskId, errorCode);
            } else if (mCallback instanceof UpdateLiveTaskCallback) {
                ((UpdateLiveTaskCallback) mCallback).onUpdateLiveStreamTask(taskId, errorCode);
            }
        });
    }
}
