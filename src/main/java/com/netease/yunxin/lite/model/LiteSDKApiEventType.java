/*
 * Declares a flat catalogue of string constants that name engine calls and callbacks, grouped by
 * area: direct call, callbacks, engine lifecycle, common settings, media stats, probe test, data,
 * screen capture, media relay, live stream, audio effects, voice processing, audio and video. Each
 * field is implicitly public, static and final, and each value is a compile-time constant, so Java
 * copies it into every class that reads it; changing a value only reaches those classes after they
 * are recompiled. Field names carry a long group prefix, while values are short method-style names
 * without it. The interface has no methods, so it holds no state and needs no call order.
 */
package com.netease.yunxin.lite.model;

/**
 * Refer to entries as LiteSDKApiEventType.name; implementing the interface only to reach them
 * unqualified would make all these constants part of the implementing class's public type.
 */
public interface LiteSDKApiEventType {

  /**
   * Its value differs from that of every other constant below.
   */
  String kLiteSDKAPITypeNone = "";

  /**
   * NERtcEngine directcall_call
   */
  String kLiteLinkSDKAPIDirectCallInitialize = "setUpEngineWithContextInLinkEngine";
  /**
   * The direct-call entries use the kLiteLink prefix instead of kLiteSDK, and the initialize entry
   * just above maps to setUpEngineWithContextInLinkEngine, a value worded unlike its field; trace
   * these by value, not by field name.
   */
  String kLiteLinkSDKAPIDirectCallStart = "directCallStartCallWithParam";
  String kLiteLinkSDKAPIDirectCallHangUp = "directCallHangupCall";

  /**
   * NERtcEngineCallbackHandler
   */
  String kLiteSDKCallbackAPIOnJoin = "OnJoin";
  /**
   * Callback values start with a capital letter, unlike the lower-camel call names elsewhere; a
   * case-sensitive match against onJoin would not find OnJoin.
   */
  String kLiteSDKCallbackAPIOnChannelStateChanged = "OnChannelStateChanged";
  String kLiteSDKCallbackAPIOnAudioDeviceStateChanged = "OnAudioDeviceStateChanged";
  String kLiteSDKCallbackAPIOnVideoDeviceStateChanged = "OnVideoDeviceStateChanged";
  String kLiteSDKCallbackAPIOnAudioHasHowling = "OnAudioHasHowling";


  /**
   * NERtcEngine common
   */
  String kLiteSDKAPISetEngineCallbackHandler = "setCallbackHandler";
  /**
   * The two registration entries are separate values, setCallbackHandler and setNERtcCallback, not
   * aliases of one another.
   */
  String kLiteSDKAPISetEngineCallback = "setNERtcCallback";

  /**
   * NERtcEngine engine
   */
  String kLiteSDKAPIEngineInitialize = "init";
  /**
   * These engine values are bare method names such as init and joinChannel; the Engine and Center
   * words in the field names do not appear in the values.
   */
  String kLiteSDKAPIEngineJoinChannel = "joinChannel";
  String kLiteSDKAPIEngineCenterSetParameters = "setParameters";
  String kLiteSDKAPIEngineLeaveChannel = "leaveChannel";

