/*
 * Static converters that turn the public NERtc option objects, enums and frames into the LiteSDK
 * model objects and integer codes the lite engine takes, plus a few mappings back from lite codes
 * to SDK values. Each converter builds a fresh target object per call and copies fields one by
 * one, so there is no shared state and no call order to respect. Null handling differs per method:
 * some return null, some return a default-filled object, and several dereference their argument,
 * so those need a non-null input. Enum values are mostly sent as ordinals or fixed integer codes,
 * so reordering an SDK enum changes what the engine receives.
 */
package com.netease.lava.nertc.impl.lite;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.sdk.NERtcASRCaptionConfig;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.NERtcServerAddresses;
import com.netease.lava.nertc.sdk.NERtcVideoCorrectionConfiguration;
import com.netease.lava.nertc.sdk.audio.NERtcAudioEncodedFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.lava.nertc.sdk.audio.NERtcDistanceRolloffModel;
import com.netease.lava.nertc.sdk.audio.NERtcRangeAudioMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRenderMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRoomProperty;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.encryption.NERtcPacketObserverWrapper;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkConfig;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkImageConfig;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkTextConfig;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkTimestampConfig;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.SurfaceViewRenderer;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.model.LiteSDKASRCaptionConfig;
import com.netease.yunxin.lite.model.LiteSDKAudioEncodedFrame;
import com.netease.yunxin.lite.model.LiteSDKAudioFrameRequestFormat;
import com.netease.yunxin.lite.model.LiteSDKCameraCaptureConfiguration;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioEffectOption;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioMixingOption;
import com.netease.yunxin.lite.model.LiteSDKJoinParameter;
import com.netease.yunxin.lite.model.LiteSDKLowLatencyParameter;
import com.netease.yunxin.lite.model.LiteSDKMediaCryptoConfig;
import com.netease.yunxin.lite.model.LiteSDKMediaRelayItem;
import com.netease.yunxin.lite.model.LiteSDKServerAddresses;
import com.netease.yunxin.lite.model.LiteSDKSpatializerRoomProperty;
import com.netease.yunxin.lite.model.LiteSDKVideoCanvas;
import com.netease.yunxin.lite.model.LiteSDKVideoCorrectionConfiguration;
import com.netease.yunxin.lite.model.LiteSDKVideoEncodeConfig;
import com.netease.yunxin.lite.model.LiteSDKVideoEncodedFrame;
import com.netease.yunxin.lite.model.LiteSDKVideoProfileUtil;
import com.netease.yunxin.lite.model.LiteSDKVirtualBackgroundSource;
import com.netease.yunxin.lite.util.CommonUtils;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.FileUtil;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkConfig;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkImageConfig;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkTextConfig;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkTimestampConfig;
import com.netease.yunxin.lite.video.render.TextureViewRenderer;

import java.util.Map;

/**
 * Has no fields and only static members, so any method can be called at any time without setup.
 */
public class LiteHelper {

    /**
     * Builds the join request: channel, uid and token always, plus custom info, permission key and
     * low-latency settings only when options are given. With null options the result carries just
     * the four identity fields.
     */
    public static LiteSDKJoinParameter getLiteJoinParameter(String token, String channel, long uid, NERtcJoinChannelOptions options) {
        LiteSDKJoinParameter joinParameter = new LiteSDKJoinParameter();
        joinParameter.channelName = channel;
        joinParameter.userId = uid;
        // The user name is the decimal text of the uid, e.g. uid 12345 gives "12345".
        joinParameter.userName = String.valueOf(uid);
        joinParameter.token = token;
        if (options != null) {
            joinParameter.customInfo = options.customInfo;
            joinParameter.permissionKey = options.permissionKey;
        }
        // Low-latency parameters exist only when the options carry a low-latency block;
        // playTimeout and the enable flag are copied even when low latency is off.
        if (options != null && options.lowLatencyOptions != null) {
            joinParameter.lowLatencyParam = new LiteSDKLowLatencyParameter();
            joinParameter.lowLatencyParam.enable = options.lowLatencyOptions.enableLowLatency;
            joinParameter.lowLatencyParam.playTimeout = options.lowLatencyOptions.playTimeout;
            // A play canvas is built only when low latency is enabled and a canvas was supplied,
            // tagged so its renderer logs under the fixed low-latency broadcaster name.
            if (options.lowLatencyOptions.enableLowLatency) {
                if (options.lowLatencyOptions.playCanvas != null) {
                    joinParameter.lowLatencyParam.playCanvas = createLiteSDKVideoCanvas(options.lowLatencyOptions.playCanvas, "low_latency_broadcaster_video");
                }
            }
        }
        return joinParameter;
    }

