/*
 * Adapts the engine's snapshot callback to the app's and moves the result onto the UI thread.
 */
package com.netease.lava.nertc.impl.wrapper;

import android.graphics.Bitmap;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.yunxin.lite.model.LiteSDKTakeSnapshotCallback;
import com.netease.yunxin.lite.util.ThreadUtils;

/** Hands the engine's snapshot result to the app's callback on the UI thread. */
public class NERtcSnapshotCallbackWrapper implements LiteSDKTakeSnapshotCallback {
    private final NERtcTakeSnapshotCallback mCallback;

    public NERtcSnapshotCallbackWrapper(NERtcTakeSnapshotCallback callback) {
        mCallback = callback;
    }

    @Override
    public void onTakeSnapshotResult(int errorCode, Bitmap bitmap) {
        // With no app callback, the result is dropped; a callback that is present gets errorCode
        // and bitmap as given, even if the bitmap is null.
        if (mCallback != null) {
            ThreadUtils.runOnUiThread(() -> mCallback.onTakeSnapshotResult(errorCode, bitmap));
        }
    }
}