  /**
   * NERtcEngine common
   */
  String kLiteSDKAPICommonSetChannelProfile = "setChannelProfile";
  /**
   * Like the block above, these entries use the Common field prefix, but the values carry no
   * common part.
   */
  String kLiteSDKAPICommonSetClientRole = "setClientRole";
  String kLiteSDKAPICommonUpdatePermissionKey = "updatePermissionKey";
  String kLiteSDKAPICommonSwitchChannel = "switchChannel";
  String kLiteSDKAPICommonGetNtpTimeOffset = "getNtpTimeOffset";
  String kLiteSDKAPICommonUploadSdkInfo = "uploadSdkInfo";
  String kLiteSDKAPICommonExecutePrivateApi = "executePrivateApi";
  String kLiteSDKAPICommonEnableEncryption = "enableEncryption";
  String kLiteSDKAPICommonSetCloudProxy = "setCloudProxy";
  String kLiteSDKAPICommonSetLocalMediaPriority = "setLocalMediaPriority";
  String kLiteSDKAPICommonSetLocalPubFallbackOption = "setLocalPubFallbackOption";
  String kLiteSDKAPICommonSetRemoteSubFallbackOption = "setRemoteSubFallbackOption";
  String kLiteSDKAPICommonSetStreamAlignmentProperty = "setStreamAlignmentProperty";
  /**
   * The value is the abbreviation enableMediaPub, not enableMediaPublish as the field name reads.
   */
  String kLiteSDKAPICommonEnableMediaPublish = "enableMediaPub";
  String kLiteSDKAPICommonReportApiEvent = "reportApiEvent";

  /**
   * NERtcEngine mediastats
   */
  String kLiteSDKAPIMediaStatsAddObserver = "addMediaStatsObserver";
  String kLiteSDKAPIMediaStatsRemoveObserver = "removeMediaStatsObserver";
  /**
   * The value keeps the spelling clearupMediaStatsObserver, so a text search for cleanup will not
   * find it.
   */
  String kLiteSDKAPIMediaStatsClearupObserver = "clearupMediaStatsObserver";

  /**
   * NERtcEngine probetest
   */
  String kLiteSDKAPIProbeTestStart = "startLastmileProbeTest";
  /**
   * The values include the Lastmile word that the field names leave out.
   */
  String kLiteSDKAPIProbeTestStop = "stopLastmileProbeTest";

  /**
   * NERtcEngine data
   */String kLiteSDKAPIDataSubscribeRemoteStream = "subscribeRemoteData";
  /**
   * The data pair maps to subscribeRemoteData and enableLocalData; the Stream word in the field
   * names is not in the values.
   */
  String kLiteSDKAPIDataEnableLocalStream = "enableLocalData";

  /**
   * NERtcEngine screencapture
   */
  String kLiteSDKAPIScreenCaptureStart = "startScreenCapture";
  /**
   * Pause and resume sit between start and stop, giving four separate values for one capture.
   */
  String kLiteSDKAPIScreenCapturePause = "pauseScreenCapture";
  String kLiteSDKAPIScreenCaptureResume = "resumeScreenCapture";
  String kLiteSDKAPIScreenCaptureStop = "stopScreenCapture";

  /**
   * NERtcEngine mediarelay
   */String kLiteSDKAPIMediaRelayStart = "startChannelMediaRelay";
  /**
   * The field names drop ChannelMedia, but every value here keeps it, as in
   * updateChannelMediaRelay.
   */
  String kLiteSDKAPIMediaRelayUpdate = "updateChannelMediaRelay";
  String kLiteSDKAPIMediaRelayStop = "stopChannelMediaRelay";

  /**
   * NERtcEngine livestream
   */
  String kLiteSDKAPILiveStreamAddTask = "addLiveStreamTask";
  /**
   * Add, update and remove each have their own value for a live stream task.
   */
  String kLiteSDKAPILiveStreamUpdateTask = "updateLiveStreamTask";
  String kLiteSDKAPILiveStreamRemoveTask = "removeLiveStreamTask";

  /**
   * NERtcAudioEffectManager
   */
  String kLiteSDKAPIAudioEffectPlay = "playEffect";
  /**
   * Single-effect entries (play, stop, pause, resume) sit beside the All variants, which have
   * their own values; there is no play-all entry.
   */
  String kLiteSDKAPIAudioEffectStop = "stopEffect";
  String kLiteSDKAPIAudioEffectPause = "pauseEffect";
  String kLiteSDKAPIAudioEffectPauseAll = "pauseAllEffects";
  String kLiteSDKAPIAudioEffectResume = "resumeEffect";
  String kLiteSDKAPIAudioEffectResumeAll = "resumeAllEffects";
  String kLiteSDKAPIAudioEffectStopAll = "stopAllEffects";