    /**
     * Wraps a render target in a lite canvas: the two built-in view types are unwrapped to their
     * inner renderer, which gets the log tag and a 2000 ms FPS report interval, while any other
     * IVideoRender is passed through as is.
     */
    private static LiteSDKVideoCanvas createLiteSDKVideoCanvas(IVideoRender videoRender, String tag) {

        LiteSDKVideoCanvas liteVideoCanvas = new LiteSDKVideoCanvas();
        if (videoRender instanceof NERtcVideoView) {
            // The inner view of NERtcVideoView is treated as a SurfaceViewRenderer; the casts
            // below rely on that.
            liteVideoCanvas.render = ((NERtcVideoView) videoRender).mVideoView;
            ((SurfaceViewRenderer) liteVideoCanvas.render).setLogName(tag);
            ((SurfaceViewRenderer) liteVideoCanvas.render).setReportFpsInterval(2000L);
        } else if (videoRender instanceof NERtcTextureView) {
            // Same unwrapping for the texture-based view, whose inner view is treated as a
            // TextureViewRenderer.
            liteVideoCanvas.render = ((NERtcTextureView) videoRender).mVideoView;
            ((TextureViewRenderer) liteVideoCanvas.render).setLogName(tag);
            ((TextureViewRenderer) liteVideoCanvas.render).setReportFpsInterval(2000L);
        } else {
            // Custom renders keep their own object, so no log tag or FPS interval is applied to
            // them.
            liteVideoCanvas.render = videoRender;
        }
        // Hash, external flag and buffer type all come from the wrapper passed in, not from the
        // unwrapped inner view.
        liteVideoCanvas.renderHashCode = CommonUtils.getHashCode(videoRender);
        liteVideoCanvas.useExternalRender = isExternalRender(videoRender);
        liteVideoCanvas.bufferType = getBufferType(videoRender);
        return liteVideoCanvas;
    }

    /**
     * Builds the parameter for switching channel: only token, channel, custom info and permission
     * key are set, with no uid, user name or low-latency block, unlike getLiteJoinParameter.
     */
    public static LiteSDKJoinParameter getLiteSwitchParameter(String token, String channel, NERtcJoinChannelOptions options) {

        LiteSDKJoinParameter joinParameter = new LiteSDKJoinParameter();
        joinParameter.token = token;
        joinParameter.channelName = channel;
        if (options != null) {
            joinParameter.customInfo = options.customInfo;
            joinParameter.permissionKey = options.permissionKey;
        }
        return joinParameter;
    }

    /**
     * The config is dereferenced directly, so it must not be null.
     */
    public static LiteSDKCameraCaptureConfiguration getLiteCameraConfig(NERtcCameraCaptureConfig config) {
        LiteSDKCameraCaptureConfiguration config0 = new LiteSDKCameraCaptureConfiguration();
        config0.captureWidth = config.captureWidth;
        config0.captureHeight = config.captureHeight;
        // Rotation is the enum's position times 90 degrees, e.g. the constant at ordinal 2 gives
        // 180; a null rotation gives 0.
        config0.extraRotation = config.extraRotation == null ? 0 : config.extraRotation.ordinal() * 90;
        return config0;
    }

