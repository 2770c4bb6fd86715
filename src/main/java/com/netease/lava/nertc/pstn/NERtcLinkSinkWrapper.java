/*
 * Receives direct-call events from the lite link engine, logs each one, and forwards it to the
 * app's NERtcLinkEngineCallback on the UI thread. NERtcPstnImpl installs the callback through
 * setLinkCallback once an engine has been set up, and until then events are only logged. Each
 * handler copies the field to a local before the null check, so the posted lambda uses the same
 * reference that was checked even if setLinkCallback runs meanwhile.
 */
package com.netease.lava.nertc.pstn;

import com.netease.lava.nertc.sdk.NERtcLinkEngineCallback;
import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.model.LiteSDKLinkEngineSink;
import com.netease.yunxin.lite.util.ThreadUtils;

public class NERtcLinkSinkWrapper implements LiteSDKLinkEngineSink {

  private static final String TAG = "NERtcLinkSinkWrapper";

  /**
   * Null until setLinkCallback runs, and read once per event.
   */
  private NERtcLinkEngineCallback mCallback;

  public void setLinkCallback(NERtcLinkEngineCallback callback) {
    mCallback = callback;
  }


  @Override
  public void onLinkDirectCallStartCall(String errorMsg, int errorCode, String sessionId) {
    Logging.i(TAG, "onLinkDirectCallStartCall errorMsg: " + errorMsg + ", errorCode : " + errorCode
        + ", sessionId : " + sessionId);

    NERtcLinkEngineCallback mCallback = this.mCallback;
    if (mCallback != null) {
      // The argument order changes: the engine gives (message, code, sessionId) and the callback
      // gets (code, message). The sessionId is only logged.
      ThreadUtils.runOnUiThread(() -> mCallback.onDirectStartCall(errorCode, errorMsg));
    }
  }

  @Override
  public void onLinkDirectCallHangUp(String errorMsg, int errorCode, int hangupReason, boolean isCallEstablished) {
    Logging.i(TAG, "onLinkDirectCallHangUp errorMsg: " + errorMsg + ", errorCode : " + errorCode
        + ", hangupReason : " + hangupReason + ", isCallEstablished : " + isCallEstablished);

    NERtcLinkEngineCallback mCallback = this.mCallback;
    if (mCallback != null) {
      // hangupReason and isCallEstablished pass through unchanged, together with the code and
      // message.
      ThreadUtils.runOnUiThread(() -> mCallback.onDirectCallHangupWithReason(hangupReason,
          errorCode, errorMsg, isCallEstablished));
    }
  }

  @Override
  public void onLinkDirectCallRing(int code) {

    Logging.i(TAG, "onLinkDirectCallRing: " + code);
    NERtcLinkEngineCallback mCallback = this.mCallback;
    if (mCallback != null) {
      ThreadUtils.runOnUiThread(() -> mCallback.onDirectCallRing(code));
    }
  }

  @Override
  public void onLinkDirectCallAccept(int callType, int code) {
    Logging.i(TAG, "onLinkDirectCallAccept callType: " + callType + " ,code: " + code);

    NERtcLinkEngineCallback mCallback = this.mCallback;
    if (mCallback != null) {
      // Posts both callback overloads as two separate UI tasks: the code-only one first, then the
      // one that also takes callType.
      ThreadUtils.runOnUiThread(() -> mCallback.onDirectCallAccept(code));
      ThreadUtils.runOnUiThread(() -> mCallback.onDirectCallAccept(callType, code));
    }
  }

  @Override
  public void onLinkDirectCallDisconnect(String errorMsg, int errorCode) {
    Logging.i(TAG, "onLinkDirectCallDisconnect errorMsg: " + errorMsg + ", errorCode: " + errorCode);

    NERtcLinkEngineCallback mCallback = this.mCallback;
    if (mCallback != null) {
      ThreadUtils.runOnUiThread(() -> mCallback.onDirectCallDisconnectWithError(errorCode, errorMsg));
    }
  }
}