  /**
   * VoiceProcessManager
   */
  String kLiteSDKAPIVoiceProcessSetVoiceBeautifierPreset = "setVoiceBeautifierPreset";
  /**
   * Every value in this group starts with set, matching the field names after the VoiceProcess
   * prefix.
   */
  String kLiteSDKAPIVoiceProcessSetAudioEffectPreset = "setAudioEffectPreset";
  String kLiteSDKAPIVoiceProcessSetLocalVoiceEqualization = "setLocalVoiceEqualization";
  String kLiteSDKAPIVoiceProcessSetLocalVoicePitch = "setLocalVoicePitch";
  String kLiteSDKAPIVoiceProcessSetLocalVoiceReverbParam = "setLocalVoiceReverbParam";

  /**
   * AudioManager
   */
  String kLiteSDKAPIAudioSubscribeRemoteStream = "subscribeRemoteAudioStream";
  /**
   * The per-user and all-users subscribe calls are distinct values; the second is
   * subscribeAllRemoteAudioStream.
   */
  String kLiteSDKAPIAudioSubscribeAllRemoteStream = "subscribeAllRemoteAudioStream";
  String kLiteSDKAPIAudioEnableLocalStream = "enableLocalAudio";
  String kLiteSDKAPIAudioMuteLocalStream = "muteLocalAudioStream";
  /**
   * The three frame-parameter entries differ only in Playback, Recording or Mixed, and each value
   * adds the word Audio after that word.
   */
  String kLiteSDKAPIAudioSetPlaybackFrameParameters = "setPlaybackAudioFrameParameters";
  String kLiteSDKAPIAudioSetRecordingFrameParameters = "setRecordingAudioFrameParameters";
  String kLiteSDKAPIAudioSetMixedFrameParameters = "setMixedAudioFrameParameters";
  String kLiteSDKAPIAudioSetFrameObserver = "setAudioFrameObserver";

  /**
   * Device tests come in start and stop pairs; the record test value startAudioRecordTest differs
   * from startAudioRecording further below.
   */
  String kLiteSDKAPIAudioStartPlayoutTest = "startPlayoutTest";
  String kLiteSDKAPIAudioStopPlayoutTest = "stopPlayoutTest";
  String kLiteSDKAPIAudioStartRecordTest = "startAudioRecordTest";
  String kLiteSDKAPIAudioStopRecordTest = "stopAudioRecordTest";
  String kLiteSDKAPIAudioStartLoopbackTest = "startLoopbackTest";
  String kLiteSDKAPIAudioStopLoopbackTest = "stopLoopbackTest";

  String kLiteSDKAPIAudioAdjustLoopbackRecordingSignalVolume = "adjustLoopbackRecordingSignalVolume";
  String kLiteSDKAPIAudioEnableLoopbackRecording = "enableLoopbackRecording";

  /**
   * getSpeakerphoneOn is the only getter-style value among these device entries; the other three
   * start with set.
   */
  String kLiteSDKAPIAudioDeviceGetSpeakerphoneOn = "getSpeakerphoneOn";
  String kLiteSDKAPIAudioDeviceSetRecordMute = "setRecordDeviceMute";
  String kLiteSDKAPIAudioDeviceSetPlayoutMute = "setPlayoutDeviceMute";
  String kLiteSDKAPIAudioDeviceSetSpeakerphoneOn = "setSpeakerphoneOn";

  String kLiteSDKAPIAudioSetHighPriorityRemoteStream = "setRemoteHighPriorityAudioStream";
  String kLiteSDKAPIAudioAdjustPlaybackSignalVolume = "adjustAudioPlaybackSignalVolume";
  String kLiteSDKAPIAudioAdjustRecordSignalVolume = "adjustAudioRecordSignalVolume";
  String kLiteSDKAPIAudioAdjustUserPlaybackSignalVolume = "adjustUserPlaybackSignalVolume";