    /**
     * Converts the main-stream encode settings; config and its frameRate must be non-null since
     * both are dereferenced without checks.
     */
    public static LiteSDKVideoEncodeConfig getLiteVideoConfig(NERtcVideoConfig config) {
        LiteSDKVideoEncodeConfig videoEncodeConfig = new LiteSDKVideoEncodeConfig();
        videoEncodeConfig.width = config.width;
        videoEncodeConfig.height = config.height;
        // Explicit width and height win; if either is 0 the size is taken from the video profile
        // instead.
        if (videoEncodeConfig.width == 0 || videoEncodeConfig.height == 0) {      // profile
            LiteSDKVideoProfileUtil videoProfile = new LiteSDKVideoProfileUtil();
            videoProfile.profile = config.videoProfile;
            videoProfile.cropMode = 0;
            // The lookup fills the profile object in place, and its width and height are read back
            // from it afterwards.
            LiteEngineCenter.getResolutionWithProfileType(videoProfile);
            // The profile size is used only if both dimensions came back non-zero; otherwise the
            // original values, one of them 0, are kept. For example 640 by 0 with a profile that
            // resolves to 1280 by 720 ends as 1280 by 720.
            if (videoProfile.getWidth() != 0 && videoProfile.getHeight() != 0) {
                videoEncodeConfig.width = videoProfile.getWidth();
                videoEncodeConfig.height = videoProfile.getHeight();
            }
        }
        videoEncodeConfig.colorFormat = config.colorFormat;
        // Null enums fall back to 0; otherwise the ordinal is sent, so the engine's codes follow
        // enum declaration order.
        videoEncodeConfig.degradationPreference = config.degradationPrefer == null ? 0 : config.degradationPrefer.ordinal();
        videoEncodeConfig.cropMode = config.videoCropMode;
        videoEncodeConfig.mirrorMode = config.mirrorMode == null ? 0 : config.mirrorMode.ordinal();
        videoEncodeConfig.orientationMode = config.orientationMode == null ? 0 : config.orientationMode.ordinal();
        videoEncodeConfig.frameRate = config.frameRate.getValue();
        videoEncodeConfig.minFrameRate = config.minFramerate;
        videoEncodeConfig.bitrate = config.bitrate;
        videoEncodeConfig.minBitrate = config.minBitrate;
        return videoEncodeConfig;
    }


    /**
     * Converts screen-share (sub-stream) settings; the capture intent and projection callback are
     * attached before the null check, so even a null config yields an object carrying them.
     */
    public static LiteSDKVideoEncodeConfig getLiteSubStreamConfig(NERtcScreenConfig config, Intent data, MediaProjection.Callback callback) {

        LiteSDKVideoEncodeConfig videoEncodeConfig = new LiteSDKVideoEncodeConfig();
        videoEncodeConfig.intent = data;
        videoEncodeConfig.callback = callback;
        if (config == null) {
            return videoEncodeConfig;
        }

        // Content preference is sent as an ordinal, 0 when unset.
        videoEncodeConfig.preference = config.contentPrefer == null ? 0 : config.contentPrefer.ordinal();
        // Width and height are never copied from the screen config, so the size here comes only
        // from the profile lookup; unlike the main-stream path no crop mode is set.
        if (videoEncodeConfig.width == 0 || videoEncodeConfig.height == 0) {  // use profile
            LiteSDKVideoProfileUtil videoProfile = new LiteSDKVideoProfileUtil();
            videoProfile.profile = config.videoProfile;
            LiteEngineCenter.getResolutionWithProfileType(videoProfile);
            if (videoProfile.getWidth() != 0 && videoProfile.getHeight() != 0) {
                videoEncodeConfig.width = videoProfile.getWidth();
                videoEncodeConfig.height = videoProfile.getHeight();
            }
        }
        // frameRate is dereferenced, so it must be set whenever a config is passed.
        videoEncodeConfig.frameRate = config.frameRate.getValue();
        videoEncodeConfig.minFrameRate = config.minFramerate;
        videoEncodeConfig.bitrate = config.bitrate;
        videoEncodeConfig.minBitrate = config.minBitrate;
        videoEncodeConfig.degradationPreference = config.degradationPrefer == null ? 0 : config.degradationPrefer.ordinal();
        return videoEncodeConfig;
    }

    /**
     * Converts the requested audio frame format; a null format sets the reset flag, which stands
     * for clearing any earlier request rather than supplying new values.
     */
    public static LiteSDKAudioFrameRequestFormat getLiteAudioFrameRequestFormat(NERtcAudioFrameRequestFormat format) {
        LiteSDKAudioFrameRequestFormat audioFrameRequestFormat = new LiteSDKAudioFrameRequestFormat();
        if (format != null) {
            audioFrameRequestFormat.channels = format.getChannels();
            audioFrameRequestFormat.sampleRate = format.getSampleRate();
            audioFrameRequestFormat.mode = format.getOpMode();
        } else {
            audioFrameRequestFormat.reset = true;
        }
        return audioFrameRequestFormat;
    }

