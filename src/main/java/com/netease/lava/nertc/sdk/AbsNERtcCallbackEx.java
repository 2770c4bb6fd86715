/*
 * An adapter that lets a listener for the NERtc engine's events implement only the callbacks it
 * needs. Most event methods of NERtcCallbackEx get empty bodies here, so those events are silently
 * ignored unless a subclass overrides them. Twelve methods are re-declared abstract, so every
 * concrete subclass must handle them: the error, join, disconnect and leave-channel events, the
 * main video and audio start/stop events, and the basic user join/leave events. The push-streaming
 * callbacks are not listed because the interface already gives them default bodies.
 */
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

/**
 * 一些回调的拓展
 */
public abstract class AbsNERtcCallbackEx implements NERtcCallbackEx {
    /**
     * Warnings are dropped by default, while onError below stays abstract, so errors can never go
     * unhandled by a concrete subclass.
     */
    @Override
    public void onWarning(int code) {

    }

    /**
     * Re-declaring an interface method as abstract keeps it unimplemented, so any subclass that
     * forgets it fails to compile.
     */
    @Override
    public abstract void onError(int code);

    @Override
    public abstract void onJoinChannel(int result, long channelId, long elapsed, long uid);

    @Override
    public abstract void onDisconnect(int reason);

    @Override
    public abstract void onUserVideoStart(long uid, int maxProfile);

    /**
     * Both onUserVideoStart overloads are abstract, so a subclass must implement each, even if it
     * only cares about the form that carries the stream type.
     */
    @Override
    public abstract void onUserVideoStart(long uid, NERtcVideoStreamType type, int maxProfile);

    /**
     * None of the user-data channel callbacks do anything here, so received messages and buffer
     * changes are discarded unless overridden.
     */
    @Override
    public void onUserDataStart(long uid) {

    }

    @Override
    public void onUserDataStop(long uid) {

    }

    @Override
    public void onUserDataStateChanged(long uid) {

    }

    /**
     * The payload arrives as a ByteBuffer with a separate length, and an override should use both.
     */
    @Override
    public void onUserDataReceiveMessage(long uid, ByteBuffer message, long length) {

    }

    @Override
    public void onUserDataBufferedAmountChanged(long userId, long previousAmount) {

    }

    @Override
    public abstract void onUserVideoStop(long uid);

    /**
     * As with start, both onUserVideoStop overloads must be implemented.
     */
    @Override
    public abstract void onUserVideoStop(long uid, NERtcVideoStreamType type);

    @Override
    public abstract void onUserAudioStart(long uid);

    @Override
    public abstract void onUserAudioStop(long uid);

    /**
     * Mute changes have empty bodies, unlike the abstract start and stop events, so a subclass
     * tracks mute state only if it overrides these.
     */
    @Override
    public void onUserVideoMute(long uid, boolean muted) {

    }

    @Override
    public void onUserVideoMute(NERtcVideoStreamType type, long uid, boolean muted) {

    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {

    }

    /**
     * The overload with extra info has an empty body, but the single-argument onUserJoined below
     * is abstract, so overriding this one alone does not make a subclass concrete.
     */
    @Override
    public void onUserJoined(long uid, NERtcUserJoinExtraInfo info) {

    }

    @Override
    public abstract void onUserJoined(long uid);

    /**
     * Same split as for joining: the extra-info form is optional and the two-argument onUserLeave
     * stays required.
     */
    @Override
    public void onUserLeave(long uid, int event, NERtcUserLeaveExtraInfo info) {

    }

    @Override
    public abstract void onUserLeave(long uid, int event);

    @Override
    public abstract void onLeaveChannel(int result);

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {
    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {

    }

    @Override
    public void onAudioEffectFinished(int effectId) {
    }

    @Override
    public void onAudioMixingStateChanged(int reason) {
    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMS) {

    }

    @Override
    public void onAudioEffectTimestampUpdate(long id, long timestampMS) {
    }

    @Override
    public void onLiveStreamState(String tag, String url, int state) {
    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onReJoinChannel(int result, long channelId) {

    }

    /**
     * Sub-stream video and audio events are all no-ops here, unlike their main-stream
     * counterparts, which are abstract.
     */
    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onUserSubStreamAudioStart(long uid) {

    }

    @Override
    public void onUserSubStreamAudioStop(long uid) {

    }

    @Override
    public void onUserSubStreamAudioMute(long uid, boolean muted) {

    }

    @Override
    public void onRemoteVideoSizeChanged(long uid, NERtcVideoStreamType type, int width, int height) {

    }

    @Override
    public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType type, int width, int height) {

    }

    @Override
    public void onRecvSEIMsg(long uid, String msg) {

    }

    /**
     * Both local volume overloads are empty, so a subclass overrides whichever form it wants
     * volume data from.
     */
    @Override
    public void onLocalAudioVolumeIndication(int volume) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume, boolean enableVad) {
    }

    /**
     * Remote volume reports, including the per-user array and the total, are ignored by default.
     */
    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumeArray, int totalVolume) {
    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {
    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onFirstVideoDataReceived(NERtcVideoStreamType type, long uid) {

    }

    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    @Override
    public void onFirstVideoFrameDecoded(NERtcVideoStreamType type, long uid, int width, int height) {

    }


    @Override
    public void onFirstVideoFrameRender(long uid, NERtcVideoStreamType streamType, int width, int height, long elapsed) {

    }

    @Override
    public void onLocalAudioFirstPacketSent(NERtcAudioStreamType audioType) {

    }

    @Override
    public void onConnectionTypeChanged(int newConnectionType) {

    }

    /**
     * Permission-key events are optional; a subclass that renews keys overrides this and
     * onPermissionKeyWillExpire.
     */
    @Override
    public void onUpdatePermissionKey(String key, int error, int timeout) {

    }

    @Override
    public void onPermissionKeyWillExpire() {

    }

    @Override
    public void onMediaRightChange(boolean isAudioBannedByServer, boolean isVideoBannedByServer) {

    }

    @Override
    public void onLabFeatureCallback(String key, Object parm) {

    }

    @Override
    public void onCameraFocusChanged(Rect focusRect) {

    }

    @Override
    public void onCameraExposureChanged(Rect exposureRect) {

    }

    @Override
    public void onLocalVideoWatermarkState(NERtcVideoStreamType videoType, int state) {

    }

    @Override
    public void onAudioDeviceChanged(int selected) {

    }

    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    @Override
    public void onAsrCaptionStateChanged(int state, int code, String message) {
    }

    @Override
    public void onAsrCaptionResult(NERtcAsrCaptionResult[] captionResults, int contentLen) {
    }

    @Override
    public void onApiCallExecuted(String funcName, int code, String msg) {
    }

    /**
     * Fallback-to-audio notices for local publishing and remote subscribing are no-ops unless
     * overridden.
     */
    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallbackOrRecover, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onVideoDeviceStageChange(int deviceState) {
    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {

    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int code, String channelName) {
    }

    /**
     * The last empty handler, for virtual background start or stop along with its reason code.
     */
    @Override
    public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {

    }

}