  String kLiteSDKAPIAudioEnableVolumeIndication = "enableAudioVolumeIndication";
  /**
   * The value setAudioSubscribeOnlyBy shares no wording with the field's
   * AllowSubscribeMyAudioWhitelist, so match on the value.
   */
  String kLiteSDKAPIAudioSetAllowSubscribeMyAudioWhitelist = "setAudioSubscribeOnlyBy";

  String kLiteSDKAPIAudioMixingStart = "startAudioMixing";
  String kLiteSDKAPIAudioMixingPause = "pauseAudioMixing";
  String kLiteSDKAPIAudioMixingResume = "resumeAudioMixing";
  String kLiteSDKAPIAudioMixingStop = "stopAudioMixing";

  /**
   * Dump and recording are separate start and stop pairs with their own values.
   */
  String kLiteSDKAPIAudioStartDump = "startAudioDump";
  String kLiteSDKAPIAudioStopDump = "stopAudioDump";
  String kLiteSDKAPIAudioStartRecording = "startAudioRecording";
  String kLiteSDKAPIAudioStopRecording = "stopAudioRecording";
  String kLiteSDKAPIAudioSetProfile = "setAudioProfile";
  String kLiteSDKAPIAudioSetFocusMode = "setAudioFocusMode";

  String kLiteSDKAPIAudioSetExternalRender = "setExternalAudioRender";
  String kLiteSDKAPIAudioSetExternalSource = "setExternalAudioSource";

  String kLiteSDKAPIAudioSetAudioSessionOperationRestriction = "setAudioSessionOperationRestriction";

  /**
   * Substream
   */
  String kLiteSDKAPIAudioSubscribeRemoteSubstream = "subscribeRemoteSubStreamAudio";
  /**
   * The values spell SubStream with a capital S, while the field names use Substream.
   */
  String kLiteSDKAPIAudioMuteLocalSubstream = "muteLocalSubStreamAudio";
  String kLiteSDKAPIAudioEnableLocalSubstream = "enableLocalSubStreamAudio";
  String kLiteSDKAPIAudioSetExternalSubstreamSource = "setExternalSubStreamAudioSource";

  /**
   * Earback
   */
  String kLiteSDKAPIAudioEarbackEnable = "enableEarback";
  /**
   * Enable and volume are the only two earback entries.
   */
  String kLiteSDKAPIAudioEarbackSetVolume = "setEarbackVolume";


  /**
   * VideoManager
   */
  String kLiteSDKAPIVideoSubscribeRemoteStream = "subscribeRemoteVideoStream";
  String kLiteSDKAPIVideoEnableLocalStream = "enableLocalVideo";
  String kLiteSDKAPIVideoSetLocalVideoConfig = "setLocalVideoConfig";
  String kLiteSDKAPIVideoMuteLocalStream = "muteLocalVideoStream";
  String kLiteSDKAPIVideoSetupLocalCanvas = "setupLocalVideoCanvas";
  String kLiteSDKAPIVideoSetupRemoteCanvas = "setupRemoteVideoCanvas";
  String kLiteSDKAPIVideoStartPreview = "startVideoPreview";
  String kLiteSDKAPIVideoStopPreview = "stopVideoPreview";
  String kLiteSDKAPIVideoSetVideoCallback = "setVideoCallback";
  /**
   * Third-stream values put ThirdStream before VideoCanvas or Video, while the field names put it
   * after Setup or Subscribe.
   */
  String kLiteSDKAPIVideoSetupRemoteThirdStreamCanvas = "setupRemoteThirdStreamVideoCanvas";
  String kLiteSDKAPIVideoSetupLocalThirdStreamCanvas = "setupLocalThirdStreamVideoCanvas";
  String kLiteSDKAPIVideoSubscribeRemoteThirdStream = "subscribeRemoteThirdStreamVideo";
  /**
   * The value is setScalingType, although the field name says ScalingMode.
   */
  String kLiteSDKAPIVideoSetScalingMode = "setScalingType";