    /**
     * A null property yields an object with only default fields; when non-null, roomCapacity and
     * material must both be set because their types are read without checks.
     */
    public static LiteSDKSpatializerRoomProperty getLiteSpatializerRoomProperty(NERtcSpatializerRoomProperty property) {
        LiteSDKSpatializerRoomProperty spatializerRoomProperty = new LiteSDKSpatializerRoomProperty();
        if (property != null) {
            spatializerRoomProperty.roomCapacity = property.roomCapacity.getType();
            spatializerRoomProperty.material = property.material.getType();
            spatializerRoomProperty.reverbBrightness = property.reverbBrightness;
            spatializerRoomProperty.reflectionScalar = property.reflectionScalar;
            spatializerRoomProperty.reverbGain = property.reverbGain;
            spatializerRoomProperty.reverbTime = property.reverbTime;
        }
        return spatializerRoomProperty;
    }

    /**
     * Option must be non-null; its path goes through FileUtil.getContentFileFDForNative with the
     * app context before the native side receives it.
     */
    public static LiteSDKCreateAudioMixingOption getLiteAudioMixingOption(NERtcCreateAudioMixingOption option) {
        LiteSDKCreateAudioMixingOption audioMixingOption = new LiteSDKCreateAudioMixingOption();
        audioMixingOption.path = FileUtil.getContentFileFDForNative(ContextUtils.getContext(), option.path);
        audioMixingOption.loopCount = option.loopCount;
        audioMixingOption.enableSend = option.sendEnabled;
        audioMixingOption.sendVolume = option.sendVolume;
        audioMixingOption.enablePlayback = option.playbackEnabled;
        audioMixingOption.playbackVolume = option.playbackVolume;
        audioMixingOption.startTimestamp = option.startTimeStamp;
        // Only the sub audio stream maps to 1; main or null both give 0.
        audioMixingOption.sendWithAudioType = option.sendWithAudioType == NERtcAudioStreamType.kNERtcAudioStreamTypeSub ? 1 : 0;
        audioMixingOption.progressInterval = option.progressInterval;
        return audioMixingOption;
    }

    /**
     * Mirrors the mixing-option conversion for sound effects, with the same path handling and
     * stream mapping but the lite object's own field names.
     */
    public static LiteSDKCreateAudioEffectOption getLiteAudioEffectOption(NERtcCreateAudioEffectOption option) {
        LiteSDKCreateAudioEffectOption effectOption = new LiteSDKCreateAudioEffectOption();
        effectOption.path = FileUtil.getContentFileFDForNative(ContextUtils.getContext(), option.path);
        effectOption.loopCount = option.loopCount;
        effectOption.enableSend = option.sendEnabled;
        effectOption.sendVolume = option.sendVolume;
        effectOption.enablePlayback = option.playbackEnabled;
        effectOption.playbackVolume = option.playbackVolume;
        effectOption.startTimestamp = option.startTimestamp;
        effectOption.sendWithType = option.sendWithAudioType == NERtcAudioStreamType.kNERtcAudioStreamTypeSub ? 1 : 0;
        effectOption.progressInterval = option.progressInterval;
        return effectOption;
    }

    /**
     * The enable flag is copied even when config is null, in which case mode, key and observer
     * stay at defaults.
     */
    public static LiteSDKMediaCryptoConfig getLiteMediaCryptoConfig(boolean enable, NERtcEncryptionConfig config) {
        LiteSDKMediaCryptoConfig cryptoConfig = new LiteSDKMediaCryptoConfig();
        cryptoConfig.enable = enable;
        if (config != null) {
            // Encryption mode is sent as its ordinal, 0 when unset.
            cryptoConfig.mode = config.mode == null ? 0 : config.mode.ordinal();
            cryptoConfig.key = config.key;
            // A packet observer is wrapped so the engine gets the wrapper type; no observer leaves
            // the field null.
            cryptoConfig.packetObserver = config.observer == null ? null : new NERtcPacketObserverWrapper(config.observer);
        }
        return cryptoConfig;
    }

