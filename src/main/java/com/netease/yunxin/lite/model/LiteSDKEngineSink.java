package com.netease.yunxin.lite.model;

import com.netease.lava.nertc.sdk.NERtcAsrCaptionResult;

import java.nio.ByteBuffer;

public interface LiteSDKEngineSink {
    /**
     * Warning occurred
     */
    void onWarning(int warning);

    /**
     * Error occurred
     */
    void onError(int error);

    /**
     *
     * @param result current join event result maybe NERtcError.kNERtcErrOK/NERtcError.KNERtcErrUnCompleted...
     * at NERtcCallback
     * @param channelId current joined channel id
     * @param userId join channel related user id
     * @param elapsed elapsed value
     * @param joinType join event type maybe NERtcJoinType
     * @param uid joined uid
     * @param channelName joined channel name
     */
    void onJoin(int result, long channelId, long userId, int joinType, long elapsed, long uid, String channelName);

   /**
    * leave channel
    * @param res current leave channel result
    * @param elapsed elapsed value
    */
    void onLeave(int res, long elapsed);

    /**
     * disconnect from server
     * @param reason disconnect reason
     */
    void onDisconnect(int reason);

    /**
     *
     * @param channelId current disconnect channel id
     * @param userId remote user id
     * @param elapsed join event log to detect whole process elapsed
     */
    void OnRejoin(int channelId, long userId, long elapsed);

    /**
     *
     * @param channelId joined channel id
     * @param userId user id belongs to one channel
     */
    void OnRejoinStart(long channelId, long userId);

    /**
     * Carries userName, which onUserLeave does not, so a sink that needs the name later must keep
     * it from this call.
     */
    void onUserJoin(long userId, String userName, String userType);

    /**
     *
     * @param userId current room's user id
     * @param endReason leave reason
     * @param userType join type different with other join techniques
     */
    void onUserLeave(long userId, int endReason, String userType);

    /**
     * Callback when the audio subscription status of the local user is changed.
     * This callback is triggered when a remote user's audio subscription status is successfully changed after you call the [subscribeRemoteAudioStream].
     * @param userId remote user id
     * @param newState audio record status
     * @param subscribeApis subscribe audio method {@link NERtcSubscribeAudioApi}
     */
    void onUserAudioStart(long userId, boolean newState, int subscribeApis);

    /**
     * remote user audio stopped
     * @param uid remote user id
     * @param subscribeApis {@link NERtcSubscribeAudioApi}
     */
    void onUserAudioStop(long uid, int subscribeApis);

    /**
     * Callback when remote user's audio subscription status is changed.
     * When remote user's audio subscription status is successfully changed, you need to call [subscribeRemoteAudioStream]
     * @param uid remote user id
     * @param mute whether remote audio in mute
     * @param subscribeApis subscribe audio method {@link NERtcSubscribeAudioApi}
     */
    void onUserAudioMute(long uid, boolean mute, int subscribeApis);

    /**
     * <p>
     * Remote user's video subscription status is changed.
     * <p>
     * This callback is triggered when a remote user's video subscription status is successfully changed after you
     * call the [subscribeRemoteVideoStream]).
     */
    void onUserVideoStart(long userId, int maxProfile,
                                            int streamType, boolean screen, int subscribeApis, boolean supportPub);


    /**
     *
     * @param uid remote user id
     * @param state video subscribe state
     */
    void onUserVideoMute(long uid, boolean state, int subscribeApis);

    /**
     * @param uid remote user id
     * @param subscribeApis subscribeAPI
     */
    void onUserVideoStop(long uid, int subscribeApis);

    /**
     *
     * @param userId current role changed user id
     * @param newRole new role
     */
    void onUserRoleChanged(int userId, int newRole);

    /**
     * @param channelName
     * @param elapsed
     * @param result switch channel result
     */
    void onSwitchChannel(String channelName, int elapsed, String result);

