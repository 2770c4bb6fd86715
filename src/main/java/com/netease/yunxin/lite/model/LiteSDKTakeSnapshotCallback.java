package com.netease.yunxin.lite.model;

import android.graphics.Bitmap;

/**
 * Reports a snapshot's status code together with the captured Bitmap.
 */
public interface LiteSDKTakeSnapshotCallback {
    /**
     * 对远端、本地屏幕或流画面截图的回调。
     * @param errorCode 状态码。
     * @param bitmap 截图对应的{@link Bitmap}图片。
     */
    void onTakeSnapshotResult(int errorCode, Bitmap bitmap);
}
