/*
 * Defines the string keys that name engine settings; each constant is a dotted key beginning with
 * "sdk.". Because the constants live in an interface, every field is implicitly public, static and
 * final, so the explicit modifiers add nothing. The values are compile-time constants, which Java
 * copies into each class that uses them, so changing a key string takes effect elsewhere only
 * after those classes are recompiled. Nothing here holds or checks a setting's value; only the key
 * names are fixed.
 */
package com.netease.yunxin.lite.model;

public interface LiteSDKEngineSetting {
    static final String kLiteSDKSettingSetCameraType = "sdk.set.camera.type";
    static final String kLiteSDKSettingSetRecordType = "sdk.set.record.type";
    static final String kLiteSDKSettingSetExtraInfo = "sdk.set.extra.info";
    /**
     * The three auto-subscribe keys share the prefix "sdk.auto.subscribe." and differ only in the
     * media kind at the end: audio, video or data.
     */
    static final String kLiteSDKSettingAutoSubscribeAudio = "sdk.auto.subscribe.audio";
    static final String kLiteSDKSettingAutoSubscribeVideo = "sdk.auto.subscribe.video";
    static final String kLiteSDKSettingAutoSubscribeData = "sdk.auto.subscribe.data";
    /**
     * This key string is identical to the one in KLiteSDKSettingApiDisableAudioRoute below, so
     * both constants name one and the same setting and either can be used. Changing only one of
     * them would split them into two different keys.
     */
    static final String KLiteSDKDisableAudioRoute = "sdk.audio.disable.route";
    static final String kLiteSDKSettingSetAudioDeviceAutoSelectType = "sdk.set.audio.device.auto.select.type";
    static final String kLiteSDKSettingEnableAudioAINS = "sdk.enable.audio.ains";
    /**
     * Same value as KLiteSDKDisableAudioRoute above. Unlike its neighbours named Api, its string
     * has no "private.api" segment.
     */
    static final String KLiteSDKSettingApiDisableAudioRoute = "sdk.audio.disable.route";
    /**
     * Five keys contain "private.api": this one through the audio-session reset key. The join
     * timeout key between them does not contain that segment, despite the Api in its name.
     */
    static final String kLiteSDKSettingApiDisableGetChannelInfo = "sdk.private.api.disable.get.channel.info";
    static final String kLiteSDKSettingApiGetChannelInfoCustomData = "sdk.private.api.get.channel.info.custom.data";
    static final String kLiteSDKSettingApiGetChannelInfoRequest = "sdk.private.api.get.channel.info.request";
    static final String kLiteSDKSettingApiGetChannelInfoResponse = "sdk.private.api.get.channel.info.response";
    static final String kLiteSDKSettingApiJoinMaxTimeOut = "sdk.join.max.time.out";
    static final String kLiteSDKSettingApiResetAudioSession = "sdk.private.api.reset.audio.session";
    static final String kLiteSDKSettingAudienceKeepAudioRecording = "sdk.audience.keep.audio.recording";
    static final String kLiteSDKSettingAudioEnableBluetoothSCO = "sdk.audio.enable.bluetooth.sco";
    static final String kLiteSDKSettingDisableFirstUserCreateChannel = "sdk.disable.first.user.create.channel";
    static final String kLiteSDKSettingDisableOverrideSpeakerOnReceiver = "sdk.disable.override.speaker.on.receiver";
    static final String kLiteSDKSettingDisableSoftwareAecOnHeadset = "sdk.disable.software.aec.on.headset";
    static final String kLiteSDKSettingDisableVideoDecoder = "sdk.disable.video.decoder";
    /**
     * Unlike the other keys, this string contains an upper-case letter ("Mode"). Java string
     * equality and hashing are case-sensitive, so a lower-cased copy of this key would not match
     * it.
     */
    static final String kLiteSDKSettingEnable1V1Mode = "sdk.enable.1v1.Mode";
    static final String kLiteSDKSettingEnableAec = "sdk.enable.aec";
    static final String kLiteSDKSettingEnableAgc = "sdk.enable.agc";
    static final String kLiteSDKSettingEnableAudioMix = "sdk.enable.audio.mix";
    static final String kLiteSDKSettingEnableAudioMixingPubStandalone = "sdk.enable.audio.mixing.pub.standalone";
    static final String kLiteSDKSettingEnableDebugEnvironment = "sdk.enable.debug.environment";
    static final String kLiteSDKSettingEnableEarphone = "sdk.enable.earphone";
    static final String kLiteSDKSettingEnableEncryptLog = "sdk.enable.encrypt.log";
    static final String kLiteSDKSettingEnableEncryptMedia = "sdk.enable.encrypt.media";
    static final String kLiteSDKSettingEnableLowLevelAec = "sdk.enable.lowlevel.aec";
    static final String kLiteSDKSettingEnableNs = "sdk.enable.ns";
    static final String kLiteSDKSettingEnablePushSelfStream = "sdk.enable.push.self.stream";
    static final String kLiteSDKSettingEnableRecordAudio = "sdk.enable.record.audio";
    static final String kLiteSDKSettingEnableRecordHost = "sdk.enable.record.host";
    static final String kLiteSDKSettingEnableRecordVideo = "sdk.enable.record.video";
    static final String kLiteSDKSettingEnableReportVolumeWithMute = "sdk.enable.report.volume.with.mute";
    static final String kLiteSDKSettingEnableVideoCaptureObserver = "sdk.enable.video.capture.observer";
    static final String kLiteSDKSettingMirrorWithFrontCamera = "sdk.mirror.with.front.camera";
    static final String kLiteSDKSettingPreferDecodeMode = "sdk.prefer.decode.mode";
    static final String kLiteSDKSettingPreferEncodeMode = "sdk.prefer.encode.mode";
    static final String kLiteSDKSettingPreferH265 = "sdk.prefer.h265";
    static final String kLiteSDKSettingPreferMetalRender = "sdk.prefer.metal.render";
    static final String kLiteSDKSettingPreferNevc = "sdk.prefer.nevc";
    static final String kLiteSDKSettingPublishVideoMode = "sdk.publish.video.mode";
    /**
     * This key ("sdk.audio.codec.bitrate") lacks the "set" word found in the constant's name, and
     * so does the CDN GOP key below. Key strings therefore can't be derived from constant names
     * and must be used exactly as written.
     */
    static final String kLiteSDKSettingSetAudioCodecBitrate = "sdk.audio.codec.bitrate";
    static final String kLiteSDKSettingSetCdnGop = "sdk.cdn.gop";
    static final String kLiteSDKSettingSetForwardServer = "sdk.set.forward.server";
    static final String kLiteSDKSettingSetLogLevel = "sdk.set.log.level";
    static final String kLiteSDKSettingSetSignalProxyServer = "sdk.set.signal.proxy.server";
    static final String kLiteSDKSettingSetTuneServer = "sdk.set.tune.server";
    static final String kLiteSDKSettingSetVP8Mode = "sdk.set.vp8.mode";
    static final String kLiteSDKSettingStartVideoWithBackCamera = "sdk.start.video.with.back.camera";
}