    /**
     * Remote user volume indication
     * @param userVolumes remote user's volumeInfos, volume:[0,255]
     * @param totalVolume total volume
     */
    void onRemoteAudioVolumeIndication(LiteSDKAudioVolumeInfo[] userVolumes, long totalVolume);

    /**
     * permission key will expire
     */
    void onPermissionKeyWillExpire();

    /**
     * @param state media relay state
     * @param errorCode error code
     * @param code media relay code
     * @param channelName media relay channel name
     */
    void OnMediaRelayDidReceiveEvent(int state, int errorCode, String code, long channelName);

    /**
     * @param state valid data {@link NERtcChannelMediaRelayConfiguration.NERtcChannelMediaRelayState}
     * @param channelName media relay channel name
     * @param userId user id
     */
    void OnMediaRelayStateDidChange(int state, String channelName, long userId);

    /**
     * @param deviceName device name
     * @param deviceId device id {@link NERtcAudioRecordingDeviceType, NERtcAudioPlayoutDeviceType, NERtcAudioInputDeviceType}
     * @param errorCode error code
     */
    void OnAudioDeviceError(String deviceName, int deviceId, int errorCode);

    /**
     * @param deviceID device id {@link NERtcAudioRecordingDeviceType, NERtcAudioPlayoutDeviceType}
     * @param deviceState deviceState becomes active when device is in use
     * @param deviceName device name
     */
    void OnAudioDeviceStateChanged(String deviceID, int deviceState, int deviceName);

    /**
     * @param timestampMs current time stamp
     */
    void onAudioMixingTimestampUpdate(long timestampMs);

    /**
     * @param effectId current effectId
     * @param timestampMs
     */
    void onAudioEffectTimestampUpdate(int effectId, long timestampMs);

    /**
     * @param effectId current finished effect id
     */
    void onAudioEffectFinished(int effectId);

    /**
     * @param vad vad
     * @param volume valid volume to 255
     */
    void onLocalAudioVolumeIndication(int volume, boolean vad);

    /**
     * @param filePath audio file path recorded
     * @param code audio record code {@link NERtcCallback}
     */
    void onAudioRecording(int code, String filePath);

    /**
     * user can call api with the correct environment.
     * @param apiName api name
     * @param result api Name result error code
     * @param reason result describe
     */
    void onApiCallExecuted(String apiName, int result, String reason);

    /**
     * @param uid remote user id
     * @param state state in changed channel
     */
    void onVideoDeviceStateChanged(String uid, int state);

    /**
     * @param codec current video codec
     * @param cameraId current video device id
     */
    void onVideoDeviceError(String codec, int cameraId);

    /**
     * @param isSuccess virtual source enabled
     * @param isEnable video original source enabled
     */
    void onVirtualBackgroundSourceEnabled(boolean isEnable, int isSuccess);

    /**
     * video render size changed callback
     *
     * @param width     width.
     * @param height    height.
     * @param rotation  rotation.
     */
    void OnLocalVideoRenderSizeChanged(int width, int height, int rotation);


    /**
     * callback for map event value string
     * @param warningMsg warning message
     * @param eventMsg event message
     */
    void onLabFeatureCallback(String warningMsg, String eventMsg);

    /**
     * channel state changed
     * @param oldState oldState
     * @param state current channel state
     */
    void onChannelStateChanged(int oldState, int state);

    /**
     * timestamp here is an int. Mixing position updates arrive separately, as a long, through
     * onAudioMixingTimestampUpdate.
     */
    void onAudioMixingStateChanged(int timestamp, int errorCode);

    /**
     * the first time local audio frame be encoded and transferred to smart server or not.
     * It is last record audio frame.
     * @param elapsedTime consume time between init the engine and execute this callback to transfer local audio frame to the remote user.
     */
    void onLocalAudioFirstPacketSent(int elapsedTime);

    /**
     * Network Type Changed callback.
     * @param type the current network type.
     */
    void onNetworkTypeChanged(int type);

    /**
     * Detect whether your demo have howling or not
     * @param isHowling is howling
     */
    void onAudioHasHowling(boolean isHowling);