    /**
     * Returns null, not an empty config, when the watermark is missing or fails its own validity
     * check.
     */
    public static LiteSDKVideoWatermarkConfig getLiteVideoWatermarkConfig(NERtcVideoWatermarkConfig config) {

        if (config == null || !config.isValid()) {
            return null;
        }
        LiteSDKVideoWatermarkConfig videoWatermarkConfig = new LiteSDKVideoWatermarkConfig();
        videoWatermarkConfig.watermarkType = config.watermarkType.ordinal();

        // Only the sub-config matching watermarkType is converted; since the type holds one value,
        // at most one of the three blocks runs and the other two fields stay unset.
        if (config.watermarkType == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeImage){
            NERtcVideoWatermarkImageConfig imageConfig = config.imageWatermark;
            videoWatermarkConfig.imageWatermark = new LiteSDKVideoWatermarkImageConfig(
                    imageConfig.wmAlpha, imageConfig.wmWidth, imageConfig.wmHeight, imageConfig.offsetX,
                    imageConfig.offsetY, imageConfig.imagePaths, imageConfig.fps, imageConfig.loop);
        }
        if (config.watermarkType == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeText){
            NERtcVideoWatermarkTextConfig textConfig = config.textWatermark;
            videoWatermarkConfig.textWatermark = new LiteSDKVideoWatermarkTextConfig(textConfig.content,
                    textConfig.fontNameOrPath, textConfig.fontColor, textConfig.fontSize, textConfig.wmAlpha,
                    textConfig.wmWidth, textConfig.wmColor, textConfig.wmHeight, textConfig.offsetX,
                    textConfig.offsetY);
        }
        if (config.watermarkType == NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeTimestamp){
            NERtcVideoWatermarkTimestampConfig timestampConfig = config.timestampWatermark;
            videoWatermarkConfig.timestampWatermark = new LiteSDKVideoWatermarkTimestampConfig(
                    timestampConfig.fontNameOrPath, timestampConfig.fontColor, timestampConfig.fontSize,
                    timestampConfig.wmColor, timestampConfig.wmAlpha, timestampConfig.wmWidth, timestampConfig.wmHeight,
                    timestampConfig.offsetX, timestampConfig.offsetY);
        }

        return videoWatermarkConfig;
    }

    /**
     * Video stream codes: main and null give 2, sub 3, third 4, fourth 5; any other constant also
     * falls to 2.
     */
    public static int getLiteMediaStreamType(NERtcVideoStreamType mediaType) {
        if (mediaType == null) {
            return 2;
        } else {
            switch (mediaType) {
                case kNERtcVideoStreamTypeSub:
                    return 3;
                case kNERtcVideoStreamTypeThird:
                    return 4;
                case kNERtcVideoStreamTypeFourth:
                    return 5;
                default:
                    return 2;
            }
        }
    }

    /**
     * Audio stream codes: sub gives 1, main, null and anything else give 0.
     */
    public static int getLiteAudioStreamType(NERtcAudioStreamType mediaType) {
        if (mediaType == null) {
            return 0;
        } else {
            switch (mediaType) {
                case kNERtcAudioStreamTypeSub:
                    return 1;
                default:
                    return 0;
            }
        }
    }


    /**
     * Rolloff codes: logarithmic 0, linear 1, linear-only 3; null and any other model give 2.
     */
    public static int getLiteDistanceRolloffModel(NERtcDistanceRolloffModel model) {
        if (model == null) {
            return 2;
        } else {
            switch (model) {
                case kNERtcDistanceRolloffLinear:
                    return 1;
                case kNERtcDistanceRolloffLinearOnly:
                    return 3;
                case kNERtcDistanceRolloffLogarithmic:
                    return 0;
                default:
                    return 2;
            }
        }
    }

    /**
     * Maps an integer level to a Logging severity and turns on debug output at that level. Levels
     * 0 and 1 both give LS_ERROR, 2 to 6 rise through warning, info, detail info, verbose and
     * sensitive, and any other value, including negatives or 7, gives LS_NONE.
     */
    public static void enableLogToDebugOutput(int level) {
        Logging.Severity severity;
        switch (level) {
            case 0:
            case 1:
                severity = Logging.Severity.LS_ERROR;
                break;
            case 2:
                severity = Logging.Severity.LS_WARNING;
                break;
            case 3:
                severity = Logging.Severity.LS_INFO;
                break;
            case 4:
                severity = Logging.Severity.LS_DETAIL_INFO;
                break;
            case 5:
                severity = Logging.Severity.LS_VERBOSE;
                break;
            case 6:
                severity = Logging.Severity.LS_SENSITIVE;
                break;
            default:
                severity = Logging.Severity.LS_NONE;
        }
        // The chosen level is applied first, so the info line below appears in debug output only
        // if that level lets info messages through.
        Logging.enableLogToDebugOutput(severity);
        Logging.i("LiteHelper", "enableLogToDebugOutput:" + severity + ", level:" + level);
    }

