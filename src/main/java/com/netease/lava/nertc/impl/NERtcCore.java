/*
 * Implements the SDK entry point as a process-wide singleton that loads the native libraries,
 * builds the engine configuration in init, creates a main channel, and then forwards each API call
 * either to that main channel or straight to its lite engine. The main channel reference doubles
 * as the initialization flag that checkUninitialized tests, so calls must follow the order init,
 * use, release. Parameter JSON and the audio profile and scenario may be set before init; they are
 * cached in fields and replayed when init runs, and release clears them. Video-frame callbacks run
 * on a lazily created GL handler thread that holds its own EGL context sharing the engine's
 * context. Engine creation, teardown and the frame-push paths synchronize on one lock object that
 * is also handed to every channel.
 */
package com.netease.lava.nertc.impl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.projection.MediaProjection;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.foreground.ForegroundKit;
import com.netease.lava.nertc.impl.audio.NERtcAudioFrameObserverWrapper;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.lite.LiteHelper;
import com.netease.lava.nertc.impl.wrapper.NERtcPreDecodeObserverWrapper;
import com.netease.lava.nertc.impl.wrapper.NERtcVideoEncoderQosObserverWrapper;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtc;
import com.netease.lava.nertc.sdk.NERtcASRCaptionConfig;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcConstants;
import com.netease.lava.nertc.sdk.NERtcDataExternalFrame;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcExternalVideoRenderer;
import com.netease.lava.nertc.sdk.NERtcFeatureType;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.NERtcVersion;
import com.netease.lava.nertc.sdk.NERtcVideoCorrectionConfiguration;
import com.netease.lava.nertc.sdk.audio.NERtcAudioEncodedFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioRecordingConfiguration;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.lava.nertc.sdk.audio.NERtcDistanceRolloffModel;
import com.netease.lava.nertc.sdk.audio.NERtcPositionInfo;
import com.netease.lava.nertc.sdk.audio.NERtcRangeAudioMode;
import com.netease.lava.nertc.sdk.audio.NERtcReverbParam;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRenderMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRoomProperty;
import com.netease.lava.nertc.sdk.cdn.NERtcPushStreamingConfig;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcBeautyEffectType;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkConfig;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase10Impl;
import com.netease.lava.webrtc.EglBase14Impl;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.device.AndroidDeviceInfo;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.model.LiteSDKBeautyExtraTemplateType;
import com.netease.yunxin.lite.model.LiteSDKConfig;
import com.netease.yunxin.lite.model.LiteSDKReverbParam;
import com.netease.yunxin.lite.util.BeautyFileUtil;
import com.netease.yunxin.lite.util.CommonUtils;
import com.netease.yunxin.lite.util.Compatibility;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.LooperUtils;
import com.netease.yunxin.lite.util.NativeLibLoader;
import com.netease.yunxin.lite.util.OldVersionCompatUtil;
import com.netease.yunxin.lite.util.SystemPermissionUtils;
import com.netease.yunxin.lite.util.ThreadUtils;
import com.netease.yunxin.lite.util.emulator.EmulatorCheckUtil;
import com.netease.yunxin.lite.video.IVideoFrameFilter;
import com.netease.yunxin.lite.video.LiteNativeCapturerObserver;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NERtcCore extends NERtcEx {

    private static final String TAG = "NERtcImpl";

    // 用于线程同步的对象
    private final Object mEngineLock = new Object();

    /**
     * Main channel; null until init runs and again after release. checkUninitialized treats null
     * as not initialized, so every guarded method below depends on this field alone for that
     * decision.
     */
    private RtcChannelImpl mMainChannel;
    /**
     * Callback last given to init or setNERtcCallback. createChannel hands the current value to
     * each new sub-channel at creation time, so a sub-channel keeps whichever callback was set
     * when it was created.
     */
    private NERtcCallback mCallback;

    /**
     * List passed to every channel built here, main and sub alike. release iterates a copy of it,
     * releases each entry and then clears it.
     */
    private final List<RtcChannelImpl> mChannelList = new ArrayList<>();

    /**
     * Built in init and kept afterwards because the video-callback path needs its eglContext to
     * create a shared EGL context on the GL thread.
     */
    private LiteSDKConfig sdkConfig;

    /**
     * Public settings accumulated by setParameters under engine key names. They reach the engine
     * at the end of setParameters only when a main channel exists; otherwise init replays the
     * whole object.
     */
    private JSONObject mSettingJson;
    /**
     * Private settings whose keys are mapped by LiteHelper.getLitePrivateParamKey. They are sent
     * through executePrivateApi, and only when the object is non-empty, both in init and in
     * setParameters.
     */
    private JSONObject mPrivateSettingJson;
    /**
     * Holds the most recent non-empty pass-through JSON so init can forward values that
     * setParameters received before the engine existed; release resets it to null.
     */
    private String mConfigEngineParam; // 透传给引擎的参数（engine./lava./e.前缀）

    /**
     * Set only when init had to create its own plain EGL base because the option carried no
     * eglContext; release frees it only in that case, so a caller-supplied context is never
     * released here.
     */
    private EglBase mEglBase;
    /**
     * Pixel-buffer EGL base created lazily on the GL handler thread, sharing sdkConfig.eglContext,
     * so the user video callback can issue GL calls; it is released by posting a task to that same
     * thread.
     */
    private EglBase mEglBaseVideoCallback;
    /**
     * Handler of the GL callback thread. The first frame that passes through the video filter
     * creates it, postOnGLThread posts to it, and releaseEglHandler quits it and clears the field.
     */
    private Handler mEglHandler;
    /**
     * Direct buffer reused for frame conversion across frames; it is reallocated together with the
     * frame byte array whenever a larger frame arrives.
     */
    private ByteBuffer mCallbackDirectBuffer;

    /**
     * -1 means not set. init replays the values only when both profile and scenario differ from
     * -1, and release resets both to -1.
     */
    private int audioProfile = -1;
    private int audioScenario = -1;

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * singleton and the native loading in its constructor happen once, lazily and thread-safely.
     */
    private static class SingletonHolder {
        static NERtcCore instance = new NERtcCore();
    }

    /**
     * Loads the core library first and then the feature libraries, in this fixed order, so that
     * native symbols exist before any engine call made by init.
     */
    public NERtcCore() {
        {
            NativeLibLoader.loadLibrary("nertc_sdk");
            NativeLibLoader.loadLibrary("NERtcFaceDetect");
            NativeLibLoader.loadLibrary("NERtcBeauty");
            NativeLibLoader.loadLibrary("NERtcPersonSegment");
            NativeLibLoader.loadLibrary("NERtcFaceEnhance");
            NativeLibLoader.loadLibrary("NERtcVideoDenoise");
            NativeLibLoader.loadLibrary("NERtcSuperResolution");
            NativeLibLoader.loadLibrary("NERtcnn");
            NativeLibLoader.loadLibrary("NERtcAiHowling");
            NativeLibLoader.loadLibrary("NERtcAiDenoise");
            NativeLibLoader.loadLibrary("NERtcAudio3D");
        }
    }

    /**
     * Returns the lazily created shared instance; the constructor stays public, so other instances
     * can also be built with new.
     */
    public static NERtcCore getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns null before init and after release; callers must check for null.
     */
    public RtcChannelImpl getMainChannel() {
        return mMainChannel;
    }

    @Override
    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception {
        int logLevel = (option != null) ? option.logLevel : 2;

        long startTime = SystemClock.uptimeMillis();
        // The returned instance is discarded; the call only makes sure the emulator-check
        // singleton exists at this point.
        EmulatorCheckUtil.getSingleInstance();
        LiteHelper.enableLogToDebugOutput(logLevel);
        OldVersionCompatUtil.init(context);

        sdkConfig = new LiteSDKConfig();
        sdkConfig.appKey = appKey;
        sdkConfig.logLevel = logLevel;
        sdkConfig.logDirPath = (option != null) ? option.logDir : null;
        sdkConfig.audioDumpDir = (option != null) ? option.audioDumpDir : null;
        // Server addresses always go through LiteHelper, which receives null when option is null.
        sdkConfig.serverAddresses = LiteHelper.getLiteServerAddress((option != null) ? option.serverAddresses : null);
        sdkConfig.areaCodeType = (option != null) ? option.areaCodeType : 0;
        // A supplied context is wrapped according to its type: an EGL14 context, an EGL10 context,
        // or an existing EglBase whose own context is taken; any other type is kept exactly as
        // supplied.
        if (option != null && option.eglContext != null) {
            sdkConfig.eglContext = option.eglContext;
            if (option.eglContext instanceof EGLContext) {
                sdkConfig.eglContext = new EglBase14Impl.Context((EGLContext) option.eglContext);
            } else if (option.eglContext instanceof javax.microedition.khronos.egl.EGLContext) {
                sdkConfig.eglContext = new EglBase10Impl.Context((javax.microedition.khronos.egl.EGLContext) option.eglContext);
            } else if (option.eglContext instanceof EglBase) {
                sdkConfig.eglContext = ((EglBase) option.eglContext).getEglBaseContext();
            }
        } else {
            // With no context supplied, a plain EGL base is created and owned by this object, so
            // release must free it.
            EglBase base = EglBase.create(EglBase.ConfigType.kConfigType_PLAIN);
            mEglBase = base;
            sdkConfig.eglContext = base.getEglBaseContext();
        }
        // Gives the resolved context to the static capturer observer so captured frames and the
        // video filter share it.
        LiteNativeCapturerObserver.setEGLBase((EglBase.Context) sdkConfig.eglContext);

        // Engine initialization, settings replay and channel creation happen under the lock shared
        // with channels, so frame-push methods that take the same lock never see a half-built main
        // channel.
        synchronized (mEngineLock) {
            LiteEngineCenter.initialize(sdkConfig);
            // 设置参数
            if (mSettingJson != null) {
                // Replays settings that setParameters collected while no main channel existed,
                // since setParameters only applies its full JSON when a main channel is present.
                LiteEngineCenter.setParameters(mSettingJson.toString());
            }
            // Pass-through parameters cached by parseConfigEngineParameters are replayed here for
            // the same reason.
            if (!TextUtils.isEmpty(mConfigEngineParam)) {
                LiteEngineCenter.setPassThroughParameters(mConfigEngineParam);
            }

            // 创建主房间
            if (mMainChannel != null) {
                // Re-init with a live main channel keeps the existing channel and engine and only
                // replaces the callback.
                mCallback = callback;
                mMainChannel.setMainChannelNERtcCallback(callback);
                return;
            }
            mCallback = callback;
            // The main channel is named Main, flagged as main with true, and receives the shared
            // channel list and lock.
            mMainChannel = new RtcChannelImpl("Main", callback, true, mChannelList, mEngineLock);

            // 应用init前缓存的音频profile和scenario
            if (audioProfile != -1 && audioScenario != -1) {
                mMainChannel.getLiteEngine().setAudioProfileAndScenario(audioProfile, audioScenario);
            }

            // 补报前台服务启动事件
            if (ForegroundKit.mCacheReport && context != null) {
                // If ForegroundKit cached a foreground-service start, it is reported now that an
                // engine exists; the map prints as {pkg=<package name>}.
                Map<String, String> map = new HashMap<>();
                map.put("pkg", context.getPackageName());
                mMainChannel.getLiteEngine().reportApiEvent("startForeground", 0, map.toString());
            }

            // 配置私有化参数
            if (mPrivateSettingJson != null && mPrivateSettingJson.length() > 0) {
                // Private settings set before init are executed only when at least one key is
                // present.
                mMainChannel.getLiteEngine().executePrivateApi(mPrivateSettingJson.toString());
            }
        }

        // Sets up the EGL cache after the engine exists; release clears the same cache as its
        // first step.
        EglBase.initCache();
        printCommonInfo();

        // Elapsed uptime in milliseconds since the top of init, for example a start of 1000 and a
        // current value of 1250 give 250, which is handed to the engine as the init duration.
        long initTime = SystemClock.uptimeMillis() - startTime;
        mMainChannel.getLiteEngine().setInitializeDone(initTime);
        Logging.i(TAG, "init, context:" + context + ", callback:" + callback);
    }

    @Override
    public void release() {
        Logging.i(TAG, "release start");
        EglBase.clearCache();
        synchronized (mEngineLock) {
            // 销毁主房间
            if (mMainChannel != null) {
                // The main channel is released and cleared first, so guarded methods running after
                // the lock is dropped return early.
                mMainChannel.release();
                mMainChannel = null;
            }

            // 销毁分房间
            List<RtcChannelImpl> channels = new ArrayList<>(mChannelList.size());
            channels.addAll(mChannelList);

            for (RtcChannelImpl channel : channels) {
                channel.release();
            }
            mChannelList.clear();

            // 销毁sdk
            LiteEngineCenter.unInitialize();
        }

        // Cached settings and the audio profile pair are dropped so a later init starts from
        // defaults instead of replaying the previous session's values.
        mSettingJson = null;
        mPrivateSettingJson = null;
        mConfigEngineParam = null;
        audioProfile = -1;
        audioScenario = -1;

        // Only an EGL base created by init itself is released here; a context passed in by the
        // caller stays untouched.
        if (mEglBase != null) {
            mEglBase.release();
            mEglBase = null;
        }

        // Clears the video filter and EGL context so the static capturer observer holds nothing
        // from this session.
        LiteNativeCapturerObserver.setFilter(null);
        LiteNativeCapturerObserver.setEGLBase(null);

        releaseEglHandler();
        Logging.i(TAG, "release finish");
    }

    /**
     * No-op when no filtered frame ever created the GL thread. Otherwise the release of the
     * callback EGL base is posted to the GL thread, where that context was made current, and the
     * quit request is issued after the post.
     */
    private void releaseEglHandler() {
        if (mEglHandler == null) {
            return;
        }
        Logging.i(TAG, "release egl handler start");
        mEglHandler.post(() -> {
            if (mEglBaseVideoCallback != null) {
                mEglBaseVideoCallback.release();
                mEglBaseVideoCallback = null;
            }
            Logging.i(TAG, "release egl handler end");
        });
        LooperUtils.quitSafely(mEglHandler);

        // Fields are cleared on the calling thread; the next filtered frame after a new
        // setVideoCallback creates a fresh thread and buffer.
        mCallbackDirectBuffer = null;
        mEglHandler = null;
    }

    @Override
    public int joinChannel(String token, String channelName, long optionalUid) {
        if (checkUninitialized("joinChannel, channelName:" + channelName + ", uid:" + optionalUid)) {
            return 30005;
        }
        mMainChannel.setChannelName(channelName);
        return mMainChannel.joinChannel(token, optionalUid, null);
    }

    @Override
    public int joinChannel(String token, String channelName, long optionalUid, NERtcJoinChannelOptions channelOptions) {
        if (checkUninitialized("joinChannel, channelName:" + channelName + ", uid:" + optionalUid
                + ", channelOptions:" + channelOptions)) {
            return 30005;
        }
        mMainChannel.setChannelName(channelName);
        return mMainChannel.joinChannel(token, optionalUid, channelOptions);
    }

    @Override
    public int updatePermissionKey(String key) {
        if (checkUninitialized("updatePermissionKey")) {
            return 30005;
        }
        return mMainChannel.updatePermissionKey(key);
    }

    @Override
    public int leaveChannel() {
        if (checkUninitialized("leaveChannel")) {
            return 30005;
        }
        return mMainChannel.leaveChannel();
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        if (checkUninitialized("enableLocalAudio: " + enable)) {
            return 30005;
        }
        return mMainChannel.enableLocalAudio(enable);
    }

    @Override
    public int subscribeRemoteAudioStream(long uid, boolean subscribe) {
        if (checkUninitialized("subscribeRemoteAudioStream uid: " + uid + " ,subscribe: " + subscribe)) {
            return 30005;
        }
        return mMainChannel.subscribeRemoteAudioStream(uid, subscribe);
    }

    @Override
    public int subscribeAllRemoteAudioStreams(boolean subscribe) {
        if (checkUninitialized("subscribeAllRemoteAudioStreams subscribe: " + subscribe)) {
            return 30005;
        }
        return mMainChannel.subscribeAllRemoteAudioStreams(subscribe);
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        if (checkUninitialized("setAudioProfile profile: " + profile + " , scenario: " + scenario)) {
            return 0;
        }
        return mMainChannel.getLiteEngine().setAudioProfileAndScenario(profile, scenario);
    }

    @Override
    public int setAudioProfile(int profile) {
        audioProfile = profile;
        if (checkUninitialized("setAudioProfile profile: " + profile)) {
            return 0;
        }
        return mMainChannel.getLiteEngine().setAudioProfile(profile);
    }

    @Override
    public int setAudioScenario(int scenario) {
        audioScenario = scenario;
        if (checkUninitialized("setAudioScenario scenario: " + scenario)) {
            return 0;
        }
        return mMainChannel.getLiteEngine().setAudioScenario(scenario);
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig) {
        return setCameraCaptureConfig(captureConfig, null);
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig captureConfig, NERtcVideoStreamType streamType) {
        if (checkUninitialized("setCameraCaptureConfig captureConfig: " + captureConfig + " ,streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.setCameraCaptureConfig(captureConfig, streamType);
    }

    @Override
    public int setLocalVideoConfig(NERtcVideoConfig videoConfig) {
        return setLocalVideoConfig(videoConfig, null);
    }

    @Override
    public int setLocalVideoConfig(NERtcVideoConfig videoConfig, NERtcVideoStreamType streamType) {
        if (checkUninitialized("setLocalVideoConfig: " + videoConfig + ", streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.setLocalVideoConfig(videoConfig, streamType);
    }

    @Override
    public int startVideoPreview() {
        return startVideoPreview(null);
    }

    @Override
    public int startVideoPreview(NERtcVideoStreamType streamType) {
        if (checkUninitialized("startVideoPreview streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().startPreview(LiteHelper.getLiteMediaStreamType(streamType));
    }

    @Override
    public int stopVideoPreview() {
        return stopVideoPreview(null);
    }

    @Override
    public int stopVideoPreview(NERtcVideoStreamType streamType) {
        if (checkUninitialized("stopVideoPreview streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopPreview(LiteHelper.getLiteMediaStreamType(streamType));
    }

    @Override
    public int setupLocalVideoCanvas(IVideoRender render) {
        if (checkUninitialized("setupLocalVideoCanvas: " + render)) {
            return 30005;
        }
        return mMainChannel.setupLocalVideoCanvas(null, render);
    }

    @Override
    public int setupRemoteVideoCanvas(IVideoRender render, long userId) {
        if (checkUninitialized("setupRemoteVideoCanvas render: " + render + " uid: " + userId)) {
            return 30005;
        }
        return mMainChannel.setupRemoteVideoCanvas(render, userId);
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        return enableLocalVideo(null, enable);
    }

    @Override
    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        if (checkUninitialized("enableLocalVideo: " + enable + ",streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.enableLocalVideo(streamType, enable);
    }

    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        if (checkUninitialized("subscribeRemoteVideoStream uid: " + uid + " type: " + streamType + " subscribe: " + subscribe)) {
            return 30005;
        }
        return mMainChannel.subscribeRemoteVideoStream(uid, streamType, subscribe);
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (checkUninitialized("muteLocalAudioStream:" + mute)) {
            return 30005;
        }
        return mMainChannel.muteLocalAudioStream(mute);
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        return muteLocalVideoStream(null, mute);
    }

    @Override
    public int muteLocalVideoStream(NERtcVideoStreamType streamType, boolean mute) {
        if (checkUninitialized("muteLocalVideoStream:" + mute + ", streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.muteLocalVideoStream(mute, streamType);
    }

    @Override
    public int sendSEIMsg(String seiMsg, NERtcVideoStreamType streamType) {
        if (checkUninitialized("sendSEIMsg:" + seiMsg + " streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.sendSEIMsg(seiMsg, streamType);
    }

    @Override
    public int sendSEIMsg(String seiMsg) {
        if (checkUninitialized("sendSEIMsg:" + seiMsg)) {
            return 30005;
        }
        return mMainChannel.sendSEIMsg(seiMsg);
    }

    @Override
    public int switchCamera() {
        if (checkUninitialized("switchCamera")) {
            return 30005;
        }
        return mMainChannel.switchCamera();
    }

    @Override
    public boolean isCameraZoomSupported() {
        if (checkUninitialized("isCameraZoomSupported")) {
            return false;
        }
        return mMainChannel.getLiteEngine().isCameraZoomSupported();
    }

    @Override
    public void setCameraZoomFactor(float factor) {
        if (checkUninitialized("setCameraZoomFactor: " + factor)) {
            return;
        }
        mMainChannel.getLiteEngine().setCameraZoomFactor(factor);
    }

    @Override
    public int getCameraCurrentZoom() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return (int) mMainChannel.getLiteEngine().getCameraCurrentZoom();
    }

    @Override
    public int getCameraMaxZoom() {
        if (checkUninitialized("getCameraMaxZoom")) {
            return 30005;
        }
        return (int) mMainChannel.getLiteEngine().getCameraMaxZoom();
    }

    @Override
    public boolean isCameraTorchSupported() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isCameraTorchSupported();
    }

    @Override
    public int setCameraTorchOn(boolean isOn) {
        if (checkUninitialized("setCameraTorchOn: " + isOn)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setCameraTorchOn(isOn);
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isCameraExposurePositionSupported();
    }

    @Override
    public int setCameraExposurePosition(float x, float y) {
        if (checkUninitialized("setCameraExposurePosition, x:" + x + " ,y:" + y)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setCameraExposurePosition(x, y);
    }

    @Override
    public boolean isCameraFocusSupported() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isCameraFocusSupported();
    }

    @Override
    public int setCameraFocusPosition(float x, float y) {
        if (checkUninitialized("setCameraFocusPosition, x:" + x + " ,y:" + y)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setCameraFocusPosition(x, y);
    }

    @Override
    public boolean isSpeakerphoneOn() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().getLoudspeakerMode();
    }

    @Override
    public int setSpeakerphoneOn(boolean on) {
        if (checkUninitialized("setSpeakerphoneOn: " + on)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setLoudspeakerMode(on);
    }

    @Override
    public int setAudioFocusMode(int mode) {
        if (checkUninitialized("setAudioFocusMode: " + mode)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setAudioFocusMode(mode);
    }

    @Override
    public int startAudioDump() {
        if (checkUninitialized("startAudioDump")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().startAudioDump();
    }

    @Override
    public int startAudioDumpWithType(int type) {
        if (checkUninitialized("startAudioDumpWithType: " + type)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().startAudioDumpWithType(type);
    }

    @Override
    public int stopAudioDump() {
        if (checkUninitialized("stopAudioDump")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopAudioDump();
    }

    @Override
    public int setAudioEffectPreset(int effectPreset) {
        if (checkUninitialized("setAudioEffectPreset:" + effectPreset)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setAudioEffectPreset(effectPreset);
    }

    @Override
    public int setVoiceBeautifierPreset(int preset) {
        if (checkUninitialized("setVoiceBeautifierPreset:" + preset)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setVoiceBeautifierPreset(preset);
    }

    @Override
    public int setLocalVoicePitch(double pitch) {
        if (checkUninitialized("setLocalVoicePitch:" + pitch)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setLocalVoicePitch(pitch);
    }

    @Override
    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {
        if (checkUninitialized("setLocalVoiceEqualization, bandFrequency:" + bandFrequency + ", bandGain:" + bandGain)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setLocalVoiceEqualization(bandFrequency, bandGain);
    }

    @Override
    public int setLocalVoiceReverbParam(NERtcReverbParam param) {
        if (param == null) {
            Logging.e(TAG, "setLocalVoiceReverbParam, param is null");
            return 30003;
        }
        if (checkUninitialized(null)) {
            return 30005;
        }
        LiteSDKReverbParam reverbParam = new LiteSDKReverbParam();
        reverbParam.wetGain = param.wetGain;
        reverbParam.dryGain = param.dryGain;
        reverbParam.damping = param.damping;
        reverbParam.roomSize = param.roomSize;
        reverbParam.decayTime = param.decayTime;
        reverbParam.preDelay = param.preDelay;
        return mMainChannel.getLiteEngine().setLocalVoiceReverbParam(reverbParam);
    }

    @Override
    public int setupLocalSubStreamVideoCanvas(IVideoRender render) {
        if (checkUninitialized("setupLocalSubStreamVideoCanvas: " + render)) {
            return 30005;
        }
        return mMainChannel.setupLocalSubStreamVideoCanvas(render);
    }

    @Override
    public int setupLocalVideoCanvas(NERtcVideoStreamType streamType, IVideoRender render) {
        if (checkUninitialized("setupLocalVideoCanvas, streamType :" + streamType + "render:" + render)) {
            return 30005;
        }
        return mMainChannel.setupLocalVideoCanvas(streamType, render);
    }

    @Override
    public int setupRemoteVideoCanvas(NERtcVideoStreamType streamType, IVideoRender render, long userId) {
        if (checkUninitialized("setupRemoteSubStreamVideoCanvas render: " + render + " uid: " + userId)) {
            return 30005;
        }
        return mMainChannel.setupRemoteVideoCanvas(streamType, render, userId);
    }

    @Override
    public int setupRemoteSubStreamVideoCanvas(IVideoRender render, long userId) {
        if (checkUninitialized("setupRemoteSubStreamVideoCanvas render: " + render + " uid: " + userId)) {
            return 30005;
        }
        return mMainChannel.setupRemoteSubStreamVideoCanvas(render, userId);
    }

    @Override
    public int setLocalExternalVideoRenderer(NERtcVideoStreamType streamType, NERtcExternalVideoRenderer renderer) {
        if (checkUninitialized("setLocalExternalVideoRenderer streamType=" + streamType
                + ", renderer=" + CommonUtils.getHashCode(renderer))) {
            return 30005;
        }
        return mMainChannel.setLocalExternalVideoRenderer(streamType, renderer);
    }

    @Override
    public int setRemoteExternalVideoRenderer(NERtcVideoStreamType streamType, long uid, NERtcExternalVideoRenderer renderer) {
        if (checkUninitialized("setRemoteExternalVideoRenderer streamType=" + streamType + ", uid=" + uid
                + ", renderer=" + CommonUtils.getHashCode(renderer))) {
            return 30005;
        }
        return mMainChannel.setRemoteExternalVideoRenderer(streamType, uid, renderer);
    }

    @Override
    public int startScreenCapture(NERtcScreenConfig screenConfig, Intent mediaProjectionPermissionResultData,
                                  final MediaProjection.Callback mediaProjectionCallback) {
        if (mediaProjectionPermissionResultData == null) {
            Logging.e(TAG, "startScreenCapture error invalid param! intent is null");
            return 30003;
        }
        if (checkUninitialized("startScreenCapture screenConfig:" + screenConfig
                + " , intent: " + mediaProjectionPermissionResultData + " , callback: " + mediaProjectionCallback)) {
            return 30005;
        }
        return mMainChannel.startScreenCapture(screenConfig, mediaProjectionPermissionResultData, mediaProjectionCallback);
    }

    @Override
    public void stopScreenCapture() {
        if (checkUninitialized("stopScreenCapture")) {
            return;
        }
        mMainChannel.stopScreenCapture();
    }

    @Override
    public int enableLoopbackRecording(boolean enabled, Intent intent,
                                       final MediaProjection.Callback mediaProjectionCallback) {
        if (checkUninitialized("enableLoopbackRecording, enable: " + enabled + " intent: " + intent + " callback: " + mediaProjectionCallback)) {
            return 30005;
        }
        return mMainChannel.enableLoopbackRecording(enabled, intent, mediaProjectionCallback);
    }

    @Override
    public int adjustLoopBackRecordingSignalVolume(int volume) {
        if (checkUninitialized("adjustLoopBackRecordingSignalVolume, volume: " + volume)) {
            return 30005;
        }
        return mMainChannel.adjustLoopBackRecordingSignalVolume(volume);
    }

    @Override
    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        if (checkUninitialized("subscribeRemoteSubStreamVideo, uid: " + uid + " subscribe: " + subscribe)) {
            return 30005;
        }
        return mMainChannel.subscribeRemoteSubStreamVideo(uid, subscribe);
    }

    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcVideoStreamType videoStreamType, NERtcRemoteVideoStreamType type, boolean subscribe) {
        if (checkUninitialized("subscribeRemoteSubStreamVideo, uid: " + uid + " subscribe: " + subscribe)) {
            return 30005;
        }
        return mMainChannel.subscribeRemoteVideoStream(uid, videoStreamType, type, subscribe);
    }

    @Override
    public int setExternalVideoSource(boolean enabled) {
        return setExternalVideoSource(null, enabled);
    }

    @Override
    public int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enabled) {
        if (checkUninitialized("setExternalVideoSource enable: " + enabled + ", streamType: " + streamType)) {
            return 30005;
        }
        return mMainChannel.setExternalVideoSource(streamType, enabled);
    }

    @Override
    public boolean pushExternalVideoFrame(NERtcVideoFrame frame) {
        return pushExternalVideoFrame(null, frame);
    }

    @Override
    public boolean pushExternalVideoFrame(NERtcVideoStreamType streamType, NERtcVideoFrame frame) {
        if (frame == null || frame.format == null) {
            Logging.i(TAG, "pushExternalVideoFrame frame or format is null");
            return false;
        }

        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return false;
            }

            return mMainChannel.pushExternalVideoFrame(streamType, frame);
        }
    }

    @Override
    public int pushExternalAudioEncodedFrame(NERtcAudioEncodedFrame encodedAudioFrame) {
        return pushExternalAudioEncodedFrameInternal(0, encodedAudioFrame);
    }

    @Override
    public int pushExternalSubStreamAudioEncodedFrame(NERtcAudioEncodedFrame encodedAudioFrame) {
        return pushExternalAudioEncodedFrameInternal(1, encodedAudioFrame);
    }

    @Override
    public int pushExternalVideoEncodedFrame(NERtcVideoStreamType streamType, NERtcVideoEncodedFrame encodedFrame) {
        if (encodedFrame == null || encodedFrame.codecType == null || encodedFrame.frameType == null) {
            Logging.i(TAG, "pushExternalVideoEncodedFrame frame or codecType or frameType is null");
            return 30003;
        }

        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }

            return mMainChannel.getLiteEngine().pushExternalVideoEncodedFrame(LiteHelper.getLiteMediaStreamType(streamType),
                    (encodedFrame.codecType == null ? 3 : encodedFrame.codecType.intValue),
                    (encodedFrame.frameType == null ? 1 : encodedFrame.frameType.intValue),
                    encodedFrame.nalLengths,
                    encodedFrame.nalData,
                    encodedFrame.timestampUs,
                    encodedFrame.width,
                    encodedFrame.height);
        }
    }

    @Override
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        if (checkUninitialized("setExternalAudioSource, enable:" + enabled + ", sampleRate:" + sampleRate + ", channels:" + channels)) {
            return 30005;
        }
        return mMainChannel.setExternalAudioSource(enabled, sampleRate, channels);
    }

    @Override
    public int setPreDecodeObserver(NERtcPreDecodeObserver observer) {
        if (checkUninitialized("setPreDecodeObserver, observer:" + observer)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setPreDecodeObserver(observer == null ? null : new NERtcPreDecodeObserverWrapper(observer));
    }

    @Override
    public int setVideoEncoderQosObserver(NERtcVideoEncoderQosObserver callback) {
        if (checkUninitialized("setVideoEncoderQosObserver, observer:" + callback)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setVideoEncoderQosObserver(callback == null ? null : new NERtcVideoEncoderQosObserverWrapper(callback));
    }

    @Override
    public int pushExternalAudioFrame(NERtcAudioExternalFrame frame) {
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            return mMainChannel.pushExternalAudioFrame(frame, 0);
        }
    }

    @Override
    public int setExternalAudioRender(boolean enabled, int sampleRate, int channels) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        if (sampleRate < 0 || channels < 0) {
            Logging.e(TAG, "setExternalAudioRender invalid param with sampleRate: "
                    + sampleRate + ", channels: " + channels);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setExternalAudioRender(enabled, sampleRate, channels);
    }

    @Override
    public int pullExternalAudioFrame(ByteBuffer data, int dataSize) {
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            if (data == null || data.capacity() < dataSize) {
                return 30003;
            }
            if (!data.isDirect()) {
                return 30003;
            }
            return mMainChannel.getLiteEngine().pullExternalAudioFrame(data, dataSize);
        }
    }

    @Override
    public void setVideoCallback(NERtcVideoCallback videoCallback, boolean textureWithI420) {
        if (checkUninitialized("setVideoCallback, videoCallback:" + videoCallback + ", textureWithI420: " + textureWithI420)) {
            return;
        }
        if (videoCallback == null) {
            LiteNativeCapturerObserver.setFilter(null);
        } else {
            // The anonymous filter keeps one NERtcVideoFrame and the last filtered result in its
            // own fields and reuses them for every frame.
            LiteNativeCapturerObserver.setFilter(new IVideoFrameFilter() {
                NERtcVideoFrame rtcVideoFrame = null;
                VideoFrame filterdFrame = null;

                @Override
                public VideoFrame onVideoFrameFilter(VideoFrame frame) {
                    // 提供独立的处理线程
                    Handler cur = mEglHandler;
                    // The first frame creates the GL thread; later frames reuse it until
                    // releaseEglHandler clears the field.
                    if (cur == null) {
                        HandlerThread handlerThread = new HandlerThread("NERtcGLThread");
                        handlerThread.start();
                        cur = new Handler(handlerThread.getLooper());
                        mEglHandler = cur;
                    }
                    // 构造NERTCVideoFrame
                    if (rtcVideoFrame == null) {
                        rtcVideoFrame = new NERtcVideoFrame();
                    }
                    // Frame metadata is copied into the reused frame object before conversion.
                    rtcVideoFrame.width = frame.getBuffer().getWidth();
                    rtcVideoFrame.height = frame.getBuffer().getHeight();
                    rtcVideoFrame.rotation = frame.getRotation();
                    rtcVideoFrame.timeStamp = frame.getTimestampNs();

                    // I420 size is width*height luma plus two quarter-size chroma planes, for
                    // example 1280x720 gives 921600 + 460800 = 1382400 bytes.
                    int res = rtcVideoFrame.width * rtcVideoFrame.height * 3 / 2;
                    // Array and direct buffer grow together only when a larger frame arrives;
                    // smaller frames keep using the bigger allocation.
                    if (rtcVideoFrame.data == null || rtcVideoFrame.data.length < res) {
                        rtcVideoFrame.data = new byte[res];
                        mCallbackDirectBuffer = ByteBuffer.allocateDirect(rtcVideoFrame.data.length);
                    }
                    // textureWithI420 is passed to the conversion; a null result makes the filter
                    // return null for this frame.
                    rtcVideoFrame = VideoFrameUtils.getNeRTCVideoFrame(frame, textureWithI420, rtcVideoFrame, mCallbackDirectBuffer);
                    if (rtcVideoFrame == null) {
                        return null;
                    }
                    // 需要一个eglContext支撑回调处理
                    ThreadUtils.runOnThreadBlocking(cur, () -> {
                        if (mEglBaseVideoCallback == null) {
                            // Created on the GL thread on first use, sharing sdkConfig.eglContext,
                            // with a dummy pbuffer surface so it can be made current without a
                            // window.
                            mEglBaseVideoCallback = EglBase.create((EglBase.Context) sdkConfig.eglContext, EglBase.ConfigType.kConfigType_PIXEL_BUFFER);
                            mEglBaseVideoCallback.createDummyPbufferSurface();
                            mEglBaseVideoCallback.makeCurrent();
                        }
                        // A false return from the user callback makes the filter return null.
                        boolean ret = videoCallback.onVideoCallback(rtcVideoFrame);
                        if (!ret) {
                            filterdFrame = null;
                            return;
                        }
                        // 如果外面进行了draw操作，内部需要通知wbeRTC进行纹理等效果的使用
                        if (ContextUtils.isUseGlFinish()) {
                            GLES20.glFinish();
                        } else {
                            GLES20.glFlush();
                        }
                        // Builds the outgoing frame from the possibly modified rtcVideoFrame and
                        // the original frame.
                        filterdFrame = VideoFrameUtils.getWebRtcVideoFrame(rtcVideoFrame, frame);
                    });
                    return filterdFrame;
                }
            });
        }
        // The report runs after the filter change; a null callback is recorded as the string null.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("callback",
                    (videoCallback != null ? String.valueOf(videoCallback.hashCode()) : "null"));
            jsonObject.put("force_i420", textureWithI420);
            mMainChannel.getLiteEngine().reportApiEvent("setVideoCallback", 0, jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int setAudioFrameObserver(NERtcAudioFrameObserver observer) {
        if (checkUninitialized("setAudioFrameObserver, observer:" + observer)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setAudioFrameObserver(observer == null ? null : new NERtcAudioFrameObserverWrapper(observer));
    }

    @Override
    public int setAudioProcessObserver(NERtcAudioProcessObserver audioProcessObserver) {
        if (checkUninitialized("setAudioProcessObserver, observer:" + audioProcessObserver)) {
            return 30005;
        }
        return mMainChannel.setAudioProcessObserver(audioProcessObserver);
    }

    @Override
    public int setRecordingAudioFrameParameters(NERtcAudioFrameRequestFormat format) {
        if (checkUninitialized("setRecordingAudioFrameParameters, format:" + format)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setRecordingAudioFrameParameters(LiteHelper.getLiteAudioFrameRequestFormat(format));
    }

    @Override
    public int setPlaybackAudioFrameParameters(NERtcAudioFrameRequestFormat format) {
        if (checkUninitialized("setRecordingAudioFrameParameters, format:" + format)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setPlaybackAudioFrameParameters(LiteHelper.getLiteAudioFrameRequestFormat(format));
    }

    @Override
    public int setPlaybackBeforeMixingAudioFrameParameters(NERtcAudioFrameRequestFormat format) {
        if (checkUninitialized("setRecordingAudioFrameParameters, format:" + format)) {
            return 30005;
        }
        if (format == null) {
            Logging.e(TAG, "setPlaybackAudioFrameParameters, invalid params");
            return 30003;
        }
        return mMainChannel.getLiteEngine().setPlaybackBeforeMixingAudioFrameParameters(LiteHelper.getLiteAudioFrameRequestFormat(format));
    }

    @Override
    public int setMixedAudioFrameParameters(NERtcAudioFrameRequestFormat format) {
        if (checkUninitialized("setRecordingAudioFrameParameters, format:" + format)) {
            return 30005;
        }
        if (format == null) {
            Logging.e(TAG, "setMixedAudioFrameParameters, invalid params");
            return 30003;
        }
        return mMainChannel.getLiteEngine().setMixedAudioFrameParameters(LiteHelper.getLiteAudioFrameRequestFormat(format));
    }

    @Override
    public void postOnGLThread(Runnable r) {
        Handler cur = mEglHandler;
        if (cur == null || !cur.post(r)) {
            Logging.e(TAG, "postOnGLThread failed:" + r + ", handler: " + cur);
        }
    }

    @Override
    public void setStatsObserver(NERtcStatsObserver statsObserver) {
        if (checkUninitialized("setStatsObserver, observer:" + statsObserver)) {
            return;
        }
        mMainChannel.setStatsObserver(statsObserver);
    }

    @Override
    public int enableAudioVolumeIndication(boolean enable, int interval) {
        if (checkUninitialized("enableAudioVolumeIndication, enable:" + enable + ", interval:" + interval)) {
            return 30005;
        }
        return mMainChannel.enableAudioVolumeIndication(enable, interval, false);
    }

    @Override
    public int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad) {
        if (checkUninitialized("enableAudioVolumeIndication, enable:" + enable + ", interval:" + interval + ", enableVad: " + enableVad)) {
            return 30005;
        }
        return mMainChannel.enableAudioVolumeIndication(enable, interval, enableVad);
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (checkUninitialized("adjustRecordingSignalVolume, volume:" + volume)) {
            return 30005;
        }

        if (volume < 0) {
            Logging.e(TAG, "adjustRecordingSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().adjustRecordingSignalVolume(volume);
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (checkUninitialized("adjustPlaybackSignalVolume, volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "adjustPlaybackSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().adjustPlaybackSignalVolume(volume);
    }

    @Override
    public int startAudioMixing(NERtcCreateAudioMixingOption option) {
        if (checkUninitialized("startAudioMixing, path:" + option.path)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().startAudioMixing(LiteHelper.getLiteAudioMixingOption(option));
    }

    @Override
    public int stopAudioMixing() {
        if (checkUninitialized("stopAudioMixing")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopAudioMixing();
    }

    @Override
    public int pauseAudioMixing() {
        if (checkUninitialized("pauseAudioMixing")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().pauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {
        if (checkUninitialized("resumeAudioMixing")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().resumeAudioMixing();
    }

    @Override
    public int setAudioMixingSendVolume(int volume) {
        if (checkUninitialized("setAudioMixingSendVolume")) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "setAudioMixingSendVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setAudioMixingSendVolume(volume);
    }

    @Override
    public int getAudioMixingSendVolume() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getAudioMixingSendVolume();
    }

    @Override
    public int setAudioMixingPlaybackVolume(int volume) {
        if (checkUninitialized("setAudioMixingPlaybackVolume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "adjustLoopBackRecordingSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setAudioMixingPlaybackVolume(volume);
    }

    @Override
    public int getAudioMixingPlaybackVolume() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getAudioMixingPlaybackVolume();
    }

    @Override
    public long getAudioMixingDuration() {
        if (checkUninitialized(null)) {
            return 30005L;
        }
        return mMainChannel.getLiteEngine().getAudioMixingDuration();
    }

    @Override
    public long getAudioMixingCurrentPosition() {
        if (checkUninitialized(null)) {
            return 30005L;
        }
        return mMainChannel.getLiteEngine().getAudioMixingCurrentPosition();
    }

    @Override
    public int setAudioMixingPosition(long position) {
        if (checkUninitialized("setAudioMixingPosition:" + position)) {
            return 30005;
        }
        if (position < 0) {
            Logging.e(TAG, "setAudioMixingPosition invalid param with position: " + position);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setAudioMixingPosition(position);
    }

    @Override
    public int playEffect(int effectId, NERtcCreateAudioEffectOption option) {
        if (checkUninitialized("playEffect:" + effectId + ", path:" + option.path)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().playEffect(effectId, LiteHelper.getLiteAudioEffectOption(option));
    }

    @Override
    public int stopEffect(int effectId) {
        if (checkUninitialized("stopEffect:" + effectId)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopEffect(effectId);
    }

    @Override
    public int stopAllEffects() {
        if (checkUninitialized("stopAllEffects")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopAllEffects();
    }

    @Override
    public int pauseEffect(int effectId) {
        if (checkUninitialized("pauseEffect:" + effectId)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().pauseEffect(effectId);
    }

    @Override
    public int resumeEffect(int effectId) {
        if (checkUninitialized("resumeEffect:" + effectId)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().resumeEffect(effectId);
    }

    @Override
    public int pauseAllEffects() {
        if (checkUninitialized("pauseAllEffects")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().pauseAllEffects();
    }

    @Override
    public int resumeAllEffects() {
        if (checkUninitialized("resumeAllEffects")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().resumeAllEffects();
    }

    @Override
    public int setEffectSendVolume(int effectId, int volume) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "setEffectSendVolume invalid param with effectId: " + effectId + "volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setEffectSendVolume(effectId, volume);
    }

    @Override
    public int getEffectSendVolume(int effectId) {
        if (checkUninitialized("getEffectSendVolume, effectId:" + effectId)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getEffectSendVolume(effectId);
    }

    @Override
    public int setEffectPlaybackVolume(int effectId, int volume) {
        if (checkUninitialized("setEffectPlaybackVolume, effectId:" + effectId + ", volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "setEffectPlaybackVolume invalid param with effectId: " + effectId + "volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setEffectPlaybackVolume(effectId, volume);
    }

    @Override
    public int setEffectPosition(int effectId, long position) {
        if (checkUninitialized("setEffectPosition, effectId:" + effectId + ", position:" + position)) {
            return 30005;
        }
        if (position < 0) {
            Logging.e(TAG, "setEffectPosition invalid param with position: " + position);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setEffectPosition(effectId, position);
    }

    @Override
    public int setEffectPitch(int effectId, int pitch) {
        if (checkUninitialized("setEffectPitch, effectId:" + effectId + ", pitch:" + pitch)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setEffectPitch(effectId, pitch);
    }

    @Override
    public int getEffectPitch(int effectId) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getEffectPitch(effectId);
    }

    @Override
    public int setNERtcCallback(NERtcCallback callback) {
        int code = 0;
        if (checkUninitialized("setNERtcCallback, callback:" + callback)) {
            code = 30005;
        } else {
            NERtcCallback newCallback = (callback == null) ? new EmptyNERtcCallbackEx() : callback;
            this.mCallback = newCallback;
            mMainChannel.setMainChannelNERtcCallback(newCallback);
        }
        if (mMainChannel != null) {
            Map<String, String> infoMap = new HashMap<>();
            infoMap.put("callback", hashCodeStr(callback));
            mMainChannel.getLiteEngine().reportApiEvent("setNERtcCallback", code, infoMap.toString());
        }
        return code;
    }

    @Override
    public void setCallbackHandler(Handler callbackHandler) {
        int code = 0;
        if (checkUninitialized("setListenerHandler, listenerHandler:" + callbackHandler)) {
            code = 30005;
        } else {
            mMainChannel.setChannelCallbackHandler(callbackHandler);
        }

        if (mMainChannel != null) {
            Map<String, Object> infoMap = new HashMap<>();
            infoMap.put("callbackHandler", callbackHandler);
            mMainChannel.getLiteEngine().reportApiEvent("setCallbackHandler", code, infoMap.toString());
        }
    }

    @Override
    public int setAudioRecvRange(int audible, int conversational, NERtcDistanceRolloffModel model) {
        if (checkUninitialized("setAudioRecvRange audibleDistance:" + audible
                + " ，conversationalDistance: " + conversational + ", rollOff: " + model)) {
            return 30005;
        }
        return mMainChannel.setAudioRecvRange(audible, conversational, model);
    }

    @Override
    public int updateSelfPosition(NERtcPositionInfo info) {
        if (checkUninitialized("updateSelfPosition info:" + info)) {
            return 30005;
        }
        return mMainChannel.updateSelfPosition(info);
    }

    @Override
    public int enableSpatializerRoomEffects(boolean enable) {
        if (checkUninitialized("EnableSpatializerRoomEffects enable:" + enable)) {
            return 30005;
        }
        return mMainChannel.enableSpatializerRoomEffects(enable);
    }

    @Override
    public int setSpatializerRoomProperty(NERtcSpatializerRoomProperty property) {
        if (checkUninitialized("NERtcSpatializerRoomProperty property:" + property)) {
            return 30005;
        }
        return mMainChannel.setSpatializerRoomProperty(property);
    }

    @Override
    public int setSpatializerRenderMode(NERtcSpatializerRenderMode mode) {
        if (checkUninitialized("SetSpatializerRenderMode mode:" + mode)) {
            return 30005;
        }
        return mMainChannel.setSpatializerRenderMode(mode);
    }

    @Override
    public int enableSpatializer(boolean enable, boolean applyToTeam) {
        if (checkUninitialized("EnableSpatializer enable:" + enable + ", applyToTeam: " + applyToTeam)) {
            return 30005;
        }
        return mMainChannel.enableSpatializer(enable, applyToTeam);
    }

    @Override
    public int getFeatureSupportedType(NERtcFeatureType type) {
        if (checkUninitialized("getFeatureSupportedType featureType:" + type)) {
            return 30005;
        }
        return mMainChannel.getFeatureSupportedType(type);
    }

    @Override
    public int initSpatializer() {
        if (checkUninitialized("initSpatializer")) {
            return 30005;
        }
        return mMainChannel.initSpatializer();
    }

    @Override
    public int setRangeAudioMode(NERtcRangeAudioMode mode) {
        if (checkUninitialized("setRangeAudioMode mode:" + mode)) {
            return 30005;
        }
        return mMainChannel.setRangeAudioMode(mode);
    }

    @Override
    public int setRangeAudioTeamID(int teamID) {
        if (checkUninitialized("setRangeAudioTeamID teamId:" + teamID)) {
            return 30005;
        }
        return mMainChannel.setRangeAudioTeamID(teamID);
    }

    @Override
    public int setSubscribeAudioBlocklist(long[] uidArray, NERtcAudioStreamType audioStreamType) {
        if (checkUninitialized("setSubscribeAudioBlocklist")) {
            return 30005;
        }
        return mMainChannel.setSubscribeAudioBlocklist(uidArray, audioStreamType);
    }

    @Override
    public int setSubscribeAudioAllowlist(long[] uidArray) {
        if (checkUninitialized("setSubscribeAudioAllowlist")) {
            return 30005;
        }
        return mMainChannel.setSubscribeAudioAllowlist(uidArray);
    }

    @Override
    public int startPushStreaming(NERtcPushStreamingConfig config) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        if (config == null) {
            Logging.e(TAG, "startPushStreaming invalid param with config is null");
            return 30003;
        }
        return mMainChannel.getLiteEngine().startPushStreaming(config.streamingUrl,
                LiteHelper.getLiteJoinParameter(
                        config.streamingRoomInfo.token,
                        config.streamingRoomInfo.channelName,
                        config.streamingRoomInfo.uid,
                        null));
    }

    @Override
    public int stopPushStreaming() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopPushStreaming();
    }

    @Override
    public int startASRCaption(NERtcASRCaptionConfig config) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().startASRCaption(LiteHelper.getLiteASRCaptionConfig(config));
    }

    @Override
    public int stopASRCaption() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopASRCaption();
    }

    @Override
    public int aiManualInterrupt(long uid) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().aiManualInterrupt(uid);
    }

    @Override
    public int getEffectPlaybackVolume(int effectId) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getEffectPlaybackVolume(effectId);
    }

    @Override
    public long getEffectCurrentPosition(int effectId) {
        if (checkUninitialized(null)) {
            return 30005L;
        }
        return mMainChannel.getLiteEngine().getEffectCurrentPosition(effectId);
    }

    @Override
    public long getEffectDuration(int effectId) {
        if (checkUninitialized(null)) {
            return 30005L;
        }
        return mMainChannel.getLiteEngine().getEffectDuration(effectId);
    }

    @Override
    public int enableEarback(boolean enabled, int volume) {
        if (checkUninitialized("enableEarback, enabled:" + enabled + ", volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "enableEarback invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().enableEarback(enabled, volume);
    }

    @Override
    public int setEarbackVolume(int volume) {
        if (checkUninitialized("setEarbackVolume, volume:" + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "setEarbackVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mMainChannel.getLiteEngine().setEarbackVolume(volume);
    }

    @Override
    public int setPlayoutDeviceMute(boolean mute) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setPlayoutDeviceMute(mute);
    }

    @Override
    public boolean isPlayoutDeviceMute() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isPlayoutDeviceMute();
    }

    @Override
    public int setRecordDeviceMute(boolean mute) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setRecordDeviceMute(mute);
    }

    @Override
    public boolean isRecordDeviceMute() {
        if (checkUninitialized(null)) {
            return false;
        }
        return mMainChannel.getLiteEngine().isRecordDeviceMute();
    }

    @Override
    public void uploadSdkInfo() {
        if (checkUninitialized("uploadSdkInfo")) {
            return;
        }
        mMainChannel.getLiteEngine().uploadSdkInfo();
    }

    @Override
    public int addLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, AddLiveTaskCallback callback) {
        if (checkUninitialized("addLiveStreamTask taskInfo:" + taskInfo + " ，callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.addLiveStreamTask(taskInfo, callback);
    }

    @Override
    public int updateLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, UpdateLiveTaskCallback callback) {
        if (checkUninitialized("updateLiveStreamTask taskInfo:" + taskInfo + " ，callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.updateLiveStreamTask(taskInfo, callback);
    }

    @Override
    public int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback callback) {
        if (checkUninitialized("removeLiveStreamTask taskId:" + taskId + " ，callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.removeLiveStreamTask(taskId, callback);
    }

    @Override
    public int setChannelProfile(int profile) {
        if (checkUninitialized("setChannelProfile: " + profile)) {
            return 30005;
        }
        return mMainChannel.setChannelProfile(profile);
    }

    @Override
    public int enableDualStreamMode(boolean enabled) {
        if (checkUninitialized("enableDualStreamMode: " + enabled)) {
            return 30005;
        }
        return mMainChannel.enableDualStreamMode(enabled);
    }

    @Override
    public int getConnectionState() {
        if (checkUninitialized(null)) {
            return 0;
        }
        return mMainChannel.getConnectionState();
    }

    @Override
    public int setClientRole(int role) {
        if (checkUninitialized("setClientRole: " + role)) {
            return 30005;
        }
        return mMainChannel.setClientRole(role);
    }

    @Override
    public int takeLocalSnapshot(NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        if (checkUninitialized("takeLocalSnapshot streamType: " + streamType + " ,callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.takeLocalSnapshot(streamType, callback);
    }

    @Override
    public int takeRemoteSnapshot(long uid, NERtcVideoStreamType streamType, NERtcTakeSnapshotCallback callback) {
        if (checkUninitialized("takeRemoteSnapshot uid: " + uid + " ,streamType: " + streamType + " ,callback: " + callback)) {
            return 30005;
        }
        return mMainChannel.takeRemoteSnapshot(uid, streamType, callback);
    }

    @Override
    public int switchChannel(String token, String channelName) {
        if (checkUninitialized("switchChannel channelName: " + channelName)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().switchChannel(LiteHelper.getLiteSwitchParameter(token, channelName, null));
    }

    @Override
    public int switchChannel(String token, String channelName, NERtcJoinChannelOptions channelOptions) {
        if (checkUninitialized("switchChannel channelName: " + channelName + ", channelOptions:" + channelOptions)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().switchChannel(LiteHelper.getLiteSwitchParameter(token, channelName, channelOptions));
    }

    @Override
    public int startAudioRecording(String filePath, int sampleRate, int quality) {
        if (checkUninitialized("startAudioRecording filePath: " + filePath + " ,sampleRate: " + sampleRate + " ,quality: " + quality)) {
            return 30005;
        }
        if (sampleRate < 0) {
            Logging.e(TAG, "startAudioRecording invalid param with sampleRate:" + sampleRate + ", quality:" + quality);
            return 30003;
        }
        return mMainChannel.getLiteEngine().startAudioRecording(filePath, sampleRate, quality);
    }

    @Override
    public int startAudioRecordingWithConfig(NERtcAudioRecordingConfiguration recordingConfiguration) {
        if (recordingConfiguration == null) {
            Logging.e(TAG, "startAudioRecordingWithConfig invalid param");
            return 30003;
        }
        if (checkUninitialized("startAudioRecordingWithConfig")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().startAudioRecordingWithConfig(recordingConfiguration.recordFilePath,
                recordingConfiguration.recordSampleRate,
                recordingConfiguration.recordQuality,
                recordingConfiguration.recordPosition == null ? 0 : recordingConfiguration.recordPosition.ordinal(),
                recordingConfiguration.recordCycleTime == null ? 0 : recordingConfiguration.recordCycleTime.getValue());
    }

    @Override
    public int stopAudioRecording() {
        if (checkUninitialized("stopAudioRecording")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().stopAudioRecording();
    }

    @Override
    public int getAudioMixingPitch() {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().getAudioMixingPitch();
    }

    @Override
    public int setAudioMixingPitch(int pitch) {
        if (checkUninitialized("setAudioMixingPitch , pitch: " + pitch)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setAudioMixingPitch(pitch);
    }

    @Override
    public int setLocalMediaPriority(int p, boolean preemptive) {
        if (checkUninitialized("setLocalMediaPriority priority: " + p + " ,isPreemptive: " + preemptive)) {
            return 30005;
        }
        return mMainChannel.setLocalMediaPriority(p, preemptive);
    }

    @Override
    public int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration relayConfiguration) {
        if (checkUninitialized("startChannelMediaRelay config: " + relayConfiguration)) {
            return 30005;
        }
        return mMainChannel.startChannelMediaRelay(relayConfiguration);
    }

    @Override
    public int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration relayConfiguration) {
        if (checkUninitialized("updateChannelMediaRelay config: " + relayConfiguration)) {
            return 30005;
        }
        return mMainChannel.updateChannelMediaRelay(relayConfiguration);
    }

    @Override
    public int stopChannelMediaRelay() {
        if (checkUninitialized("stopChannelMediaRelay")) {
            return 30005;
        }
        return mMainChannel.stopChannelMediaRelay();
    }

    @Override
    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        if (checkUninitialized("adjustUserPlaybackSignalVolume uid: " + uid + " ,volume: " + volume)) {
            return 30005;
        }
        return mMainChannel.adjustUserPlaybackSignalVolume(uid, volume);
    }

    @Override
    public int adjustChannelPlaybackSignalVolume(int volume) {
        if (checkUninitialized("adjustChannelPlaybackSignalVolume volume: " + volume)) {
            return 30005;
        }
        return mMainChannel.adjustChannelPlaybackSignalVolume(volume);
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        if (checkUninitialized("setLocalPublishFallbackOption option: " + option)) {
            return 30005;
        }
        return mMainChannel.setLocalPublishFallbackOption(option);
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        if (checkUninitialized("setRemoteSubscribeFallbackOption option: " + option)) {
            return 30005;
        }
        return mMainChannel.setRemoteSubscribeFallbackOption(option);
    }

    @Override
    public int enableSuperResolution(boolean enabled) {
        if (checkUninitialized("enableSuperResolution: " + enabled)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().enableSuperResolution(enabled);
    }

    @Override
    public int enableEncryption(boolean enabled, NERtcEncryptionConfig config) {
        if (checkUninitialized("enableEncryption: " + enabled)) {
            return 30005;
        }
        return mMainChannel.enableEncryption(enabled, config);
    }

    @Override
    public NERtcChannel createChannel(String channelName) {
        Logging.i(TAG, "createChannel: " + channelName);
        return new RtcChannelImpl(channelName, mCallback, false, mChannelList, mEngineLock);
    }

    @Override
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        if (checkUninitialized("startLastmileProbeTest: " + config)) {
            return 30005;
        }
        return mMainChannel.startLastmileProbeTest(config);
    }

    @Override
    public int stopLastmileProbeTest() {
        if (checkUninitialized("stopLastmileProbeTest")) {
            return 30005;
        }
        return mMainChannel.stopLastmileProbeTest();
    }

    @Override
    public int enableVideoCorrection(boolean enable) {
        if (checkUninitialized("enableVideoCorrection: " + enable)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().enableLocalVideoCorrection(enable);
    }

    @Override
    public int setVideoCorrectionConfig(NERtcVideoCorrectionConfiguration config) {
        if (checkUninitialized("setVideoCorrectionConfig: " + config)) {
            return 30005;
        }
        if (config == null) {
            return mMainChannel.getLiteEngine().setLocalVideoCorrectionConfig(true, LiteHelper.getLiteVideoCorrection(null));
        }
        return mMainChannel.getLiteEngine().setLocalVideoCorrectionConfig(false, LiteHelper.getLiteVideoCorrection(config));
    }

    @Override
    public int enableVirtualBackground(boolean enable, NERtcVirtualBackgroundSource backgroundSource) {
        if (checkUninitialized("enableVirtualBackground " + enable + ", " + backgroundSource)) {
            return 30005;
        }
        if (enable && backgroundSource == null) {
            Logging.e(TAG, "enableVirtualBackground invalid parameters");
            mMainChannel.getLiteEngine().reportApiEvent("enableVirtualBackground", 30003, null);
            return 30003;
        }
        return mMainChannel.getLiteEngine().enableVirtualBackground(enable, LiteHelper.getLiteVirtualBackgroundSource(backgroundSource));
    }

    @Override
    public int enableVirtualBackground(boolean enable, NERtcVirtualBackgroundSource backgroundSource, boolean force) {
        if (checkUninitialized("enableVirtualBackground " + enable + ", " + backgroundSource + ", force " + force)) {
            return 30005;
        }
        if (enable && backgroundSource == null) {
            Logging.e(TAG, "enableVirtualBackground invalid parameters");
            mMainChannel.getLiteEngine().reportApiEvent("enableVirtualBackground", 30003, null);
            return 30003;
        }
        return mMainChannel.getLiteEngine().enableVirtualBackgroundForce(enable,
                LiteHelper.getLiteVirtualBackgroundSource(backgroundSource), force);
    }

    @Override
    public int setRemoteHighPriorityAudioStream(boolean enabled, long uid) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.setRemoteHighPriorityAudioStream(enabled, uid);
    }

    @Override
    public int setCloudProxy(int proxyType) {
        if (checkUninitialized("setCloudProxy: " + proxyType)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setCloudProxy(proxyType);
    }

    @Override
    public int startBeauty() {
        if (checkUninitialized("startBeauty")) {
            return 30005;
        }
        int ret = 0;

        // Base directory for beauty files, taken with an empty subpath.
        String path = BeautyFileUtil.getFilePath(ContextUtils.getContext(), "");
        BeautyFileUtil.copyModelFiles(ContextUtils.getContext());

        // copy assets
        String versionFile = BeautyFileUtil.getFilePath(ContextUtils.getContext(), "assetsVersion");
        // If the marker exists, its first line is compared, trimmed and case-insensitively, with
        // the expected string; if it is absent, it is written with that string and copyAssets
        // stays true, so the first run always copies.
        File file = new File(versionFile);
        boolean copyAssets = true;
        try {
            if (file.exists()) {
                BufferedReader bf = new BufferedReader(new FileReader(file));
                String ver = bf.readLine();
                bf.close();
                // 版本文件为空或版本不一致时重新拷贝
                copyAssets = ver == null || !ver.trim().equalsIgnoreCase("5.6.50");
            } else {
                // create version file
                BufferedWriter bw = new BufferedWriter(new FileWriter(file));
                bw.write("5.6.50");
                bw.close();
            }
        } catch (IOException e) {
            // An I/O error on the marker gives 30006 and skips both the copy and the file checks.
            ret = 30006;
            Logging.w(TAG, "startBeauty " + e.toString());
        }
        if (ret == 0) {
            // copyAssets chooses whether existing files under the beauty folder are recopied.
            BeautyFileUtil.copyAllFiles(ContextUtils.getContext(), "beauty", copyAssets);
            file = new File(path, "model.dat");
            File templateFile = new File(path, "beauty");
            // Missing files return 30005, the same value the uninitialized path returns.
            if (!file.exists()) {
                ret = 30005;
                Logging.w(TAG, "startBeauty model.dat not prepared");
            } else if (!templateFile.exists()) {
                ret = 30005;
                Logging.w(TAG, "startBeauty beauty template not prepared");
            }
        }

        if (ret != 0) {
            mMainChannel.getLiteEngine().reportApiEvent("startBeauty", ret, null);
        } else {
            // Only when preparation succeeded is the engine's own result returned.
            ret = mMainChannel.getLiteEngine().initBeauty(path);
            if (ret != 0) {
                Logging.w(TAG, "startBeauty initBeauty failed, return " + ret);
            }
        }
        return ret;
    }

    @Override
    public void stopBeauty() {
        if (checkUninitialized("stopBeauty")) {
            return;
        }
        mMainChannel.getLiteEngine().destroyBeauty();
    }

    @Override
    public int enableBeauty(boolean enabled) {
        if (checkUninitialized("enableBeauty")) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().enableBeauty(enabled);
    }

    @Override
    public int setBeautyEffect(NERtcBeautyEffectType type, float value) {
        if (checkUninitialized("setBeautyEffect level: " + value)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setBeautyEffect(type.getValue(), value);
    }

    @Override
    public int addBeautyFilter(String path) {
        if (checkUninitialized("addBeautyFilter path: " + path)) {
            return 30005;
        }
        File file = new File(TextUtils.isEmpty(path) ? "" : path, "template.json");
        if (!file.exists()) {
            mMainChannel.getLiteEngine().reportApiEvent("addBeautyFilter",
                    30003, null);
            Logging.w(TAG, "addBeautyFilter failed, " + file.getAbsolutePath() + " not exist");
            return 30003;
        }
        return mMainChannel.getLiteEngine().addExtraTemplate(
                LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeFilter.getValue(),
                file.getAbsolutePath());
    }

    @Override
    public void removeBeautyFilter() {
        if (checkUninitialized("removeBeautyFilter")) {
            return;
        }
        mMainChannel.getLiteEngine().removeExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeFilter.getValue());
    }

    @Override
    public int setBeautyFilterLevel(float value) {
        if (checkUninitialized("setBeautyFilterLevel level: " + value)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setBeautyEffect(-1, value);
    }

    @Override
    public int addBeautySticker(String path) {
        if (checkUninitialized("addBeautySticker path: " + path)) {
            return 30005;
        }
        File file = new File(TextUtils.isEmpty(path) ? "" : path, "template.json");
        if (!file.exists()) {
            mMainChannel.getLiteEngine().reportApiEvent("addBeautySticker",
                    30003, null);
            Logging.w(TAG, "addBeautySticker failed, " + file.getAbsolutePath() + " not exist");
            return 30003;
        }
        return mMainChannel.getLiteEngine().addExtraTemplate(
                LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeSticker.getValue(),
                file.getAbsolutePath());
    }

    @Override
    public void removeBeautySticker() {
        if (checkUninitialized("removeBeautySticker")) {
            return;
        }
        mMainChannel.getLiteEngine().removeExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeSticker.getValue());
    }

    @Override
    public int addBeautyMakeup(String path) {
        if (checkUninitialized("addBeautyMakeup path: " + path)) {
            return 30005;
        }
        File file = new File(TextUtils.isEmpty(path) ? "" : path, "template.json");
        if (!file.exists()) {
            mMainChannel.getLiteEngine().reportApiEvent("addBeautyMakeup",
                    30003, null);
            Logging.w(TAG, "addBeautyMakeup failed, " + file.getAbsolutePath() + " not exist");
            return 30003;
        }
        return mMainChannel.getLiteEngine().addExtraTemplate(
                LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeMakeup.getValue(),
                file.getAbsolutePath());
    }

    @Override
    public void removeBeautyMakeup() {
        if (checkUninitialized("removeBeautyMakeup")) {
            return;
        }
        mMainChannel.getLiteEngine().removeExtraTemplate(LiteSDKBeautyExtraTemplateType.kRTCBeautyExtraTemplateTypeMakeup.getValue());
    }

    @Override
    public int setLocalVideoWatermarkConfigs(NERtcVideoStreamType streamType, NERtcVideoWatermarkConfig config) {
        if (checkUninitialized("setLocalVideoWatermarkConfigs type: " + streamType + " ,config: " + config)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setLocalVideoWatermarkConfigs(
                LiteHelper.getLiteMediaStreamType(streamType),
                LiteHelper.getLiteVideoWatermarkConfig(config));
    }

    @Override
    public int switchCameraWithPosition(int pos) {
        if (checkUninitialized("switchCameraWithPosition" + ", pos: " + pos)) {
            return 30005;
        }
        return mMainChannel.switchCameraWithPosition(pos);
    }

    @Override
    public int setAudioSubscribeOnlyBy(long[] allowlist) {
        if (checkUninitialized("setAudioSubscribeOnlyBy")) {
            return 30005;
        }
        return mMainChannel.setAudioSubscribeOnlyBy(allowlist);
    }

    @Override
    public int enableLocalSubStreamAudio(boolean enable) {
        if (checkUninitialized("enableLocalSubStreamAudio: " + enable)) {
            return 30005;
        }
        return mMainChannel.enableLocalSubStreamAudio(enable);
    }

    @Override
    public int subscribeRemoteSubStreamAudio(long uid, boolean subscribe) {
        if (checkUninitialized("subscribeRemoteSubStreamAudio uid: " + uid + " ,subscribe: " + subscribe)) {
            return 30005;
        }
        return mMainChannel.subscribeRemoteSubStreamAudio(uid, subscribe);
    }

    @Override
    public void setStreamAlignmentProperty(boolean enable) {
        if (checkUninitialized("setStreamAlignmentProperty: " + enable)) {
            return;
        }
        mMainChannel.getLiteEngine().setStreamAlignmentProperty(enable);
    }

    @Override
    public long getNtpTimeOffset() {
        if (checkUninitialized(null)) {
            return 0;
        }
        return mMainChannel.getLiteEngine().getNtpTimeOffset();
    }

    @Override
    public int muteLocalSubStreamAudio(boolean muted) {
        if (checkUninitialized("muteLocalSubStreamAudio: " + muted)) {
            return 30005;
        }
        return mMainChannel.muteLocalSubStreamAudio(muted);
    }

    @Override
    public int setExternalSubStreamAudioSource(boolean enable, int sampleRate, int channels) {
        if (checkUninitialized("setExternalSubStreamAudioSource, enable:" + enable + ", sampleRate:" + sampleRate + ", channels:" + channels)) {
            return 30005;
        }
        return mMainChannel.getLiteEngine().setExternalAudioSource(enable, sampleRate, channels, 1);
    }

    @Override
    public int pushExternalSubStreamAudioFrame(NERtcAudioExternalFrame frame) {
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            return mMainChannel.pushExternalAudioFrame(frame, 1);
        }
    }

    @Override
    public int getCurrentCamera() {
        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            return mMainChannel.getCurrentCamera();
        }
    }

    @Override
    public int enableMediaPub(int mediaType, boolean enable) {
        if (checkUninitialized("enableMediaPub: " + enable + " , mediaType: " + mediaType)) {
            return 30005;
        }
        return mMainChannel.enableMediaPub(mediaType, enable);
    }

    @Override
    public int enableLocalData(boolean enabled) {
        if (checkUninitialized("enableLocalData enabled: " + enabled)) {
            return 30005;
        }
        return mMainChannel.enableLocalData(enabled);
    }

    @Override
    public int subscribeRemoteData(boolean subscribe, long userID) {
        if (checkUninitialized("subscribeRemoteData subscribe: " + subscribe + " , userID: " + userID)) {
            return 30005;
        }
        return mMainChannel.subscribeRemoteData(subscribe, userID);
    }

    @Override
    public int sendData(NERtcDataExternalFrame externalFrame) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.sendData(externalFrame);
    }

    @Override
    public int reportCustomEvent(String eventName, String customIdentify, HashMap<String, Object> param) {
        if (checkUninitialized(null)) {
            return 30005;
        }
        return mMainChannel.reportCustomEvent(eventName, customIdentify, param);
    }

    @Override
    public boolean isFeatureSupported(NERtcFeatureType type) {
        if (checkUninitialized("isFeatureSupported")) {
            return false;
        }
        return mMainChannel.getLiteEngine().isFeatureSupport(type.ordinal());
    }

    @Override
    public int getNetworkType() {
        if (checkUninitialized("getNetworkType")) {
            return NERtcConstants.ConnectionType.CONNECTION_UNKNOWN;
        }
        switch (mMainChannel.getLiteEngine().getNetworkType()) {
            case 1:
                return NERtcConstants.ConnectionType.CONNECTION_ETHERNET;
            case 2:
                return NERtcConstants.ConnectionType.CONNECTION_WIFI;
            case 3:
                return NERtcConstants.ConnectionType.CONNECTION_2G;
            case 4:
                return NERtcConstants.ConnectionType.CONNECTION_3G;
            case 5:
                return NERtcConstants.ConnectionType.CONNECTION_4G;
            case 6:
                return NERtcConstants.ConnectionType.CONNECTION_5G;
            case 8:
                return NERtcConstants.ConnectionType.CONNECTION_BLUETOOTH;
            case 9:
                return NERtcConstants.ConnectionType.CONNECTION_NONE;
            default:
                return NERtcConstants.ConnectionType.CONNECTION_UNKNOWN;
        }
    }

    @Override
    public void setParameters(NERtcParameters params) throws IllegalArgumentException {
        if (params == null) {
            return;
        }
        RtcParameters rtcParameters = params.getRawParameters();
        Set<String> keys = rtcParameters.keys();
        // An empty key set returns before the JSON objects are created.
        if (keys.isEmpty()) {
            return;
        }
        if (mSettingJson == null) {
            mSettingJson = new JSONObject();
        }
        if (mPrivateSettingJson == null) {
            mPrivateSettingJson = new JSONObject();
        }
        try {
            // The encrypted-log and debug-environment keys are pushed to the engine immediately,
            // even without a main channel, unlike the keys that wait for the final apply.
            if (rtcParameters.containsKey("sdk.enable.encrypt.log")) {
                mSettingJson.put("sdk.enable.encrypt.log", rtcParameters.getBoolean("sdk.enable.encrypt.log"));
                LiteEngineCenter.setParameters(mSettingJson.toString());
                rtcParameters.removeParameters("sdk.enable.encrypt.log");
            }
            if (rtcParameters.containsKey("key_test_server_uri")) {
                mSettingJson.put("sdk.enable.debug.environment", rtcParameters.getBoolean("key_test_server_uri"));
                LiteEngineCenter.setParameters(mSettingJson.toString());
                ContextUtils.setDebug(rtcParameters.getBoolean("key_test_server_uri"));
                rtcParameters.removeParameters("key_test_server_uri");
            }
            if (rtcParameters.containsKey("key_auto_subscribe_audio")) {
                // From here on some keys are read through params with NERtcParameters constants
                // and others through rtcParameters by literal name; each removes the literal key
                // once stored.
                mSettingJson.put("sdk.auto.subscribe.audio", params.getBoolean(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO));
                rtcParameters.removeParameters("key_auto_subscribe_audio");
            }
            if (rtcParameters.containsKey("key_video_local_preview_mirror")) {
                mSettingJson.put("sdk.mirror.with.front.camera", params.getBoolean(NERtcParameters.KEY_VIDEO_LOCAL_PREVIEW_MIRROR));
                rtcParameters.removeParameters("key_video_local_preview_mirror");
            }
            if (rtcParameters.containsKey("key_server_record_audio")) {
                mSettingJson.put("sdk.enable.record.audio", params.getBoolean(NERtcParameters.KEY_SERVER_RECORD_AUDIO));
                rtcParameters.removeParameters("key_server_record_audio");
            }
            if (rtcParameters.containsKey("key_server_record_video")) {
                mSettingJson.put("sdk.enable.record.video", params.getBoolean(NERtcParameters.KEY_SERVER_RECORD_VIDEO));
                rtcParameters.removeParameters("key_server_record_video");
            }
            if (rtcParameters.containsKey("key_server_record_speaker")) {
                mSettingJson.put("sdk.enable.record.host", params.getBoolean(NERtcParameters.KEY_SERVER_RECORD_SPEAKER));
                rtcParameters.removeParameters("key_server_record_speaker");
            }
            if (rtcParameters.containsKey("key_server_record_mode")) {
                mSettingJson.put("sdk.set.record.type", params.getInteger(NERtcParameters.KEY_SERVER_RECORD_MODE));
                rtcParameters.removeParameters("key_server_record_mode");
            }
            // Mode strings map to 1 for hardware, 0 for software and -1 for anything else,
            // including null.
            if (rtcParameters.containsKey("key_video_encode_mode")) {
                String mode = params.getString(NERtcParameters.KEY_VIDEO_ENCODE_MODE);
                int value;
                if ("media_codec_hardware".equals(mode)) {
                    value = 1;
                } else if ("media_codec_software".equals(mode)) {
                    value = 0;
                } else {
                    value = -1;
                }
                mSettingJson.put("sdk.prefer.encode.mode", value);
                rtcParameters.removeParameters("key_video_encode_mode");
            }
            // Same string-to-int mapping as the encode mode.
            if (rtcParameters.containsKey("key_video_decode_mode")) {
                String mode = params.getString(NERtcParameters.KEY_VIDEO_DECODE_MODE);
                int value;
                if ("media_codec_hardware".equals(mode)) {
                    value = 1;
                } else if ("media_codec_software".equals(mode)) {
                    value = 0;
                } else {
                    value = -1;
                }
                mSettingJson.put("sdk.prefer.decode.mode", value);
                rtcParameters.removeParameters("key_video_decode_mode");
            }
            if (rtcParameters.containsKey("key_video_camera_type")) {
                mSettingJson.put("sdk.set.camera.type", params.getInteger(NERtcParameters.KEY_VIDEO_CAMERA_TYPE));
                rtcParameters.removeParameters("key_video_camera_type");
            }
            if (rtcParameters.containsKey("key_publish_self_stream")) {
                mSettingJson.put("sdk.enable.push.self.stream", params.getBoolean(NERtcParameters.KEY_PUBLISH_SELF_STREAM));
                rtcParameters.removeParameters("key_publish_self_stream");
            }
            if (rtcParameters.containsKey("key_video_send_mode")) {
                mSettingJson.put("sdk.publish.video.mode", params.getInteger(NERtcParameters.KEY_VIDEO_SEND_MODE));
                rtcParameters.removeParameters("key_video_send_mode");
            }
            if (rtcParameters.containsKey("key_auto_subscribe_video")) {
                mSettingJson.put("sdk.auto.subscribe.video", params.getBoolean(NERtcParameters.KEY_AUTO_SUBSCRIBE_VIDEO));
                rtcParameters.removeParameters("key_auto_subscribe_video");
            }
            if (rtcParameters.containsKey("key_auto_subscribe_data")) {
                mSettingJson.put("sdk.auto.subscribe.data", params.getBoolean(NERtcParameters.KEY_AUTO_SUBSCRIBE_DATA));
                rtcParameters.removeParameters("key_auto_subscribe_data");
            }
            if (rtcParameters.containsKey("key_simulator_threshold")) {
                // Sets the emulator threshold directly instead of storing it in the JSON.
                EmulatorCheckUtil.getSingleInstance().setThreshold(params.getInteger(NERtcParameters.KEY_SIMULATOR_THRESHOLD));
                rtcParameters.removeParameters("key_simulator_threshold");
            }
            if (rtcParameters.containsKey("key_audio_bluetooth_sco")) {
                // Stored as 1 or 0; a request to enable becomes 0 when the connect permission
                // check fails.
                boolean enable = params.getBoolean(NERtcParameters.KEY_AUDIO_BLUETOOTH_SCO);
                if (enable && !SystemPermissionUtils.checkBluetoothScoConnectPermission(ContextUtils.getContext())) { //没有权限，强制使用a2dp
                    Logging.e(TAG, "no bluetooth permission so force use a2dp ");
                    enable = false;
                }
                mSettingJson.put("sdk.audio.enable.bluetooth.sco", (enable ? 1 : 0));
                rtcParameters.removeParameters("key_audio_bluetooth_sco");
            }
            if (rtcParameters.containsKey("key_disable_video_decoder")) {
                mSettingJson.put("sdk.disable.video.decoder", params.getBoolean(NERtcParameters.KEY_DISABLE_VIDEO_DECODER));
                rtcParameters.removeParameters("key_disable_video_decoder");
            }
            if (rtcParameters.containsKey("key_enable_1v1_mode")) {
                mSettingJson.put("sdk.enable.1v1.Mode", params.getBoolean(NERtcParameters.KEY_ENABLE_1V1_MODEL));
                rtcParameters.removeParameters("key_enable_1v1_mode");
            }
            if (rtcParameters.containsKey("key_custom_extra_info")) {
                mSettingJson.put("sdk.set.extra.info", params.getString(NERtcParameters.KEY_CUSTOM_EXTRA_INFO));
                rtcParameters.removeParameters("key_custom_extra_info");
            }
            if (rtcParameters.containsKey("key_enable_report_volume_when_mute")) {
                mSettingJson.put("sdk.enable.report.volume.with.mute", params.getBoolean(NERtcParameters.KEY_ENABLE_REPORT_VOLUME_WHEN_MUTE));
                rtcParameters.removeParameters("key_enable_report_volume_when_mute");
            }
            if (rtcParameters.containsKey("key_disable_first_user_create_channel")) {
                mSettingJson.put("sdk.disable.first.user.create.channel", params.getBoolean(NERtcParameters.KEY_DISABLE_FIRST_USER_CREATE_CHANNEL));
                rtcParameters.removeParameters("key_disable_first_user_create_channel");
            }
            if (rtcParameters.containsKey("key_h265_switch")) {
                mSettingJson.put("sdk.prefer.h265", rtcParameters.getBoolean("key_h265_switch"));
                rtcParameters.removeParameters("key_h265_switch");
            }
            if (rtcParameters.containsKey("key_nevc_switch")) {
                mSettingJson.put("sdk.prefer.nevc", rtcParameters.getBoolean("key_nevc_switch"));
                rtcParameters.removeParameters("key_nevc_switch");
            }
            if (rtcParameters.containsKey("key_data_encrypt_mode")) {
                mSettingJson.put("sdk.enable.encrypt.media", rtcParameters.getBoolean("key_data_encrypt_mode"));
                rtcParameters.removeParameters("key_data_encrypt_mode");
            }
            if (rtcParameters.containsKey("key_media_server_uri")) {
                mSettingJson.put("sdk.set.tune.server", rtcParameters.getString("key_media_server_uri"));
                rtcParameters.removeParameters("key_media_server_uri");
            }
            if (rtcParameters.containsKey("key_quic_server_uri")) {
                mSettingJson.put("sdk.set.signal.proxy.server", rtcParameters.getString("key_quic_server_uri"));
                rtcParameters.removeParameters("key_quic_server_uri");
            }
            if (rtcParameters.containsKey("key_dispatcher_forwarded_ip")) {
                mSettingJson.put("sdk.set.forward.server", rtcParameters.getString("key_dispatcher_forwarded_ip"));
                rtcParameters.removeParameters("key_dispatcher_forwarded_ip");
            }
            if (rtcParameters.containsKey("key_audio_aec_enable")) {
                mSettingJson.put("sdk.enable.aec", rtcParameters.getBoolean("key_audio_aec_enable"));
                rtcParameters.removeParameters("key_audio_aec_enable");
            }
            if (rtcParameters.containsKey("key_audio_agc_enable")) {
                mSettingJson.put("sdk.enable.agc", rtcParameters.getBoolean("key_audio_agc_enable"));
                rtcParameters.removeParameters("key_audio_agc_enable");
            }
            if (rtcParameters.containsKey("key_audio_ns_enable")) {
                mSettingJson.put("sdk.enable.ns", rtcParameters.getBoolean("key_audio_ns_enable"));
                rtcParameters.removeParameters("key_audio_ns_enable");
            }
            if (rtcParameters.containsKey("key_audio_external_audio_mix")) {
                mSettingJson.put("sdk.enable.audio.mix", rtcParameters.getBoolean("key_audio_external_audio_mix"));
                rtcParameters.removeParameters("key_audio_external_audio_mix");
            }
            if (rtcParameters.containsKey("key_audio_ai_ns_enable")) {
                mSettingJson.put("sdk.enable.audio.ains", rtcParameters.getBoolean("key_audio_ai_ns_enable"));
                rtcParameters.removeParameters("key_audio_ai_ns_enable");
            }
            if (rtcParameters.containsKey("key_vp8_mode")) {
                mSettingJson.put("sdk.set.vp8.mode", rtcParameters.getInteger("key_vp8_mode"));
                rtcParameters.removeParameters("key_vp8_mode");
            }
            // Keys already in engine naming are copied under the same name.
            if (rtcParameters.containsKey("sdk.audience.keep.audio.recording")) {
                mSettingJson.put("sdk.audience.keep.audio.recording", rtcParameters.getBoolean("sdk.audience.keep.audio.recording"));
                rtcParameters.removeParameters("sdk.audience.keep.audio.recording");
            }
            if (rtcParameters.containsKey("sdk.audio.codec.bitrate")) {
                mSettingJson.put("sdk.audio.codec.bitrate", rtcParameters.getInteger("sdk.audio.codec.bitrate"));
                rtcParameters.removeParameters("sdk.audio.codec.bitrate");
            }
            if (rtcParameters.containsKey("sdk.cdn.gop")) {
                mSettingJson.put("sdk.cdn.gop", rtcParameters.getInteger("sdk.cdn.gop"));
                rtcParameters.removeParameters("sdk.cdn.gop");
            }
            if (rtcParameters.containsKey("key_audiomix_enable_without_mic")) {
                mSettingJson.put("sdk.enable.audio.mixing.pub.standalone",
                        rtcParameters.getBoolean("key_audiomix_enable_without_mic"));
                rtcParameters.removeParameters("key_audiomix_enable_without_mic");
            }
            if (rtcParameters.containsKey("sdk.join.max.time.out")) {
                mSettingJson.put("sdk.join.max.time.out", rtcParameters.getInteger("sdk.join.max.time.out"));
                rtcParameters.removeParameters("sdk.join.max.time.out");
            }
            if (rtcParameters.containsKey("key_disable_sdk_audio_route")) {
                mSettingJson.put("sdk.audio.disable.route",
                        rtcParameters.getBoolean("key_disable_sdk_audio_route"));
                rtcParameters.removeParameters("key_disable_sdk_audio_route");
            }
            if (rtcParameters.containsKey("sdk.disable.getChannelInfo")) {
                // These three keys go to the private JSON under names mapped by LiteHelper and
                // later reach the engine through executePrivateApi, not setParameters.
                mPrivateSettingJson.put(LiteHelper.getLitePrivateParamKey("sdk.disable.getChannelInfo"),
                        rtcParameters.getBoolean("sdk.disable.getChannelInfo"));
                rtcParameters.removeParameters("sdk.disable.getChannelInfo");
            }
            if (rtcParameters.containsKey("sdk.getChannelInfo.custom.data")) {
                mPrivateSettingJson.put(LiteHelper.getLitePrivateParamKey("sdk.getChannelInfo.custom.data"),
                        rtcParameters.getString("sdk.getChannelInfo.custom.data"));
                rtcParameters.removeParameters("sdk.getChannelInfo.custom.data");
            }
            if (rtcParameters.containsKey("sdk.getChannelInfo.response")) {
                mPrivateSettingJson.put(LiteHelper.getLitePrivateParamKey("sdk.getChannelInfo.response"),
                        rtcParameters.getString("sdk.getChannelInfo.response"));
                rtcParameters.removeParameters("sdk.getChannelInfo.response");
            }

            // Remaining keys: names starting with engine., lava. or e. become pass-through JSON,
            // others are merged into mSettingJson. Pass-through is sent now only with a main
            // channel; otherwise init replays mConfigEngineParam.
            String configEngineParam = parseConfigEngineParameters(rtcParameters);
            if (!TextUtils.isEmpty(configEngineParam) && mMainChannel != null) {
                LiteEngineCenter.setPassThroughParameters(configEngineParam);
            }

        } catch (Exception e) {
            // An exception stops processing of later keys, but keys already stored are still
            // applied below.
            String msg = String.valueOf(e.getMessage());
            Logging.e(TAG, msg);
        }

        if (mMainChannel != null) {
            // With a main channel, the whole settings object is resent, including keys from
            // earlier calls.
            LiteEngineCenter.setParameters(mSettingJson.toString());
            if (mPrivateSettingJson != null && mPrivateSettingJson.length() > 0) {
                mMainChannel.getLiteEngine().executePrivateApi(mPrivateSettingJson.toString());
            }
        }
    }

    @Override
    public String getParameter(String key, String parameter) {
        if (mMainChannel != null) {
            String param = LiteHelper.getLitePrivateParamKey(key);
            String ret = mMainChannel.getLiteEngine().getParameters(param, parameter);
            return ret;
        }
        return null;
    }

    private int pushExternalAudioEncodedFrameInternal(int type, NERtcAudioEncodedFrame encodedAudioFrame) {
        // Shared by the main (0) and sub-stream (1) encoded-audio pushes. A null frame or payload
        // type gives 30003 before locking; then each frame field is sent with the payload type as
        // its int value.
        if (encodedAudioFrame == null || encodedAudioFrame.payloadType == null) {
            Logging.i(TAG, "pushExternalAudioEncodedFrame frame or payloadType is null");
            return 30003;
        }

        synchronized (mEngineLock) {
            if (checkUninitialized(null)) {
                return 30005;
            }
            return mMainChannel.getLiteEngine().pushExternalAudioEncodedFrame(type, encodedAudioFrame.data,
                    encodedAudioFrame.timeStampUs, encodedAudioFrame.sampleRate, encodedAudioFrame.channels,
                    encodedAudioFrame.samplesPerChannel, encodedAudioFrame.encodedLen,
                    encodedAudioFrame.encodedTimestamp, encodedAudioFrame.payloadType == null ?
                            111 : encodedAudioFrame.payloadType.intValue,
                    encodedAudioFrame.rmsLevel);
        }
    }

    private String parseConfigEngineParameters(RtcParameters rtcParameters) {
        // Null or empty input returns null. For example keys engine.x=1 and foo=2 store foo in
        // mSettingJson and produce the pass-through string {"engine.x":1}. A key whose value fails
        // to read or store is logged and skipped, and mConfigEngineParam is replaced only when at
        // least one pass-through key exists.
        if (rtcParameters == null) {
            return null;
        }
        Set<String> keys = rtcParameters.keys();
        if (keys.isEmpty()) {
            return null;
        }

        JSONObject json = new JSONObject();
        for (String key : keys) {
            try {
                if (key.startsWith("engine.") || key.startsWith("lava.") || key.startsWith("e.")) {
                    json.put(key, rtcParameters.getObject(key)); // engine./lava./e.开头的参数透传给引擎
                } else {
                    mSettingJson.put(key, rtcParameters.getObject(key)); // 其余内容内部识别一下到内部json传入
                }
            } catch (Exception e) {
                Logging.e(TAG, "parseConfigEngineParameters:" + e.getMessage());
            }
        }
        if (json.length() > 0) {
            mConfigEngineParam = json.toString();
            return mConfigEngineParam;
        }
        return null;
    }

    private void printCommonInfo() {
        // Logs SDK build information first, then app and device details.
        printNERTCInfo();
        printDeviceInfo();
    }

    private void printNERTCInfo() {
        // Version and build metadata go out at warning level; the engine revision at info level.
        NERtcVersion info = NERtc.version();

        Logging.w(TAG, "nertc: {ver:" + info.versionName + "." + info.versionCode + ", rev:" + info.buildRevision
                + ", branch:" + info.buildBranch + ", date:" + info.buildDate + ", host:" + info.buildHost
                + ", type:" + info.buildType + ", env:" + info.serverEnv + "}");
        Logging.i(TAG, "submodules: {lava:" + info.engineRevision + "}");
    }

    public static String hashCodeStr(Object callback) {
        // Returns null as a string for null, otherwise simple class name, ## and hash code, for
        // example a class Foo with hash 42 gives Foo##42.
        if (callback == null) {
            return "null";
        }
        return callback.getClass().getSimpleName() + "##" + callback.hashCode();
    }

    private void printDeviceInfo() {
        // Logs package, app version, target SDK, process ids, device build fields, ABIs, memory
        // and maximum CPU frequency. Any exception, such as a failed package lookup, collapses
        // into one error line.
        try {
            Context ctx = ContextUtils.getContext();
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 0);
            String pkgName = pi.packageName;
            String ver = pi.versionName;
            int verCode = pi.versionCode;
            int sdkVer = pi.applicationInfo.targetSdkVersion;
            String abiStr = "SUPPORTED_ABIS:";
            String[] abis;
            // Before Lollipop only the single CPU_ABI field is available, so it is wrapped in a
            // one-element array.
            if (Compatibility.runningOnLollipopOrHigher()) {
                abis = Build.SUPPORTED_ABIS;
            } else {
                abis = new String[]{Build.CPU_ABI};
            }
            if (abis != null) {
                abiStr += Arrays.toString(abis);
            }
            // Memory in GiB is bytes / 2^30, for example 4294967296 bytes gives 4.00; CPU in GHz
            // is kHz / 10^6, for example 2400000 gives 2.40. The fixed locale keeps a dot as the
            // decimal separator.
            double MEM = AndroidDeviceInfo.getTotalMemory(ctx) * 1.0 / (1 << 30);
            double CPU = AndroidDeviceInfo.getCPUMaxFreqKHz() * 1.0 / (1000 * 1000);
            Logging.i(TAG, "App: {packageName:["
                    + pkgName
                    + "], version:"
                    + ver + ", build:" + verCode + ", targetSdkVer:" + sdkVer + ", pid:" + android.os.Process.myPid()
                    + ", uid:" + android.os.Process.myUid() + "}");
            Logging.i(TAG, "Device: {MANUFACTURER:" + Build.MANUFACTURER + ", HARDWARE:" + Build.HARDWARE + ", CPU:"
                    + AndroidDeviceInfo.getDeviceCpuName() + ", MODEL:" + Build.MODEL + ", BOARD:" + Build.BOARD
                    + ", SDK_INT:" + Build.VERSION.SDK_INT + ", " + abiStr + ", DISPLAY:" + Build.DISPLAY
                    + ", CPUName: " + AndroidDeviceInfo.getDeviceCpuName()
                    + ", Memory:" + String.format(Locale.CHINA, "%.2f", MEM)
                    + "GB,GHZ:" + String.format(Locale.CHINA, "%.2f", CPU)
                    + "}");
        } catch (Exception e) {
            Logging.e(TAG, "Host: {Unknown}");
        }
    }

    private boolean checkUninitialized(final String tag) {
        // A null main channel means uninitialized. The error is logged only for a non-empty tag,
        // so frame pushes and getters that pass null fail silently.
        if (mMainChannel == null) {
            if (!TextUtils.isEmpty(tag)) {
                Logging.e(TAG, "uninitialized " + tag);
            }
            return true;
        }
        return false;
    }

}