    /**
     * camera exponsure position changed callback
     *
     * @param x      exponsure x.
     * @param y      exponsure y.
     * @param width  pview width.
     * @param height pview height.
     */
    void onCameraExposureChanged(int x, int y, int width, int height);

    /**
     * camera focus position changed callback
     *
     * @param x      focus x.
     * @param y      focus y.
     * @param width  preview width.
     * @param height preview height.
     */
    void onCameraFocusChanged(int x, int y, int width, int height);

    /**
     * renderCostTime is a long, while the sizes and frameType are int.
     */
    void onUserFirstVideoFrameRender(long userId, int width, int height,int frameType,long renderCostTime);

    /**
     * Audio counterpart of onUserFirstVideoFrameDecoded; no size is reported for audio.
     */
    void onUserFirstAudioFrameDecoded(long userId, int frameType);

    /**
     * Reports the decoded width and height, which can differ from the size given later by
     * onUserFirstVideoFrameRender.
     */
    void onUserFirstVideoFrameDecoded(long userId, int width, int height,int frameType);

    /**
     * The data-received callbacks carry only userId and frameType, with no size.
     */
    void onUserFirstAudioDataReceived(long userId, int frameType);

    void onUserFirstVideoDataReceived(long userId, int frameType);

    /**
     * taskId and url are Strings here, whereas onStartPushStreaming passes taskId as an int.
     */
    void onLiveStreamState(String taskId, String url, int state);

    /**
     * onPushStreamingReconnectedSuccess carries no arguments. A sink that wants to link a success
     * to the preceding code must store that code itself.
     */
    void onPushStreamingReconnecting(int code);

    void onPushStreamingReconnectedSuccess();

    /**
     * Remote user video frame render size changed callback.
     * @param uid         remote user id.
     * @param width       width.
     * @param height      height.
     * @param rotation    rotation.
     */
    void OnVideoReceiveSizeChanged(long uid, int width, int height, int rotation);

    /**
     * The SEI payload arrives as a String, unlike onUserDataReceiveMessage, which delivers bytes.
     */
    void onReceiveSEIMessage(long uid, String data);

    /**
     * len is a separate long. A ByteBuffer holds at most Integer.MAX_VALUE bytes, so len needs a
     * cast to int before it is used for indexing. Relative get calls advance the buffer's
     * position.
     */
    void onUserDataReceiveMessage(long userId, ByteBuffer data, long len);

    /**
     * Start, stop and state change carry only the uid, so any data-channel state must be tracked
     * by the sink.
     */
    void onUserDataStart(long uid);

    void onUserDataStop(long uid);

    /**
     * Only the previous amount is passed, not the current one.
     */
    void onUserDataBufferedAmountChanged(long uid, long previousAmount);

    void onUserDataStateChanged(long uid);

    /**
     * state is a long here, while onStopPushStreaming passes an int and no taskId.
     */
    void onStartPushStreaming(int taskId, long state);

    void onStopPushStreaming(int state);

    /**
     * Both flags arrive together in one call, so a sink should update its audio and video rights
     * at the same time.
     */
    void onMediaRightDidChanged(boolean audio, boolean video);

    /**
     * expireIn is a long; this interface does not fix its unit.
     */
    void onUpdatePermissionKey(int state, String key, long expireIn);

    /**
     * Subscribe fallback names the remote user; onPublishFallbackToAudioOnly has no user id.
     */
    void onSubscribeFallbackToAudioOnly(long userId, boolean isFallback,int streamType);

    void onPublishFallbackToAudioOnly(boolean isFallback,int streamType);

    void onLocalVideoEncoderWatermarkState(int type, int errorCode);

    void onAudioDeviceRoutingChanged(int device);

    /**
     * The array and resultCount are both passed, and reading past either bound fails.
     */
    void onAsrCaptionResult(NERtcAsrCaptionResult[] results,int resultCount);

    void onAsrCaptionStateChanged(int state,int reason,String message);
}