    /**
     * A null input returns null; otherwise every server field and the IPv6 flag are copied as they
     * are, with no defaults filled in.
     */
    public static LiteSDKServerAddresses getLiteServerAddress(NERtcServerAddresses addresses) {
        if (addresses == null) {
            return null;
        }
        LiteSDKServerAddresses liteSDKServerAddresses = new LiteSDKServerAddresses();
        liteSDKServerAddresses.lbsServer = addresses.lbsServer;
        liteSDKServerAddresses.channelServer = addresses.channelServer;
        liteSDKServerAddresses.compatServer = addresses.compatServer;
        liteSDKServerAddresses.roomServer = addresses.roomServer;
        liteSDKServerAddresses.statisticsServer = addresses.statisticsServer;
        liteSDKServerAddresses.statisticsDispatchServer = addresses.statisticsDispatchServer;
        liteSDKServerAddresses.statisticsBackupServer = addresses.statisticsBackupServer;
        liteSDKServerAddresses.nosLbsServer = addresses.nosLbsServer;
        liteSDKServerAddresses.nosUploadSever = addresses.nosUploadSever;
        liteSDKServerAddresses.nosTokenServer = addresses.nosTokenServer;
        liteSDKServerAddresses.cloudProxyServer = addresses.cloudProxyServer;
        liteSDKServerAddresses.webSocketProxyServer = addresses.webSocketProxyServer;
        liteSDKServerAddresses.quicProxyServer = addresses.quicProxyServer;
        liteSDKServerAddresses.mediaProxyServer = addresses.mediaProxyServer;
        liteSDKServerAddresses.useIPv6 = addresses.useIPv6;
        return liteSDKServerAddresses;
    }

    /**
     * Returns null, not an empty array, for a null or empty map. Map keys are dropped; items
     * appear in the order the map's values() iterates, and the array is sized to the map so each
     * value gets one slot.
     */
    public static LiteSDKMediaRelayItem[] getLiteMediaRelay(Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> infoMap) {

        if (infoMap == null || infoMap.isEmpty()) {
            return null;
        }

        int index = 0;
        LiteSDKMediaRelayItem[] items = new LiteSDKMediaRelayItem[infoMap.size()];
        for (NERtcMediaRelayParam.ChannelMediaRelayInfo mediaRelayInfo : infoMap.values()) {
            LiteSDKMediaRelayItem item = new LiteSDKMediaRelayItem();
            item.channelName = mediaRelayInfo.getChannelName();
            item.channelToken = mediaRelayInfo.getChannelToken();
            item.userId = mediaRelayInfo.getChannelUid();
            items[index++] = item;
        }
        return items;
    }

    /**
     * A null input returns a default object; each missing corner point becomes 0,0 instead of
     * failing.
     */
    public static LiteSDKVideoCorrectionConfiguration getLiteVideoCorrection(NERtcVideoCorrectionConfiguration correctionConfiguration) {
        LiteSDKVideoCorrectionConfiguration liteVideoCorrectionConfiguration = new LiteSDKVideoCorrectionConfiguration();
        if (correctionConfiguration == null) {
            return liteVideoCorrectionConfiguration;
        }
        liteVideoCorrectionConfiguration.topLeftX = (correctionConfiguration.topLeft == null ? 0 : correctionConfiguration.topLeft.x);
        liteVideoCorrectionConfiguration.topLeftY = (correctionConfiguration.topLeft == null ? 0 : correctionConfiguration.topLeft.y);
        liteVideoCorrectionConfiguration.topRightX = (correctionConfiguration.topRight == null ? 0 : correctionConfiguration.topRight.x);
        liteVideoCorrectionConfiguration.topRightY = (correctionConfiguration.topRight == null ? 0 : correctionConfiguration.topRight.y);
        liteVideoCorrectionConfiguration.bottomLeftX = (correctionConfiguration.bottomLeft == null ? 0 : correctionConfiguration.bottomLeft.x);
        liteVideoCorrectionConfiguration.bottomLeftY = (correctionConfiguration.bottomLeft == null ? 0 : correctionConfiguration.bottomLeft.y);
        liteVideoCorrectionConfiguration.bottomRightX = (correctionConfiguration.bottomRight == null ? 0 : correctionConfiguration.bottomRight.x);
        liteVideoCorrectionConfiguration.bottomRightY = (correctionConfiguration.bottomRight == null ? 0 : correctionConfiguration.bottomRight.y);
        // The int cast narrows the canvas size; a fractional value such as 720.9 becomes 720.
        liteVideoCorrectionConfiguration.canvasWidth = (int) correctionConfiguration.canvasWidth;
        liteVideoCorrectionConfiguration.canvasHeight = (int) correctionConfiguration.canvasHeight;
        liteVideoCorrectionConfiguration.enableMirror = correctionConfiguration.enableMirror;
        return liteVideoCorrectionConfiguration;
    }

