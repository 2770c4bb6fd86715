/*
 * A single method receives a snapshot's error code together with its bitmap.
 */
package com.netease.lava.nertc.sdk.video;

import android.graphics.Bitmap;

/** Receives a snapshot's result. */
public interface NERtcTakeSnapshotCallback {
    void onTakeSnapshotResult(int errorCode, Bitmap image);
}