  /**
   * Beauty entries cover enable, a start and stop pair, a set-effect entry, and add and remove
   * pairs for filter, makeup and sticker; the template has only an add entry.
   */
  String kLiteSDKAPIVideoBeautyEnable = "enableBeauty";
  String kLiteSDKAPIVideoBeautyStart = "startBeauty";
  String kLiteSDKAPIVideoBeautyStop = "stopBeauty";
  String kLiteSDKAPIVideoBeautySetEffect = "setBeautyEffect";
  String kLiteSDKAPIVideoBeautyAddFilter = "addBeautyFilter";
  String kLiteSDKAPIVideoBeautyRemoveFilter = "removeBeautyFilter";
  String kLiteSDKAPIVideoBeautyAddTemplate = "addBeautyTemplate";
  String kLiteSDKAPIVideoBeautyAddMakeup = "addBeautyMakeup";
  String kLiteSDKAPIVideoBeautyRemoveMakeup = "removeBeautyMakeup";
  String kLiteSDKAPIVideoBeautyAddSticker = "addBeautySticker";
  String kLiteSDKAPIVideoBeautyRemoveSticker = "removeBeautySticker";

  /**
   * Switching the camera has two values, one plain and one that takes a position,
   * switchCameraWithPosition.
   */
  String kLiteSDKAPIVideoDeviceSetCameraTorchOn = "setCameraTorchOn";
  String kLiteSDKAPIVideoDeviceSetCameraZoomFactor = "setCameraZoomFactor";
  String kLiteSDKAPIVideoDeviceSwitchCamera = "switchCamera";
  String kLiteSDKAPIVideoDeviceSwitchCameraWithPosition = "switchCameraWithPosition";
  String kLiteSDKAPIVideoDeviceSetCameraExposurePosition = "setCameraExposurePosition";
  String kLiteSDKAPIVideoDeviceSetCameraFocusPosition = "setCameraFocusPosition";

  String kLiteSDKAPIVideoSetExternalSource = "setExternalVideoSource";

  String kLiteSDKAPIVideoSetCorrectionConfig = "setVideoCorrectionConfig";
  String kLiteSDKAPIVideoEnableCorrection = "enableVideoCorrection";
  String kLiteSDKAPIVideoSetLocalWatermarkConfigs = "setLocalVideoWatermarkConfigs";
  String kLiteSDKAPIVideoEnableDualStreamMode = "enableDualStreamMode";

  String kLiteSDKAPIVideoEnableSuperResolution = "enableSuperResolution";
  String kLiteSDKAPIVideoEnableVirtualBackground = "enableVirtualBackground";
  String kLiteSDKAPIVideoSetCameraCaptureConfig = "setCameraCaptureConfig";

  String kLiteSDKAPIVideoSetupLocalSubstreamCanvas = "setupLocalSubStreamVideoCanvas";
  String kLiteSDKAPIVideoSetupRemoteSubstreamCanvas = "setupRemoteSubStreamVideoCanvas";
  String kLiteSDKAPIVideoSubscribeRemoteSubstream = "subscribeRemoteSubStreamVideo";

  /**
   * These two field names lack the Video group word the neighbouring entries carry, though both
   * values name video renderers.
   */
  String kLiteSDKAPISetLocalExternalVideoRenderer = "setLocalExternalVideoRenderer";
  String kLiteSDKAPISetRemoteExternalVideoRenderer = "setRemoteExternalVideoRenderer";

  /**
   * Fourth-stream entries follow the same canvas and subscribe pattern as the third-stream ones
   * above.
   */
  String kLiteSDKAPIVideoSetupLocalFourthStreamCanvas = "setupLocalFourthStreamVideoCanvas";
  String kLiteSDKAPIVideoSetupRemoteFourthStreamCanvas = "setupRemoteFourthStreamVideoCanvas";
  String kLiteSDKAPIVideoSubscribeRemoteFourthStream = "subscribeRemoteFourthStreamVideo";
}
