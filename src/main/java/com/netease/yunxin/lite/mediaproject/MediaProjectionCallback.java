/*
 * Shares one MediaProjection between screen capture and audio loopback, built from the stored
 * permission Intent. Each capturer's request raises a user count and lazily creates the
 * projection. Each stop lowers the count, and the projection is stopped and dropped once the count
 * falls to zero or below. Requests and stops must be paired for the projection to be released at
 * the right time. Below Lollipop no projection is ever created and requests return null.
 */
package com.netease.yunxin.lite.mediaproject;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;

import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.voiceengine.WebRtcAudioLoopBack;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.video.device.screencapture.ScreenCapturerAndroid;

public class MediaProjectionCallback implements ScreenCapturerAndroid.ScreenCapturerIntentCallback, WebRtcAudioLoopBack.WebRtcAudioLoopBackIntentCallback{
  private final String TAG = "MediaProjectionCallback";
  private MediaProjection mMediaProjection;
  /**
   * Counts outstanding users across both capturers. If screen and audio both request, the count is
   * 2. After one stops it is 1, and the projection is kept.
   */
  private int mIntentUseCount = 0;

  //当前的intent
  private Intent mIntent;

  /**
   * Package-private, so instances come from MediaProjectionHelper, which keeps a single shared
   * one.
   */
  MediaProjectionCallback(Intent intent){
    Logging.i(TAG, "create  MediaProjectionCallback" + intent);
    mIntent = intent;
  }

  /**
   * Only a different Intent object counts as a change. It stops and drops the cached projection,
   * so the next request builds a new projection from the new intent; the count keeps its users.
   */
  public void updateIntent(Intent intent) {
    Logging.i(TAG, "updateIntent: " + intent);
    if (mIntent != intent) {
      mIntent = intent;
      if (mMediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        mMediaProjection.stop();
      }
      mMediaProjection = null;
      Logging.i(TAG, "updateIntent intent is change, update " + intent);
    }
  }

  @Override
  public MediaProjection onWebRtcAudioLoopBackNeedIntent() {
    Logging.i(TAG, "onWebRtcAudioLoopBackNeedIntent");
    return getMediaProjection();
  }

  @Override
  public void stopAudioLoopBack() {
    Logging.i(TAG, "stopAudioLoopBack");
    stopMediaProjection();
  }

  @Override
  public MediaProjection onScreenCapturerNeedIntent() {
    Logging.i(TAG, "onScreenCapturerNeedIntent");
    return getMediaProjection();
  }

  @Override
  public void stopScreenCapture() {
    Logging.i(TAG, "stopScreenCapture");
    stopMediaProjection();
  }

  private MediaProjection getMediaProjection() {
    // The count rises even if creation yields null, so every request still needs a matching stop.
    mIntentUseCount++;
    createMediaProjection();
    return mMediaProjection;
  }

  private void stopMediaProjection() {
    mIntentUseCount--;
    stopMediaProjectionIfNeed();
  }

  private void createMediaProjection() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || mMediaProjection != null) {
      return;
    }
    // -1 is the value of Activity.RESULT_OK, so the stored intent must be the data returned by a
    // granted screen-capture request.
    mMediaProjection =
            ((MediaProjectionManager)
                    (ContextUtils.getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE))).getMediaProjection(-1, mIntent);
  }

  private void stopMediaProjectionIfNeed() {
    Logging.i(TAG, "stopMediaProjectionIfNeed");
    // Using <= rather than == means unmatched extra stops still release the projection.
    if (mIntentUseCount <= 0 && mMediaProjection != null) {
      Logging.i(TAG, "stopMediaProjectionIfNeed count<=0 so stop mediaProjection");
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        mMediaProjection.stop();
      }
      mMediaProjection = null;
    }
  }
}
