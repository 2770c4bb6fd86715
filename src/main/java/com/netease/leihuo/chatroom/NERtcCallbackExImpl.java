/*
 * Gives a do-nothing implementation of every NERtcCallbackEx callback the class declares, covering
 * channel membership, remote audio and video streams, audio devices, mixing and effects, media
 * relay, permission keys and captions. Each body is empty, so any event delivered to an instance
 * is dropped without effect. The class is public and not final, so a subclass can override only
 * the callbacks it needs and inherit empty handling for the rest. No fields are declared, so
 * instances hold no state and no call order matters.
 */
package com.netease.leihuo.chatroom;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcAsrCaptionResult;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

/*
    包括 RTC 的一些回调，具体使用可以参考 NERtcCallback 的注释
 */
public class NERtcCallbackExImpl implements NERtcCallbackEx {

    /**
     * Warning codes are discarded here, so nothing is logged or surfaced unless a subclass
     * overrides this.
     */
    @Override
    public void onWarning(int code) {

    }

    /**
     * Error codes are dropped as well, so a subclass that must react to SDK failures has to
     * override this.
     */
    @Override
    public void onError(int code) {

    }

    /**
     * The join result code, channel id, elapsed time and uid are all ignored; the result is
     * received but never checked.
     */
    @Override
    public void onJoinChannel(int result, long channelId, long elapsed, long uid) {

    }

    @Override
    public void onReJoinChannel(int result, long channelId) {

    }

    @Override
    public void onLeaveChannel(int result) {

    }

    /**
     * This deprecated single-argument form is empty like the newer onUserJoined(long,
     * NERtcUserJoinExtraInfo), so a subclass that tracks joins should override both to catch the
     * event whichever form arrives.
     */
    @Override
    @Deprecated
    public void onUserJoined(long uid) {

    }

    /**
     * This deprecated leave form is empty like the three-argument version below, so leave tracking
     * also needs both overridden.
     */
    @Override
    @Deprecated
    public void onUserLeave(long uid, int reason) {

    }

    /**
     * The disconnect reason is dropped; nothing here rejoins or releases anything.
     */
    @Override
    public void onDisconnect(int reason) {

    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {

    }

    @Override
    public void onUserAudioStart(long uid) {

    }

    @Override
    public void onUserAudioStop(long uid) {

    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserVideoStop(long uid) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onUserSubStreamAudioStart(long uid) {

    }

    @Override
    public void onUserSubStreamAudioStop(long uid) {

    }

    @Override
    public void onUserSubStreamAudioMute(long uid, boolean mute) {

    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {

    }

    @Override
    public void onRecvSEIMsg(long userID, String seiMsg) {

    }

    /**
     * The connection state and reason arrive as plain ints and are not interpreted here.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {

    }

    @Override
    public void onUserAudioMute(long userID, boolean mute) {

    }

    @Override
    public void onAudioDeviceChanged(int selectedDevice) {

    }

    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {

    }

    @Override
    public void onAudioMixingStateChanged(int reason) {

    }

    @Override
    public void onAudioEffectFinished(int effectID) {

    }

    @Override
    public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {

    }

    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onUserVideoMute(long userId, boolean mute) {

    }

    @Override
    public void onUserVideoMute(NERtcVideoStreamType type, long userId, boolean mute) {

    }

    @Override
    public void onUserVideoProfileUpdate(long userID, int maxProfile) {

    }

    @Override
    public void onLiveStreamState(String taskId, String liveUrl, int liveState) {

    }

    @Override
    public void onAudioRecording(int code, String filePath) {

    }

    @Override
    public void onLastmileProbeResult(LastmileProbeResult result) {

    }

    @Override
    public void onLastmileQuality(int quality) {

    }

    @Override
    public void onMediaRightChange(boolean isAudioBanned, boolean isVideoBanned) {

    }

    /**
     * The volume array and total are ignored; the array is never read, so its contents and length
     * need no checks here.
     */
    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] volumes, int totalVolume) {

    }

    /**
     * The incoming ByteBuffer is neither read nor advanced, so its position stays wherever the
     * caller left it.
     */
    @Override
    public void onUserDataReceiveMessage(long uid, ByteBuffer data, long length) {

    }

    @Override
    public void onUserDataBufferedAmountChanged(long uid, long previousAmount) {

    }

    @Override
    public void onUserDataStateChanged(long uid) {

    }

    @Override
    public void onUserDataStart(long uid) {

    }

    @Override
    public void onUserDataStop(long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(NERtcVideoStreamType type, long userID, int width, int height) {

    }

    @Override
    public void onUserVideoStop(long userID, NERtcVideoStreamType type) {

    }

    @Override
    public void onUserVideoStart(long userID, NERtcVideoStreamType type, int maxProfile) {

    }

    @Override
    public void onLocalVideoWatermarkState(NERtcVideoStreamType type, int state) {

    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {

    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int fromChannelId, String channelName) {

    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {

    }

    @Override
    public void onConnectionTypeChanged(int newConnectionType) {

    }

    @Override
    public void onVideoDeviceStageChange(int state) {

    }

    @Override
    public void onLocalAudioFirstPacketSent(NERtcAudioStreamType type) {

    }

    @Override
    public void onFirstVideoDataReceived(NERtcVideoStreamType type, long userID) {

    }

    /**
     * This is the newer join form with extra info; see the deprecated overload above.
     */
    @Override
    public void onUserJoined(long userId, NERtcUserJoinExtraInfo userJoinExtraInfo) {

    }

    @Override
    public void onUserLeave(long userId, int reason, NERtcUserLeaveExtraInfo userLeaveExtraInfo) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int volume, boolean vadFlag) {

    }

    @Override
    public void onFirstVideoFrameRender(long userID, NERtcVideoStreamType type, int width, int height, long elapsedTime) {

    }

    @Override
    public void onAudioEffectTimestampUpdate(long id, long timestampMs) {

    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long userID, boolean isFallback, NERtcVideoStreamType streamType) {

    }

    @Override
    public void onRemoteVideoSizeChanged(long userID, NERtcVideoStreamType streamType, int width, int height) {

    }

    @Override
    public void onLocalVideoRenderSizeChanged(NERtcVideoStreamType type, int width, int height) {

    }

    /**
     * Permission key updates and their error and timeout values are ignored, as is the expiry
     * warning below, so no key handling happens here.
     */
    @Override
    public void onUpdatePermissionKey(String key, int error, int timeout) {

    }

    @Override
    public void onPermissionKeyWillExpire() {

    }

    @Override
    public void onCameraFocusChanged(Rect focusRect) {

    }

    @Override
    public void onCameraExposureChanged(Rect exposureRect) {

    }

    @Override
    public void onApiCallExecuted(String api, int result, String message) {

    }

    @Override
    public void onLabFeatureCallback(String key, Object value) {

    }

    @Override
    public void onAsrCaptionStateChanged(int state, int code, String message) {

    }

    /**
     * Caption results and their count are ignored; resultSize is never compared with the array
     * length.
     */
    @Override
    public void onAsrCaptionResult(NERtcAsrCaptionResult[] result, int resultSize) {

    }
}