    /**
     * A null source returns a default object; otherwise the type, color, source and blur degree
     * are copied unchanged.
     */
    public static LiteSDKVirtualBackgroundSource getLiteVirtualBackgroundSource(NERtcVirtualBackgroundSource neRtcVirtualBackgroundSource) {
        LiteSDKVirtualBackgroundSource liteVirtualBackgroundSource = new LiteSDKVirtualBackgroundSource();
        if (neRtcVirtualBackgroundSource == null) {
            return liteVirtualBackgroundSource;
        }
        liteVirtualBackgroundSource.backgroundSourceType = neRtcVirtualBackgroundSource.backgroundSourceType;
        liteVirtualBackgroundSource.color = neRtcVirtualBackgroundSource.color;
        liteVirtualBackgroundSource.source = neRtcVirtualBackgroundSource.source;
        liteVirtualBackgroundSource.blur_degree = neRtcVirtualBackgroundSource.blur_degree;
        return liteVirtualBackgroundSource;
    }

    /**
     * Renames four channel-info keys to their private API names; every other key, including null,
     * is returned unchanged since equals on a literal is false for null.
     */
    public static String getLitePrivateParamKey(String sdkKey) {
        if ("sdk.disable.getChannelInfo".equals(sdkKey)) {
            return "sdk.private.api.disable.get.channel.info";
        } else if ("sdk.getChannelInfo.custom.data".equals(sdkKey)) {
            return "sdk.private.api.get.channel.info.custom.data";
        } else if ("sdk.getChannelInfo.request".equals(sdkKey)) {
            return "sdk.private.api.get.channel.info.request";
        } else if ("sdk.getChannelInfo.response".equals(sdkKey)) {
            return "sdk.private.api.get.channel.info.response";
        }
        return sdkKey;
    }

    /**
     * The frame must be non-null; a missing codec type falls back to 3 and a missing frame type to
     * 1, otherwise their intValue is sent.
     */
    public static LiteSDKVideoEncodedFrame getLiteVideoEncodedFrame(NERtcVideoEncodedFrame neRtcVideoEncodedFrame) {
        LiteSDKVideoEncodedFrame videoEncodedFrame = new LiteSDKVideoEncodedFrame();
        videoEncodedFrame.codecType = neRtcVideoEncodedFrame.codecType == null ? 3 : neRtcVideoEncodedFrame.codecType.intValue;
        videoEncodedFrame.frameType = neRtcVideoEncodedFrame.frameType == null ? 1 : neRtcVideoEncodedFrame.frameType.intValue;
        // The NAL data and length arrays are assigned by reference, so both objects point at the
        // same arrays.
        videoEncodedFrame.nalData = neRtcVideoEncodedFrame.nalData;
        videoEncodedFrame.nalLengths = neRtcVideoEncodedFrame.nalLengths;
        videoEncodedFrame.timestampUs = neRtcVideoEncodedFrame.timestampUs;
        videoEncodedFrame.height = neRtcVideoEncodedFrame.height;
        videoEncodedFrame.width = neRtcVideoEncodedFrame.width;
        return videoEncodedFrame;
    }

    /**
     * The frame must be non-null; a missing payload type falls back to 111, and the data array is
     * shared by reference.
     */
    public static LiteSDKAudioEncodedFrame getLiteAudioEncodedFrame(NERtcAudioEncodedFrame neRtcAudioEncodedFrame) {
        LiteSDKAudioEncodedFrame audioEncodedFrame = new LiteSDKAudioEncodedFrame();
        audioEncodedFrame.payloadType = neRtcAudioEncodedFrame.payloadType == null ? 111 : neRtcAudioEncodedFrame.payloadType.intValue;
        audioEncodedFrame.data = neRtcAudioEncodedFrame.data;
        audioEncodedFrame.timeStampUs = neRtcAudioEncodedFrame.timeStampUs;
        audioEncodedFrame.sampleRate = neRtcAudioEncodedFrame.sampleRate;
        audioEncodedFrame.channels = neRtcAudioEncodedFrame.channels;
        audioEncodedFrame.samplesPerChannel = neRtcAudioEncodedFrame.samplesPerChannel;
        audioEncodedFrame.encodedLen = neRtcAudioEncodedFrame.encodedLen;
        audioEncodedFrame.encodedTimestamp = neRtcAudioEncodedFrame.encodedTimestamp;
        audioEncodedFrame.rmsLevel = neRtcAudioEncodedFrame.rmsLevel;
        return audioEncodedFrame;
    }

