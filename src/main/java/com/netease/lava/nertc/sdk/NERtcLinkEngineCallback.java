/*
 * Lists direct-call events sent to the app. Outcomes arrive as int codes, some with an error
 * message, and the hangup event also says whether the call was established.
 */
package com.netease.lava.nertc.sdk;

/** Events of a PSTN direct call. */
public interface NERtcLinkEngineCallback {
    void onDirectStartCall(int code, String errorMsg);

    void onDirectCallHangupWithReason(int reason, int code, String errorMsg, boolean isCallEstablished);

    void onDirectCallRing(int code);

    void onDirectCallAccept(int code);

    /**
     * This overload adds a call type; an implementer must handle both accept forms.
     */
    void onDirectCallAccept(int callType, int code);

    void onDirectCallDisconnectWithError(int code, String errorMsg);
}