    /**
     * Render mode codes: low 1, medium 2, high 3, room effects only 4; null and any other mode
     * give 0.
     */
    public static int getLiteSpatializerRenderMode(NERtcSpatializerRenderMode mode) {
        if (mode == null) {
            return 0;
        }
        switch (mode) {
            case kNERtcSpatializerRenderBinauralHighQuality:
                return 3;
            case kNERtcSpatializerRenderBinauralLowQuality:
                return 1;
            case kNERtcSpatializerRenderBinauralMediumQuality:
                return 2;
            case kNERtcSpatializerRenderRoomEffectsOnly:
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Only team mode maps to 1; null and every other mode give 0.
     */
    public static int getLiteRangeAudioMode(NERtcRangeAudioMode mode) {
        if (mode == null) {
            return 0;
        }
        switch (mode) {
            case kNERtcRangeAudioModeTeam:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Gives a readable name for a video stream type; only sub gets its own name, so third and
     * fourth streams are also reported as main, and null yields the text "null".
     */
    public static String getVideoStreamTypeString(NERtcVideoStreamType videoStreamType) {
        if (videoStreamType == null) {
            return "null";
        }
        switch (videoStreamType) {
            case kNERtcVideoStreamTypeSub:
                return "VideoStreamTypeSub";
            default:
                return "VideoStreamTypeMain";
        }
    }

    /**
     * A null render counts as not external; otherwise the render's own answer is used.
     */
    public static boolean isExternalRender(IVideoRender render) {
        if (render == null) {
            return false;
        }
        return render.isExternalRender();
    }

    /**
     * Texture buffers give 1; raw data, any other type and a null render give 0.
     */
    public static int getBufferType(IVideoRender render) {
        if (render == null) {
            return 0;
        }
        switch (render.getVideoBufferType()) {
            case VIDEO_BUFFER_TYPE_TEXTURE:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Reverse of the int mapping above: 1 gives texture and every other code gives raw data, so a
     * null render round-trips to raw data.
     */
    public static IVideoRender.VideoBufferType getBufferType(int lbsBufferType) {
        switch (lbsBufferType) {
            case 1:
                return IVideoRender.VideoBufferType.VIDEO_BUFFER_TYPE_TEXTURE;
            default:
                return IVideoRender.VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
        }
    }

    /**
     * Lite code 0 gives main and 1 gives sub; any other code returns null, which callers must
     * handle.
     */
    public static NERtcAudioStreamType getAudioStreamTypeFromLite(int type) {
        switch (type) {
            case 0:
                return NERtcAudioStreamType.kNERtcAudioStreamTypeMain;
            case 1:
                return NERtcAudioStreamType.kNERtcAudioStreamTypeSub;
            default:
                return null;
        }
    }

    /**
     * Languages are copied only when non-empty, so null or "" leave the caption object's own
     * defaults in place; a null config returns an all-default object.
     */
    public static LiteSDKASRCaptionConfig getLiteASRCaptionConfig(NERtcASRCaptionConfig config) {
        LiteSDKASRCaptionConfig caption = new LiteSDKASRCaptionConfig();
        if (config != null) {
            if (config.srcLanguage != null && !config.srcLanguage.isEmpty()) {
                caption.srcLanguage = config.srcLanguage;
            }
            if (config.dstLanguage != null && !config.dstLanguage.isEmpty()) {
                caption.dstLanguage = config.dstLanguage;
            }
        }
        return caption;
    }

    /**
     * Maps lite channel states to SDK states: 0, 3 and 4 all become 1, then 1 gives 2, 2 gives 3,
     * 5 gives 4, 6 gives 5, and any other value gives 0. Because three lite states share 1, the
     * mapping cannot be reversed.
     */
    public static int liteChannelStateToSDK(int liteChannelState) {
        switch (liteChannelState) {
            case 0:
            case 3:
            case 4:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            default:
                return 0;
        }
    }
}
