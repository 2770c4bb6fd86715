/*
 * Wraps one RTC channel around its own LiteEngine instance and turns the public NERtcChannel API
 * into engine calls. Most methods first call engineIsNull, which returns 30005 (the INVALID_STATE
 * code named in this class's own docs) once the engine has been released; they then convert SDK
 * types through LiteHelper and forward the call. Instances share a list passed in by their
 * creator: each adds itself on construction and removes itself in release. That list backs the
 * duplicate-join check and the main-channel uid lookup. External video frames are converted to
 * I420 before being pushed, using per-stream-type buffers and GL resources held in a map guarded
 * by the instance lock, which also serializes engine teardown. A separate probe engine is created
 * on demand for last-mile tests and destroyed when the test stops or fails to start.
 */
package com.netease.lava.nertc.impl.channel;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.impl.NERtcSinkWrapper;
import com.netease.lava.nertc.impl.lite.LiteHelper;
import com.netease.lava.nertc.impl.live.NERtcLiveStreamCallbackWrapper;
import com.netease.lava.nertc.impl.live.NERtcLiveStreamHelper;
import com.netease.lava.nertc.impl.stats.NERtcStatsObserverWrapper;
import com.netease.lava.nertc.impl.wrapper.NERtcSnapshotCallbackWrapper;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtcCallback;
import com.netease.lava.nertc.sdk.NERtcDataExternalFrame;
import com.netease.lava.nertc.sdk.NERtcExternalVideoRenderer;
import com.netease.lava.nertc.sdk.NERtcFeatureType;
import com.netease.lava.nertc.sdk.NERtcJoinChannelOptions;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioProcessObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.audio.NERtcDistanceRolloffModel;
import com.netease.lava.nertc.sdk.audio.NERtcPositionInfo;
import com.netease.lava.nertc.sdk.audio.NERtcRangeAudioMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRenderMode;
import com.netease.lava.nertc.sdk.audio.NERtcSpatializerRoomProperty;
import com.netease.lava.nertc.sdk.channel.NERtcChannel;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.live.UpdateLiveTaskCallback;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcExternalVideoRendererWrapper;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.EglBase14Impl;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.RendererCommon;
import com.netease.lava.webrtc.SurfaceViewRenderer;
import com.netease.lava.webrtc.TextureBufferImpl;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.YuvConverter;
import com.netease.lava.webrtc.YuvHelper;
import com.netease.yunxin.lite.LiteEngine;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.LiteProbeEngine;
import com.netease.yunxin.lite.model.LiteSDKEngineConfig;
import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKProbeConfig;
import com.netease.yunxin.lite.model.LiteSDKVideoCanvas;
import com.netease.yunxin.lite.util.CommonUtils;
import com.netease.yunxin.lite.util.LiteYuvHelper;
import com.netease.yunxin.lite.util.LooperUtils;
import com.netease.yunxin.lite.util.ThreadUtils;
import com.netease.yunxin.lite.video.VideoViewActionListener;
import com.netease.yunxin.lite.video.render.TextureViewRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the VideoViewActionListener handed to local renders in setupLocalVideoCanvas and
 * setupLocalSubStreamVideoCanvas, so those views can call back into this channel.
 */
public class RtcChannelImpl extends NERtcChannel implements VideoViewActionListener {
    /**
     * Per-instance monitor held while the engine is created or destroyed, while external video,
     * external audio and data frames are pushed, and while mExternalVideoMap changes. A push
     * therefore cannot overlap the destroy section of release.
     */
    private final Object mEngineLock = new Object();
    /**
     * Assigned once in the constructor and set back to null only in release. Every engineIsNull
     * check reads it, so after release each forwarding method takes its early-return path.
     */
    private LiteEngine mLiteEngine;
    /**
     * Non-null only from a successful creation in startLastmileProbeTest until
     * stopLastmileProbeTest or a failed start. While its connection state is nonzero, joinChannel
     * and a second probe start are both refused.
     */
    private LiteProbeEngine mProbeEngine;
    private String mChannelName;
    /**
     * Log tag, rebuilt from the channel name in the constructor and in setChannelName, so log
     * lines from different channel instances can be told apart.
     */
    private String TAG;
    private final NERtcSinkWrapper mSinkWrapper = new NERtcSinkWrapper();
    private String permissionSecretKey;
    /**
     * Keyed by the caller's enum value, with null allowed. The no-argument overloads pass null, so
     * their state lives in a separate entry from kNERtcVideoStreamTypeMain even if both map to the
     * same engine stream. This is why release frees all three keys.
     */
    private final HashMap<NERtcVideoStreamType, ExternalVideoInfo> mExternalVideoMap =
            new HashMap<>();

    /**
     * List owned by the creator and shared by all channel instances built with it. The first
     * element is treated as the main channel by getMainChannelUid.
     */
    private final List<RtcChannelImpl> mChannelList;

    /**
     * Creates and initializes the engine with default config and parameters under the instance
     * lock. It then wires the sink wrapper to the SDK callback, marks whether this is the main
     * channel, and passes the outer engine lock to the wrapper. Registration in the shared list
     * comes last, outside the lock.
     */
    public RtcChannelImpl(String channelName, NERtcCallback rtcCallback, boolean isMainChannel,
                          List<RtcChannelImpl> channelImplList, Object engineLock) {
        TAG = "RtcChannelImpl_" + channelName;
        Logging.i(TAG, "new RtcChannelImpl");
        mChannelName = channelName;
        synchronized (mEngineLock) {
            mLiteEngine = LiteEngineCenter.createEngine(new LiteSDKEngineConfig(), mSinkWrapper);
            mLiteEngine.initialize(new LiteSDKEngineParameter());
            mSinkWrapper.setCallback(rtcCallback, isMainChannel);
            mSinkWrapper.setEngineLock(engineLock);
        }
        mChannelList = channelImplList;
        mChannelList.add(this);
    }

    /**
     * Changes only the locally kept name and log tag; the engine is not told. getChannelName still
     * prefers a non-empty name reported by the engine, and joinChannel uses this field.
     */
    public void setChannelName(String channelName) {
        TAG = "RtcChannelImpl_" + channelName;
        mChannelName = channelName;
    }

    public LiteEngine getLiteEngine() {
        return mLiteEngine;
    }

    /**
     * Prefers the engine's own channel name. It falls back to the locally stored name when the
     * engine is released or reports an empty name, for example before any join. No error is logged
     * because engineIsNull gets a null message.
     */
    @Override
    public String getChannelName() {
        if (engineIsNull(null)) {
            return mChannelName;
        }

        String engineMChannelName = mLiteEngine.getChannelName();
        if (TextUtils.isEmpty(engineMChannelName)) {
            return mChannelName;
        }
        return engineMChannelName;
    }

    /**
     * Goes to the sink wrapper rather than the engine, so it succeeds even after release and
     * always returns 0.
     */
    public int setAudioProcessObserver(NERtcAudioProcessObserver observer) {
        Logging.i(TAG, "setAudioProcessObserver, observer:" + observer);
        mSinkWrapper.setAudioProcessObserver(observer);
        return 0;
    }

    /**
     * Returns false for a released engine, so released channels never count as joined in
     * checkHasJoined.
     */
    private boolean isChannelJoinedWithUserId(String channelName, long mLocalUserId) {
        if (engineIsNull(null)) {
            return false;
        }
        return mLiteEngine.isChannelJoinedWithUserId(channelName, mLocalUserId);
    }

    /**
     * Scans every channel in the shared list, this one included. A join is rejected when any
     * instance already reports the same channel name and uid as joined, even if that instance
     * belongs to another NERtcChannel object.
     */
    public boolean checkHasJoined(String channelName, long localUserId) {
        for (RtcChannelImpl rtcChannel : mChannelList) {
            if (rtcChannel.isChannelJoinedWithUserId(channelName, localUserId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the uid from the first list entry, which is the earliest-constructed instance not yet
     * released. Returns 0 when the list is empty, for example after every channel has been
     * released.
     */
    public long getMainChannelUid() {
        if (mChannelList.size() > 0) {
            RtcChannelImpl rtcChannel = mChannelList.get(0);
            return rtcChannel.getChannelUid();
        }
        return 0;
    }

    /**
     * Has no null check of its own; it relies on released instances having already removed
     * themselves from the list that getMainChannelUid reads.
     */
    private long getChannelUid() {
        //main channel local_user_id,return first
        return mLiteEngine.getMainChannelUid();
    }

    @Override
    public void setChannelCallback(NERtcChannelCallback channelCallback) {
        Logging.i(TAG, "setChannelCallback: " + channelCallback);
        mSinkWrapper.setChannelCallback(channelCallback);
    }

    @Override
    public void setChannelCallbackHandler(Handler handler) {
        Logging.i(TAG, "setChannelListenerHandler: " + handler);
        mSinkWrapper.setCallbackHandler(handler);
    }

    /**
     * A null observer is passed through as null, which clears the engine's observer. Any other
     * observer is wrapped so engine stats reach it through NERtcStatsObserverWrapper.
     */
    @Override
    public void setStatsObserver(NERtcStatsObserver observer) {
        if (engineIsNull("setStatsObserver")) {
            return;
        }
        NERtcStatsObserverWrapper statsObserverWrapper = observer == null ? null : new NERtcStatsObserverWrapper(observer);
        mLiteEngine.setMediaStatsObserver(statsObserverWrapper);
    }

    @Override
    public int setChannelProfile(int channelProfile) {
        if (engineIsNull("setChannelProfile")) {
            return 30005;
        }
        return mLiteEngine.setChannelProfile(channelProfile);
    }

    /**
     * Joins with the uid of the main channel, the first entry in the shared list. A second channel
     * created this way reuses the main channel's identity.
     */
    @Override
    public int joinChannel(String token) {
        return joinChannel(token, getMainChannelUid(), null);
    }

    @Override
    public int joinChannel(String token, long mLocalUserId) {
        return joinChannel(token, mLocalUserId, null);
    }

    /**
     * Checks run in this order: engine present, no duplicate join of this name and uid across all
     * channels, no probe test running. Only then are the token, stored channel name, uid and
     * options converted by LiteHelper and handed to the engine's join.
     */
    @Override
    public int joinChannel(String token, long localUserId, NERtcJoinChannelOptions channelOptions) {
        // Only whether a token exists is logged: a non-empty token appears as three asterisks and
        // an empty or null one as an empty string.
        Logging.i(TAG, "joinChannel, token:" + (TextUtils.isEmpty(token) ? "" : "***") + ", channelName:" + mChannelName + ", uid:" + localUserId + "channelOptions:" + (channelOptions != null ? channelOptions.toString() : ""));

        if (engineIsNull("joinChannel")) {
            return 30005;
        }

        // For example, if channel "room1" is already joined as uid 1001 by any instance in the
        // shared list, a second join of "room1" with 1001 is refused with 30004. Joining "room1"
        // as 1002 passes this check.
        if (checkHasJoined(mChannelName, localUserId)) {
            Logging.e(TAG, "channel: " + mChannelName + " has already joined with: " + localUserId);
            // The event payload carries the channel name, the requested uid and the token. A
            // JSONException during put is only printed, and the partly filled object is still
            // reported.
            JSONObject param = new JSONObject();
            try {
                param.put("cname", mChannelName);
                param.put("local_uid", localUserId);
                param.put("token", token);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            mLiteEngine.reportApiEvent("joinChannel", 30004, param.toString());
            return 30004;
        }
        // A probe engine whose connection state is nonzero means a last-mile test is in progress,
        // so the join is refused and reported until stopLastmileProbeTest destroys the probe
        // engine.
        if (mProbeEngine != null && mProbeEngine.getConnectionState() != 0) {
            Logging.e(TAG, "engine is in probe status");
            JSONObject param = new JSONObject();
            try {
                param.put("errorInfo", "engine is in probe status");
                param.put("channelName", mChannelName);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
            mLiteEngine.reportApiEvent("joinChannel", 30005, param.toString());
            return 30005;
        }
        return mLiteEngine.join(LiteHelper.getLiteJoinParameter(token, mChannelName, localUserId, channelOptions));
    }


    @Override
    public int updatePermissionKey(String key) {
        if (engineIsNull("updatePermissionKey")) {
            return 30005;
        }
        // The key is stored before the engine sees it, so the field holds the latest value even if
        // the engine rejects it.
        permissionSecretKey = key;
        return mLiteEngine.updatePermissionKey(key);
    }

    @Override
    public int leaveChannel() {
        if (engineIsNull("leaveChannel")) {
            return 30005;
        }
        // Leaving keeps the engine alive, so the channel can join again; only release destroys the
        // engine.
        return  mLiteEngine.leave();
    }

    @Override
    public int enableLocalAudio(boolean enable) {
        if (engineIsNull("enableLocalAudio ,enable: " + enable)) {
            return 30005;
        }
        // engine which media type audio(0) and media stream type(kNERtcMediaStreamTypeAudioMain=0).
        return mLiteEngine.enableLocalAudio(enable , 0);
    }

    @Override
    public int enableMediaPub(int mediaType, boolean enable) {
        if (engineIsNull("enableMediaPub , mediaType: " + mediaType + " ,enable: " + enable)) {
            return 30005;
        }
        // The engine takes the flag first and the media type second, the reverse of this method's
        // own parameter order.
        return  mLiteEngine.enableMediaPub(enable, mediaType);
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        if (engineIsNull("muteLocalAudioStream, mute: " + mute)) {
            return 30005;
        }
        // engine which media type audio(0) and media stream type(kNERtcMediaStreamTypeAudioMain=0).
        return mLiteEngine.muteLocalAudio(mute , 0);
    }



    @Override
    public int subscribeRemoteAudioStream(long userId, boolean subscribe) {
        if (engineIsNull("subscribeRemoteAudioStream uid: " + userId + " ,subscribe: " + subscribe)) {
            return 30005;
        }
        // engine which media type audio(0) and media stream type(kNERtcMediaStreamTypeAudioMain=0).
        return mLiteEngine.subscribeRemoteAudio(subscribe, userId , 0);
    }


    @Override
    public int subscribeAllRemoteAudioStreams(boolean subscribe) {
        if (engineIsNull("subscribeAllRemoteAudioStreams subscribe: " + subscribe)) {
            return 30005;
        }
        // Applies to every remote user at once, unlike subscribeRemoteAudioStream, which targets
        // one uid on the main audio stream.
        return mLiteEngine.subscribeAllRemoteAudio(subscribe);
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig cameraCaptureConfig) {
        // A null stream type is passed on to LiteHelper.getLiteMediaStreamType, which picks the
        // engine stream used for this default.
        return setCameraCaptureConfig(cameraCaptureConfig, null);
    }

    @Override
    public int setCameraCaptureConfig(NERtcCameraCaptureConfig cameraCaptureConfig, NERtcVideoStreamType streamType) {
        if (engineIsNull("setCameraCaptureConfig captureConfig: " + cameraCaptureConfig + " ,streamType: " + streamType)) {
            return 30005;
        }
        // A null config is refused with 30003 and also reported as an API event, but only after
        // the engine check, so a released channel returns 30005 instead.
        if (cameraCaptureConfig == null) {
            mLiteEngine.reportApiEvent("setCameraCaptureConfig", 30003, null);
            return 30003;
        }
        return mLiteEngine.setCameraCaptureConfig(LiteHelper.getLiteCameraConfig(cameraCaptureConfig), LiteHelper.getLiteMediaStreamType(streamType));
    }

    /**
     * 设置本地媒体流配置
     *
     * @param videoConfig 视频编码配置
     * @return 0 表示方法调用成功; 其他方法调用失败。
     */
    @Override
    public int setLocalVideoConfig(NERtcVideoConfig videoConfig) {
        return setLocalVideoConfig(videoConfig, null);
    }


    @Override
    public int setLocalVideoConfig(NERtcVideoConfig videoConfig, NERtcVideoStreamType streamType) {
        if (engineIsNull("setLocalVideoConfig: " + videoConfig + " ,streamType: " + streamType)) {
            return 30005;
        }
        // Same validation order as setCameraCaptureConfig: engine check first, then a null config
        // is reported and refused with 30003.
        if (videoConfig == null) {
            mLiteEngine.reportApiEvent("setLocalVideoConfig", 30003, null);
            return 30003;
        }
        return mLiteEngine.setVideoEncoderConfig(LiteHelper.getLiteVideoConfig(videoConfig),
                LiteHelper.getLiteMediaStreamType(streamType));
    }

    /**
     * 获取SDK系统配置结果
     *
     * @param featureType 系统功能参数配置类型，详细内容请参考{@link NERtcFeatureType}
     * @return 方法调用成功: 返回支持的配置项, 方法调用失败: INVALID_STATE
     */
    @Override
    public int getFeatureSupportedType(NERtcFeatureType featureType) {
        if (engineIsNull("getFeatureSupportedType featureType: " + featureType)) {
            return 30005;
        }
        // The enum's ordinal is what the engine receives, so the declaration order of
        // NERtcFeatureType must match the engine's numbering.
        return mLiteEngine.getFeatureSupportedType(featureType.ordinal());
    }

    /**
     * 是否开启中小流模式
     *
     * @param sendLowStreamVideo 是否发送中小流,true:发送,false:不发送
     */
    @Override
    public int enableDualStreamMode(boolean sendLowStreamVideo) {
        Logging.i(TAG, "enableDualStreamMode: " + sendLowStreamVideo);
        if (engineIsNull("enableDualStreamMode: " + sendLowStreamVideo)) {
            return 30005;
        }
        return mLiteEngine.enableDualStreamMode(sendLowStreamVideo);
    }

    @Override
    public int setupLocalVideoCanvas(IVideoRender render) {
        return setupLocalVideoCanvas(null, render);
    }

    /**
     * Builds a canvas from the render, lets the render notify this channel of view actions for the
     * chosen stream, and hands the canvas to the engine as a local canvas. A null render still
     * produces a canvas, with a null render, which is passed to the engine.
     */
    public int setupLocalVideoCanvas(NERtcVideoStreamType streamType, IVideoRender render) {
        String msg = "setupLocalVideoCanvas: " + render;
        if (engineIsNull(msg)) {
            return 30005;
        }
        Logging.i(TAG, msg);
        // The tag becomes the renderer's log name when the render is an NERtcVideoView or
        // NERtcTextureView; "0_video" marks a local main-stream view.
        LiteSDKVideoCanvas liteSDKVideoCanvas = createLiteSDKVideoCanvas(render, "0_video");
        if (render != null) {
            render.setLocalViewActionListener(this, LiteHelper.getLiteMediaStreamType(streamType));
        }
        // Forced off after createLiteSDKVideoCanvas may have set it, so view-based canvases are
        // always handled as internal renders here.
        liteSDKVideoCanvas.useExternalRender = false;

        int result = mLiteEngine.setupLocalCanvas(LiteHelper.getLiteMediaStreamType(streamType), liteSDKVideoCanvas);
        return result;
    }

    @Override
    public int setupRemoteVideoCanvas(IVideoRender render, long userId) {
        return setupRemoteVideoCanvas(null, render, userId);
    }

    /**
     * Same flow as the local variant, but the render is only marked as a remote view and no
     * listener is registered. The tag combines the remote uid with "_video".
     */
    public int setupRemoteVideoCanvas(NERtcVideoStreamType streamType, IVideoRender render, long userId) {
        String logMessage = "setupRemoteVideoCanvas streamType: " + streamType + "render: " + render + " uid: " + userId;
        if (engineIsNull(logMessage)) {
            return 30005;
        }
        Logging.i(TAG, logMessage);
        LiteSDKVideoCanvas liteSDKVideoCanvas = createLiteSDKVideoCanvas(render, userId + "_video");
        if (render != null) {
            render.markAsRemoteView();
        }
        liteSDKVideoCanvas.useExternalRender = false;
        int result = mLiteEngine.setupRemoteCanvas(userId, LiteHelper.getLiteMediaStreamType(streamType),
                liteSDKVideoCanvas);
        return result;
    }

    @Override
    public int enableLocalVideo(boolean enable) {
        return enableLocalVideo(null, enable);
    }

    @Override
    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        if (engineIsNull("enableLocalVideo: " + enable + " ,streamType: " + streamType)) {
            return 30005;
        }
        return mLiteEngine.enableLocalVideo(enable, LiteHelper.getLiteMediaStreamType(streamType));
    }

    /**
     * 暂停/恢复推送本地视频流。
     *
     * @param mute 设置是否暂停/恢复推送本地视频流。
     *             - true: 暂停推送本地视频流
     *             - false: 恢复推送本地视频流
     */
    @Override
    public int muteLocalVideoStream(boolean mute) {
        return muteLocalVideoStream(mute, null);
    }

    /**
     * 暂停/恢复推送本地视频流。
     *
     * @param mute 设置是否暂停/恢复推送本地视频流。
     *             - true: 暂停推送本地视频流
     *             - false: 恢复推送本地视频流
     * @param streamType 需要推送的视频流类型
     *                    - kNERtcVideoStreamTypeMain 主流视频
     *                    - kNERtcVideoStreamTypeSub 次流视频
     */
    @Override
    public int muteLocalVideoStream(boolean mute, NERtcVideoStreamType streamType) {
        if (engineIsNull("muteLocalVideoStream: ,streamType: " + streamType)) {
            return 30005;
        }
        return mLiteEngine.muteLocalVideo(mute, LiteHelper.getLiteMediaStreamType(streamType));
    }

    /**
     * Uses the literal engine stream type 3, the same value the sub-stream subscribe call passes.
     * The listener is registered with 3 as well, so view actions refer to the sub stream. The tag
     * "0_screen" marks the local screen view.
     */
    @Override
    public int setupLocalSubStreamVideoCanvas(IVideoRender render) {
        if (engineIsNull("setupLocalSubStreamVideoCanvas: " + render)) {
            return 30005;
        }
        Logging.i(TAG, "setupLocalSubStreamVideoCanvas render: " + render);
        LiteSDKVideoCanvas liteSDKVideoCanvas = createLiteSDKVideoCanvas(render, "0_screen");
        if (render != null) {
            render.setLocalViewActionListener(this, 3);
        }
        liteSDKVideoCanvas.useExternalRender = false;
        int result = mLiteEngine.setupLocalCanvas(3, liteSDKVideoCanvas);
        return result;
    }

    /**
     * Remote counterpart of the sub-stream canvas: stream type 3, uid-based "_screen" tag, render
     * marked as remote, external rendering forced off.
     */
    @Override
    public int setupRemoteSubStreamVideoCanvas(IVideoRender render, long userId) {
        String logMessage = "setupRemoteSubStreamVideoCanvas render: " + render + " uid: " + userId;
        if (engineIsNull(logMessage)) {
            return 30005;
        }
        Logging.i(TAG, logMessage);
        LiteSDKVideoCanvas liteSDKVideoCanvas = createLiteSDKVideoCanvas(render, userId + "_screen");
        // 远端用户视图绑定
        if (render != null) {
            render.markAsRemoteView();
        }
        liteSDKVideoCanvas.useExternalRender = false;
        return mLiteEngine.setupRemoteCanvas(userId, 3, liteSDKVideoCanvas);
    }

    /**
     * Wraps the caller's renderer and installs it as the local canvas. Unlike the view-based setup
     * methods, useExternalRender is left as createLiteSDKVideoCanvas computed it. A null renderer
     * produces a null wrapper and a canvas with no render.
     */
    @Override
    public int setLocalExternalVideoRenderer(NERtcVideoStreamType streamType, NERtcExternalVideoRenderer renderer) {
        String logMessage = "setLocalExternalVideoRenderer streamType=" + streamType + ", renderer=" + CommonUtils.getHashCode(renderer);
        if (engineIsNull(logMessage)) {
            return 30005;
        }
        Logging.i(TAG, logMessage);
        NERtcExternalVideoRendererWrapper wrapper = null;
        if (renderer != null) {
            wrapper = new NERtcExternalVideoRendererWrapper(renderer);
        }
        LiteSDKVideoCanvas liteSDKVideoCanvas = createLiteSDKVideoCanvas(wrapper, "0_video");
        int result = mLiteEngine.setupLocalCanvas(LiteHelper.getLiteMediaStreamType(streamType),
                liteSDKVideoCanvas);
        // The engine result, stream type, renderer hash code and buffer type are reported whether
        // or not setup succeeded; JSON errors are only printed.
        JSONObject param = new JSONObject();
        try {
            param.put("streamType", LiteHelper.getVideoStreamTypeString(streamType));
            param.put("renderer", CommonUtils.getHashCode(renderer));
            param.put("bufferType", LiteHelper.getBufferType(wrapper));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        mLiteEngine.reportApiEvent("setLocalExternalVideoRenderer", result, param.toString());
        return result;
    }

    /**
     * Remote counterpart of setLocalExternalVideoRenderer: it wraps the renderer, installs it for
     * the given uid and stream, then reports the result with the uid added to the event payload.
     */
    @Override
    public int setRemoteExternalVideoRenderer(NERtcVideoStreamType streamType, long userId, NERtcExternalVideoRenderer renderer) {


        String logMessage = "setRemoteExternalVideoRenderer streamType=" + streamType + ", uid=" + userId + ", renderer=" + CommonUtils.getHashCode(renderer);
        if (engineIsNull(logMessage)) {
            return 30005;
        }
        Logging.i(TAG, logMessage);
        NERtcExternalVideoRendererWrapper wrapper = null;
        if (renderer != null) {
            wrapper = new NERtcExternalVideoRendererWrapper(renderer);
        }
        LiteSDKVideoCanvas liteSDKVideoCanvas = createLiteSDKVideoCanvas(wrapper, "0_video");
        int result = mLiteEngine.setupRemoteCanvas(userId, LiteHelper.getLiteMediaStreamType(streamType),
                liteSDKVideoCanvas);
        JSONObject param = new JSONObject();
        try {
            param.put("streamType", LiteHelper.getVideoStreamTypeString(streamType));
            param.put("uid", userId);
            param.put("renderer", CommonUtils.getHashCode(renderer));
            param.put("bufferType", LiteHelper.getBufferType(wrapper));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        mLiteEngine.reportApiEvent("setRemoteExternalVideoRenderer", result, param.toString());
        return result;
    }

    /**
     * 切换前置还是后置摄像头
     */
    @Override
    public int switchCamera() {
        if (engineIsNull("switchCamera")) {
            return 30005;
        }
        return mLiteEngine.switchCamera();
    }

    /**
     * 切换摄像头，指定摄像头默认前置还是后置摄像头
     */
    @Override
    public int switchCameraWithPosition(int cameraPos) {
        if (engineIsNull("switchCameraWithPosition, pos: " + cameraPos)) {
            return 30005;
        }
        return mLiteEngine.switchCameraWithPosition(cameraPos);
    }

    @Override
    public int startScreenCapture(NERtcScreenConfig screenConfig, Intent data, MediaProjection.Callback callback) {
        // The intent is checked before the engine, so a null intent returns 30003 even on a
        // released channel.
        if (data == null) {
            Logging.e(TAG, "startScreenCapture error invalid param! intent is null");
            return 30003;
        }
        if (engineIsNull("startScreenCapture screenConfig:" + screenConfig + " , intent: " + data + " , callback: " + callback)) {
            return 30005;
        }
        return mLiteEngine.startScreenCapture(LiteHelper.getLiteSubStreamConfig(screenConfig, data, callback));
    }

    /**
     * Returns nothing and does nothing at all when the engine has been released; no error is
     * logged.
     */
    @Override
    public void stopScreenCapture() {
        Logging.i(TAG, "stopScreenCapture");
        if (mLiteEngine != null) {
            mLiteEngine.stopScreenCapture();
        }
    }

    /**
     * 启用或停用音频共享功能。
     *
     * @param enabled 是否启用音频共享功能
     *                - true: 启用
     *                - false: 停用
     * @param intent  Intent 实例
     * @param callback MediaProjection 停止抓屏时的回调
     * @return 0：方法调用成功，其他：方法调用失败
     */
    @Override
    public int enableLoopbackRecording(boolean enabled, Intent intent, MediaProjection.Callback callback) {
        if (engineIsNull("enableLoopbackRecording, enable: " + enabled + " intent: " + intent + " callback: " + callback)) {
            return 30005;
        }
        return mLiteEngine.enableLoopbackRecording(enabled, intent, callback);
    }

    @Override
    public int adjustLoopBackRecordingSignalVolume(int volume) {
        if (engineIsNull("adjustLoopBackRecordingSignalVolume, volume: " + volume)) {
            return 30005;
        }
        // Only negative volumes are rejected here; any upper limit is left to the engine.
        if (volume < 0) {
            Logging.e(TAG, "adjustLoopBackRecordingSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mLiteEngine.adjustLoopbackRecordingSignalVolume(volume);
    }

    /**
     * 订阅指定远端用户的某种主流视频
     * @param uid              远端用户id
     * @param streamType NERtcRemoteVideoStreamType 高分辨率或低分辨率的视频流，为 null 时按 0 处理。
     * @param subscribe  是否订阅
     * @return 方法调用成功: 0  方法调用失败: 其它
     */
    @Override
    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        if (engineIsNull("subscribeRemoteVideoStream uid: " + uid + " NERtcRemoteVideoStreamType: " + streamType + " subscribe: " + subscribe)) {
            return 30005;
        }
        // The fixed 2 is the engine stream type this method uses for the main video stream. The
        // quality comes from the enum's ordinal, so the declaration order of
        // NERtcRemoteVideoStreamType must match the engine's numbering.
        return mLiteEngine.subscribeRemoteVideo(subscribe, streamType == null ? 0 : streamType.ordinal(), 2, uid);
    }

    /**
     * @brief 订阅指定用户的辅流视频。
     * @param uid 远端用户 id
     * @param subscribe 是否订阅。true: 订阅。false: 不订阅。
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败,参见ErrorCode
     */
    @Override
    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        Logging.i(TAG, "subscribeRemoteSubStreamVideo, uid: " + uid + " subscribe: " + subscribe);
        if (engineIsNull("subscribeRemoteSubStreamVideo, uid: " + uid + " subscribe: " + subscribe)) {
            return 30005;
        }
        // Subscribes on engine stream type 3 with quality 0, the same sub-stream value the
        // sub-stream canvas methods use.
        return mLiteEngine.subscribeRemoteVideo(subscribe, 0, 3, uid);
    }

    @Override
    public int setExternalVideoSource(boolean enable) {
        return setExternalVideoSource(null, enable);
    }

    /**
     * 订阅指定远端用户的某种视频流
     * @param uid              远端用户id
     * @param mediaStreamType  需要订阅的视频流类型, 主流或辅流。
     * @param streamType NERtcRemoteVideoStreamType 高分辨率或低分辨率的视频流，为 null 时按 0 处理。
     * @return 方法调用成功: 0  方法调用失败: 其它
     */
    public int subscribeRemoteVideoStream(long uid, NERtcVideoStreamType mediaStreamType, NERtcRemoteVideoStreamType streamType, boolean subscribe) {

        Logging.i(TAG, "subscribeRemoteSubStreamVideo, uid: " + uid + " subStreamType: " + mediaStreamType + " streamType: " + streamType + " subscribe: " + subscribe);
        if (engineIsNull("subscribeRemoteVideoStream uid: " + uid + " NERtcRemoteVideoStreamType: " + streamType + " subscribe: " + subscribe)) {
            return 30005;
        }
        return mLiteEngine.subscribeRemoteVideo(subscribe, streamType == null ? 0 : streamType.ordinal(), LiteHelper.getLiteMediaStreamType(mediaStreamType), uid);
    }

    /**
     * 设置外部视频源
     *
     * @param enable     true：开启外部采集视频源，false：关闭外部采集视频源
     * @param streamType 视频流类型
     * @return 0：方法调用成功。其他方法调用失败
     */
    @Override
    public int setExternalVideoSource(NERtcVideoStreamType streamType, boolean enable) {
        if (engineIsNull("setExternalVideoSource, enable: " + enable + ", streamType: " + streamType)) {
            return 30005;
        }
        int result = mLiteEngine.setExternalVideoSource(enable, LiteHelper.getLiteMediaStreamType(streamType));

        if (enable) {
            if (result == 0) {
                createExternalVideo(streamType);
            }
        } else {
            releaseExternalVideo(streamType);
        }
        return result;
    }

    /**
     * 输入外部视频帧。
     * 实际与主流相同
     */
    @Override
    public boolean pushExternalVideoFrame(NERtcVideoFrame frame) {
        // Uses the null map key, so it only works after setExternalVideoSource(enable) or
        // setExternalVideoSource(null, true), which create state under that same null key.
        return pushExternalVideoFrame(null, frame);
    }

    /**
     * 输入外部视频帧。
     *
     * @param streamType 视频流类型。主流、 辅流。
     * @param frame 数据帧信息 {@link com.netease.lava.nertc.sdk.video.NERtcVideoFrame}
     * @return 是否成功
     */
    @Override
    public boolean pushExternalVideoFrame(NERtcVideoStreamType streamType, NERtcVideoFrame frame) {
        // Runs entirely under the instance lock. NV21 and RGBA frames are converted on the CPU;
        // OES and RGB textures are read back through a YuvConverter on an EGL thread; any other
        // format is forwarded unchanged. The caller's frame object is overwritten with the I420
        // data and format before the engine receives it.
        synchronized (mEngineLock) {
            ExternalVideoInfo info = mExternalVideoMap.get(streamType);
            // Returns false both for a released engine and when no external source was enabled for
            // this exact stream-type key.
            if (engineIsNull("pushExternalVideoFrame") || info == null) {
                return false;
            }

            switch (frame.format) {
                case NV21:
                case RGBA: {
                    // An I420 frame needs width*height*3/2 bytes. For 640x480 that is 307200 bytes
                    // of Y plus 76800 each of U and V, 460800 in all. The array is reused and
                    // reallocated only when the size changes.
                    if (info.rawI420 == null || info.rawI420.length != frame.width * frame.height * 3 / 2) {
                        info.rawI420 = new byte[frame.width * frame.height * 3 / 2];
                    }
                    // from NV21 or RGBA to I420; source type 4 for RGBA, 2 for NV21
                    LiteYuvHelper.nativeToI420(frame.data,
                            frame.format == NERtcVideoFrame.Format.RGBA ? 4 : 2,
                            frame.width,
                            frame.height,
                            info.rawI420);
                    // The caller's frame now points at the shared rawI420 array, so its contents
                    // change on the next push for the same stream type.
                    frame.data = info.rawI420;
                    frame.format = NERtcVideoFrame.Format.I420;
                    break;
                }
                case TEXTURE_OES:
                case TEXTURE_RGB: {
                    // GL resources are set up lazily on the first texture frame and then kept
                    // until releaseExternalVideo.
                    if (info.eglHandler == null) {
                        // When the pushing thread has no Looper, a dedicated HandlerThread is
                        // started. An EglBase that shares the caller's current EGL context is
                        // created there with a dummy pbuffer surface and made current, so that
                        // thread can sample the caller's texture.
                        if (Looper.myLooper() == null) {
                            info.eglThread = new HandlerThread("NERtc_External_GLThread");
                            info.eglThread.start();
                            info.eglHandler = new Handler(info.eglThread.getLooper());
                            info.yuvConverter = new YuvConverter();
                            // The context must be read here, on the pushing thread, because
                            // eglGetCurrentContext reports the context current on the calling
                            // thread, not on the new handler thread.
                            final EGLContext context = EGL14.eglGetCurrentContext();
                            // Blocks until the EglBase is ready, so the first conversion below
                            // never runs before the context exists on the handler thread.
                            ThreadUtils.runOnThreadBlocking(info.eglHandler, () -> {
                                if (info.externalEglBase == null) {
                                    info.externalEglBase = EglBase.create(new EglBase14Impl.Context(context),
                                            EglBase.ConfigType.kConfigType_PIXEL_BUFFER);
                                    info.externalEglBase.createDummyPbufferSurface();
                                    info.externalEglBase.makeCurrent();
                                }
                            });
                        } else {
                            // A thread that already has a Looper gets a Handler bound to that
                            // Looper, and no extra thread or EglBase is created.
                            info.eglHandler = new Handler();
                            info.yuvConverter = new YuvConverter();
                        }
                    }
                    VideoFrame.TextureBuffer.Type bufferType = frame.format == NERtcVideoFrame.Format.TEXTURE_RGB ? VideoFrame.TextureBuffer.Type.RGB : VideoFrame.TextureBuffer.Type.OES;
                    // Wraps the texture with the frame's transform matrix, converted to an
                    // android.graphics.Matrix, plus the handler and converter that toI420 needs to
                    // read the texture back.
                    VideoFrame.Buffer buffer = new TextureBufferImpl(frame.width,
                            frame.height,
                            bufferType,
                            frame.textureId,
                            RendererCommon.convertMatrixToAndroidGraphicsMatrix(frame.transformMatrix),
                            info.eglHandler,
                            info.yuvConverter,
                            null);
                    // from oes and rgb to I420
                    VideoFrame.I420Buffer i420Buffer = buffer.toI420();
                    if (i420Buffer == null) {
                        return false;
                    }
                    // The staging buffer is sized to the tightly packed I420 size. The byte array
                    // is reallocated with it, so the two always share one capacity.
                    if (info.byteBuffer == null || info.byteBuffer.limit() != buffer.getWidth() * buffer.getHeight() * 3 / 2) {
                        info.byteBuffer = ByteBuffer.allocateDirect(buffer.getWidth() * buffer.getHeight() * 3 / 2);
                        info.rawI420 = new byte[info.byteBuffer.capacity()];
                    }
                    ((Buffer) info.byteBuffer).position(0);
                    // Packs the converter's strided Y, U and V planes into one contiguous I420
                    // block of frame width by frame height, the layout the engine push expects.
                    YuvHelper.I420Copy(i420Buffer.getDataY(), i420Buffer.getStrideY(),
                            i420Buffer.getDataU(), i420Buffer.getStrideU(),
                            i420Buffer.getDataV(), i420Buffer.getStrideV(),
                            info.byteBuffer, frame.width, frame.height);
                    ((Buffer) info.byteBuffer).position(0);
                    info.byteBuffer.get(info.rawI420);
                    frame.data = info.rawI420;
                    // Both buffers are released once the bytes have been copied into rawI420,
                    // because the engine only receives the byte array.
                    i420Buffer.release();
                    buffer.release();
                    frame.format = NERtcVideoFrame.Format.I420;
                    break;
                }
                // Frames already in a format this switch does not handle, such as I420, are
                // forwarded with their data unchanged.
                default: {
                    break;
                }
            }
            // The timestamp is the wall-clock time of this call, not a time carried by the frame.
            int result = mLiteEngine.pushExternalVideoFrame(LiteHelper.getLiteMediaStreamType(streamType),
                    frame.data, frame.width, frame.height, frame.rotation, System.currentTimeMillis());
            return result == 0;
        }
    }


    /**
     * 设置外部音频源
     *
     * @param enable     true：开启外部采集音频源，false：关闭外部采集音频源
     * @param sampleRate 采样率，不能小于0
     * @param channel    声道数，不能小于0
     * @return 0：方法调用成功。其他方法调用失败
     */
    public int setExternalAudioSource(boolean enable, int sampleRate, int channel) {
        if (engineIsNull("setExternalAudioSource, enable:" + enable + ", sampleRate:" + sampleRate + ", channels:" + channel)) {
            return 30005;
        }
        // Zero is accepted for both the sample rate and the channel count; only negative values
        // are refused with 30003.
        if (sampleRate < 0 || channel < 0) {
            Logging.e(TAG, "setExternalAudioSource invalid param with sampleRate: " + sampleRate + ", channels: " + channel);
            return 30003;
        }
        // 外部音频源默认媒体类型(0)
        return mLiteEngine.setExternalAudioSource(enable, sampleRate, channel, 0);
    }

    /**
     * 发送外部音频帧
     *
     * @param externalAudioFrame 外部音频帧信息
     * @param mediaType          媒体类型
     * @return 0：方法调用成功。其他方法调用失败
     */
    public int pushExternalAudioFrame(NERtcAudioExternalFrame externalAudioFrame, int mediaType) {
        // Holds the instance lock so the engine cannot be destroyed by release while the frame is
        // being handed over.
        synchronized (mEngineLock) {
            if (engineIsNull("pushExternalAudioFrame")) {
                return 30005;
            }
            if (externalAudioFrame == null) {
                Logging.e(TAG, "frame is null");
                return 30003;
            }

            return mLiteEngine.pushExternalAudioFrame(externalAudioFrame.audioData, externalAudioFrame.samplesPerChannel,
                    externalAudioFrame.sampleRate, externalAudioFrame.numberOfChannels, externalAudioFrame.syncTimestamp, mediaType);
        }
    }

    /**
     * 获取当前摄像头
     *
     * @return 当前摄像头, 引擎为空时返回 INVALID_STATE
     */
    public int getCurrentCamera() {
        if (engineIsNull(null)) {
            return 30005;
        }
        return mLiteEngine.getCurrentCamera();
    }

    /**
     * 设置用户角色
     *
     * @param role 用户角色 {@link com.netease.lava.nertc.sdk.NERtcConstants.NERtcClientRole}
     * @return 0：方法调用成功。其他方法调用失败
     */
    @Override
    public int setClientRole(int role) {
        if (engineIsNull("setClientRole: " + role)) {
            return 30005;
        }
        return mLiteEngine.setUserRole(role);
    }

    @Override
    public int getConnectionState() {
        if (engineIsNull(null)) {
            // Unlike most methods, a released engine yields 0 here rather than 30005; otherwise
            // the engine state is translated by LiteHelper.liteChannelStateToSDK.
            return 0;
        }
        return LiteHelper.liteChannelStateToSDK(mLiteEngine.getConnectionState());
    }

    @Override
    public int addLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, AddLiveTaskCallback addLiveTaskCallback) {
        if (engineIsNull("addLiveStreamTask taskInfo:" + taskInfo + " ，callback: " + addLiveTaskCallback)) {
            return 30005;
        }
        // The task info is converted by NERtcLiveStreamHelper, and the caller's callback is
        // wrapped so engine results reach it.
        return mLiteEngine.addLiveStreamTask(NERtcLiveStreamHelper.convertLiveStreamTaskInfo(taskInfo), new NERtcLiveStreamCallbackWrapper(addLiveTaskCallback));
    }

    @Override
    public int updateLiveStreamTask(NERtcLiveStreamTaskInfo taskInfo, UpdateLiveTaskCallback updateLiveTaskCallback) {
        if (engineIsNull("updateLiveStreamTask taskInfo:" + taskInfo + " ，callback: " + updateLiveTaskCallback)) {
            return 30005;
        }
        return mLiteEngine.updateLiveStreamTask(NERtcLiveStreamHelper.convertLiveStreamTaskInfo(taskInfo),
                new NERtcLiveStreamCallbackWrapper(updateLiveTaskCallback));
    }

    @Override
    public int removeLiveStreamTask(String taskId, DeleteLiveTaskCallback deleteLiveTaskCallback) {
        if (engineIsNull("removeLiveStreamTask taskId:" + taskId + " ，callback: " + deleteLiveTaskCallback)) {
            return 30005;
        }
        return mLiteEngine.removeLiveStreamTask(taskId,
                new NERtcLiveStreamCallbackWrapper(deleteLiveTaskCallback));
    }

    /**
     * 发送SEI
     *
     * @param strSei     seiString
     * @param streamType 视频流 流类型
     *                   - kNERtcVideoStreamTypeMain 主流视频
     *                   - kNERtcVideoStreamTypeSub 辅流视频
     * @return 0:成功
     */
    @Override
    public int sendSEIMsg(String strSei, NERtcVideoStreamType streamType) {
        if (engineIsNull("sendSEIMsg:" + strSei + " streamType: " + streamType)) {
            return 30005;
        }
        // The stream type goes through LiteHelper, so a null stream type gets the same default as
        // the other stream-type overloads.
        return mLiteEngine.sendSEIMessage(strSei, LiteHelper.getLiteMediaStreamType(streamType));
    }

    /**
     * 通过主流发送SEI
     *
     * @param strSei seiString
     * @return 0:成功
     */
    @Override
    public int sendSEIMsg(String strSei) {
        if (engineIsNull("sendSEIMsg:" + strSei)) {
            return 30005;
        }
        // Sends on the fixed engine stream type 2, the same main-stream value used by
        // subscribeRemoteVideoStream, as the Javadoc above says.
        return mLiteEngine.sendSEIMessage(strSei, 2);
    }

    /**
     * 截取本地视频快照
     *
     * @param stream_type 视频流属性：
     *                  - kNERtcVideoStreamTypeMain 主流视频
     *                  - kNERtcVideoStreamTypeSub 辅流视频
     * @param callback 回调接口，抓图成功后通过此接口回调图像数据。
     * @return 返回 0 表示方法调用成功; 其他方法调用失败。
     */
    @Override
    public int takeLocalSnapshot(NERtcVideoStreamType stream_type, NERtcTakeSnapshotCallback callback) {
        if (engineIsNull("takeLocalSnapshot streamType: " + stream_type + " ,callback: " + callback)) {
            return 30005;
        }
        // A snapshot has no other way to deliver its image, so a null callback is refused with
        // 30003 before anything reaches the engine.
        if (callback == null) {
            Logging.e(TAG, "takeLocalSnapshot failed! callback is null");
            return 30003;
        }
        return mLiteEngine.takeLocalSnapshot(LiteHelper.getLiteMediaStreamType(stream_type), new NERtcSnapshotCallbackWrapper(callback));
    }

    /**
     * 截取远端视频快照
     *
     * @param uid 远端用户 id
     * @param stream_type 视频流属性：
     *                  - kNERtcVideoStreamTypeMain 主流视频
     *                  - kNERtcVideoStreamTypeSub 辅流视频
     * @param callback 回调接口，抓图成功后通过此接口回调图像数据。
     * @return 返回 0 表示方法调用成功; 其他方法调用失败。
     */
    @Override
    public int takeRemoteSnapshot(long uid, NERtcVideoStreamType stream_type, NERtcTakeSnapshotCallback callback) {
        if (engineIsNull("takeRemoteSnapshot uid: " + uid + " ,streamType: " + stream_type + " ,callback: " + callback)) {
            return 30005;
        }
        if (callback == null) {
            Logging.e(TAG, "takeRemoteSnapshot failed! callback is null");
            return 30003;
        }
        return mLiteEngine.takeRemoteSnapshot(uid, LiteHelper.getLiteMediaStreamType(stream_type), new NERtcSnapshotCallbackWrapper(callback));
    }

    @Override
    public int setLocalMediaPriority(int priority, boolean preemptive) {
        if (engineIsNull("setLocalMediaPriority priority: " + priority + " ,isPreemptive: " + preemptive)) {
            return 30005;
        }
        return mLiteEngine.setLocalMediaPriority(priority, preemptive);
    }

    @Override
    public int startChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        if (engineIsNull("startChannelMediaRelay config: " + configuration)) {
            return 30005;
        }
        // Both a null configuration and an empty destination map are refused with 30003 and
        // reported as API events. Only a non-empty destination map is converted by LiteHelper and
        // started.
        if (configuration == null) {
            Logging.e(TAG, "startChannelMediaRelay failed! config is null");
            mLiteEngine.reportApiEvent("startChannelMediaRelay", 30003, null);
            return 30003;
        }
        Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> dstMediaInfo = configuration.getDstMediaInfo();
        if (dstMediaInfo == null || dstMediaInfo.isEmpty()) {
            Logging.e(TAG, "startChannelMediaRelay failed! getDstMediaInfo is empty");
            mLiteEngine.reportApiEvent("startChannelMediaRelay", 30003, null);
            return 30003;
        }
        return mLiteEngine.startMediaRelayInfos(LiteHelper.getLiteMediaRelay(dstMediaInfo));
    }

    @Override
    public int updateChannelMediaRelay(NERtcMediaRelayParam.ChannelMediaRelayConfiguration configuration) {
        if (engineIsNull("updateChannelMediaRelay config: " + configuration)) {
            return 30005;
        }
        // Same validation as startChannelMediaRelay, reported under this method's own event name.
        if (configuration == null) {
            Logging.e(TAG, "updateChannelMediaRelay failed! config is null");
            mLiteEngine.reportApiEvent("updateChannelMediaRelay", 30003, null);
            return 30003;
        }
        Map<String, NERtcMediaRelayParam.ChannelMediaRelayInfo> dstMediaInfo = configuration.getDstMediaInfo();
        if (dstMediaInfo == null || dstMediaInfo.isEmpty()) {
            Logging.e(TAG, "updateChannelMediaRelay failed! getDstMediaInfo is empty");
            mLiteEngine.reportApiEvent("updateChannelMediaRelay", 30003, null);
            return 30003;
        }
        return mLiteEngine.updateMediaRelayInfos(LiteHelper.getLiteMediaRelay(dstMediaInfo));
    }

    @Override
    public int stopChannelMediaRelay() {
        if (engineIsNull("stopChannelMediaRelay")) {
            return 30005;
        }
        return mLiteEngine.stopMediaRelayInfos();
    }

    /**
     * 启用说话者音量提示
     *
     * @param enable   启用说话者音量提示
     *                 - true: 启用
     *                 - false: 关闭
     * @param interval 启用说话者音量提示回调的时间间隔 ms：
     *                 - 启用时必须不小于 100（ms）且为 100（ms） 的整数倍
     * @param vad      是否启用本地人声检测
     * @return 0：方法调用成功，其他：方法调用失败
     */
    @Override
    public int enableAudioVolumeIndication(boolean enable, int interval, boolean vad) {
        if (engineIsNull("enableAudioVolumeIndication, enable:" + enable + ", interval:" + interval + ", enableVad: " + vad)) {
            return 30005;
        }
        // The interval is validated only when enabling. 100 and 300 pass; 50 fails as too small
        // and 250 fails because 250 % 100 is 50. A disable call passes whatever interval it
        // receives.
        if (enable && (interval < 100 || interval % 100 != 0)) {
            Logging.i(TAG, "enableAudioVolumeIndication param error");
            return 30003;
        }
        return mLiteEngine.enableAudioVolumeIndication(enable, interval, vad);
    }

    @Override
    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        if (engineIsNull("adjustUserPlaybackSignalVolume uid: " + uid + " ,volume: " + volume)) {
            return 30005;
        }
        // Negative volumes are refused here; larger values are left to the engine.
        if (volume < 0) {
            Logging.e(TAG, "adjustUserPlaybackSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mLiteEngine.adjustUserPlaybackSignalVolume(uid, volume);
    }

    /**
     * 调节所有远端用户播放信号音量
     *
     * @param volume 播放信号音量值（包括所有远端用户），不能小于0
     * @return 0：方法调用成功，其他：方法调用失败
     */
    @Override
    public int adjustChannelPlaybackSignalVolume(int volume) {
        if (engineIsNull("adjustChannelPlaybackSignalVolume, volume: " + volume)) {
            return 30005;
        }
        if (volume < 0) {
            Logging.e(TAG, "adjustChannelPlaybackSignalVolume invalid param with volume: " + volume);
            return 30003;
        }
        return mLiteEngine.adjustChannelPlaybackSignalVolume(volume);
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        if (engineIsNull("setLocalPublishFallbackOption option: " + option)) {
            return 30005;
        }
        return mLiteEngine.setPublishFallbackOption(option);
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        if (engineIsNull("setRemoteSubscribeFallbackOption option: " + option)) {
            return 30005;
        }
        return mLiteEngine.setSubscribeFallbackOption(option);
    }

    /**
     * 启用媒体流加密。
     *
     * @param enabled 是否启用加密：
     *                - true：启用加密
     *                - false：不启用加密
     * @param config  配置加密模式和密码 {@link NERtcEncryptionConfig}
     * @return 0：方法调用成功，其他：方法调用失败
     */
    @Override
    public int enableEncryption(boolean enabled, NERtcEncryptionConfig config) {
        if (engineIsNull("enable: " + enabled + " NERtcEncryptionConfig option: " + config)) {
            return 30005;
        }
        // The flag and the config are merged by LiteHelper into one engine crypto config, so
        // disabling also passes through this conversion.
        return mLiteEngine.enableMediaCrypto(LiteHelper.getLiteMediaCryptoConfig(enabled, config));
    }


    /**
     * @brief 启动网络质量探测接口。
     * 只能在未连接或连接失败状态下调用。
     * @param config  探测配置
     * @return 0：成功，其他：失败
     */
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        // Validation runs in this order: config ranges, then this channel's connection state, then
        // whether a probe is already running. Only then is a separate probe engine created,
        // initialized and started. Any failure after creation destroys the probe engine and clears
        // the field.
        if (engineIsNull("startLastmileProbeTest: " + config)) {
            return 30005;
        }
        // Both expected bitrates must lie in [100000, 5000000] and at least one direction must be
        // probed. For example, an uplink of 6000000 or both probe flags false is refused with
        // 30003.
        if (config == null || !(config.expectedUplinkBitrate >= 100000 && config.expectedUplinkBitrate <= 5000000 &&
                config.expectedDownlinkBitrate >= 100000 && config.expectedDownlinkBitrate <= 5000000 &&
                (config.probeUplink || config.probeDownlink))) {
            Logging.e(TAG, "start probe failed for config is invalid");
            mLiteEngine.reportApiEvent("startLastmileProbeTest", 30003, "");
            return 30003;
        }

        int connectionState = mLiteEngine.getConnectionState();
        // Only connection states 0 and 6 allow a probe; every other state is refused with 30005.
        if (!(0 == connectionState || 6 == connectionState)) {
            Logging.e(TAG, "cannot probe for connection state:" + connectionState);
            mLiteEngine.reportApiEvent("startLastmileProbeTest", 30005, "");
            return 30005;
        }

        if (mProbeEngine != null && mProbeEngine.getConnectionState() != 0) {
            Logging.e(TAG, "already is in probe testing");
            mLiteEngine.reportApiEvent("startLastmileProbeTest", 30005, "");
            return 30005;
        }

        LiteSDKEngineConfig lsConfig = new LiteSDKEngineConfig();
        // probe engine mode
        lsConfig.mode = 3;
        // The probe engine shares this channel's sink wrapper as its sink.
        mProbeEngine = LiteEngineCenter.createProbeEngine(lsConfig, mSinkWrapper);
        // init
        int result = mProbeEngine.initialize(new LiteSDKEngineParameter());
        // A failed initialization is reported with 30001, but the method returns the engine's own
        // result code.
        if (result != 0) {
            mLiteEngine.reportApiEvent("startLastmileProbeTest", 30001, "");
            LiteEngineCenter.destroyProbeEngine(mProbeEngine);
            mProbeEngine = null;
            Logging.e(TAG, "initialize probe engine failed");
            return result;
        }
        LiteSDKProbeConfig probeConfig = new LiteSDKProbeConfig();
        probeConfig.upLink = config.probeUplink;
        probeConfig.downLink = config.probeDownlink;
        probeConfig.expectedUpLinkBitrate = config.expectedUplinkBitrate;
        probeConfig.expectedDownLinkBitrate = config.expectedDownlinkBitrate;
        result = mProbeEngine.startProbe(probeConfig);
        if (result != 0) {
            LiteEngineCenter.destroyProbeEngine(mProbeEngine);
            mProbeEngine = null;
            Logging.e(TAG, "start probe failed: " + result);
        }
        return result;
    }

    /**
     * @brief 停止网络质量探测接口。
     * @return 0：成功，其他：失败
     */
    public int stopLastmileProbeTest() {
        if (engineIsNull("stopLastmileProbeTest")) {
            return 30005;
        }
        // With no probe running, the call is reported as 30005 but still returns 0, so stopping
        // twice is not an error for the caller.
        if (mProbeEngine == null) {
            Logging.e(TAG, "not already is in probe testing");
            mLiteEngine.reportApiEvent("stopLastmileProbeTest", 30005, "");
            return 0;
        }
        int result = mProbeEngine.stopProbe();
        if (result != 0) {
            Logging.e(TAG, "stop probe failed");
        }
        // The probe engine is destroyed and cleared even when stopProbe fails, so a new test can
        // always be started afterwards.
        LiteEngineCenter.destroyProbeEngine(mProbeEngine);
        mProbeEngine = null;
        return result;
    }

    /**
     * 将远端音频流设置为高优先级
     *
     * @param enable:
     *            true 为高优先级
     *            false 为普通优先级
     * @param uid 远端用户的 ID。
     * @return 0表示方法调用成功;其他参照错误码。
     */
    @Override
    public int setRemoteHighPriorityAudioStream(boolean enable, long uid) {
        if (engineIsNull("setRemoteHighPriorityAudioStream enabled: " + enable + " ,uid: "+ uid)) {
            return 30005;
        }
        // The third argument 0 is the same main-audio stream type that the other main-audio calls
        // in this class pass.
        return mLiteEngine.setHighPriorityRemoteAudioStream(enable, uid, 0);
    }

    /**
     * 设置只订阅哪些用户的音频。
     *
     * @param uids 用户唯一标识uid的数组。
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int setAudioSubscribeOnlyBy(long[] uids) {
        if (engineIsNull("setAudioSubscribeOnlyBy : " + Arrays.toString(uids))) {
            return 30005;
        }
        return mLiteEngine.setAudioSubscribeOnlyBy(uids);
    }

    /**
     * 开启3D音效(距离感)接口
     *
     * @param audible_distance:              能听到声音的最大距离
     * @param conversational_distance:       开始衰减的最小距离
     * @param roll_off:                      衰减模型，详情参见 NERtcDistanceRolloffModel
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int setAudioRecvRange(int audible_distance, int conversational_distance, NERtcDistanceRolloffModel roll_off) {
        if (engineIsNull("setAudioRecvRange audible_distance:" + audible_distance + " ，conversational_distance: " + conversational_distance + ", roll_off: " + roll_off)) {
            return 30005;
        }
        return mLiteEngine.setAudioRecvRange(audible_distance, conversational_distance, LiteHelper.getLiteDistanceRolloffModel(roll_off));
    }

    /**
     * 向SDK传入本地用户的3D空间坐标值
     *
     * @param info              用户空间位置信息，包括听者的空间位置、空间方向以及发者的空间位置、空间方向，请参考 NERtcPositionInfo
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int updateSelfPosition(NERtcPositionInfo info) {
        if (engineIsNull("updateSelfPosition:" + info)) {
            return 30005;
        }
        // Unpacks the speaker and head positions and quaternions from the info object into the
        // engine's four-argument call.
        return mLiteEngine.updateSelfPosition(info.mSpeakerPosition, info.mSpeakerQuaternion,
                info.mHeadPosition, info.mHeadQuaternion);
    }

    /**
     * 启用 3D 空间音效房间效果（混响音色等）。
     * @param enable:              是否启用房间效果, true: 启用,false: 停用
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int enableSpatializerRoomEffects(boolean enable) {
        if (engineIsNull("enableSpatializerRoomEffects enable:" + enable)) {
            return 30005;
        }
        return mLiteEngine.enableSpatializerRoomEffects(enable);
    }

    /**
     * 设置 3D 空间音效房间效果
     *
     * @param room_property:              房间属性，参考 NERtcSpatializerRoomProperty
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int setSpatializerRoomProperty(NERtcSpatializerRoomProperty room_property) {
        if (engineIsNull("setSpatializerRoomProperty room_property:" + room_property)) {
            return 30005;
        }
        return mLiteEngine.setSpatializerRoomProperty(LiteHelper.getLiteSpatializerRoomProperty(room_property));
    }

    /**
     * 设置空间音频渲染模式。
     *
     * @param spatial_render_mode      设置空间音频渲染模式 {@link NERtcSpatializerRenderMode}。
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int setSpatializerRenderMode(NERtcSpatializerRenderMode spatial_render_mode) {
        if (engineIsNull("setSpatializerRenderMode mode:" + spatial_render_mode)) {
            return 30005;
        }
        return mLiteEngine.setSpatializerRenderMode(LiteHelper.getLiteSpatializerRenderMode(spatial_render_mode));
    }

    @Override
    public int enableSpatializer(boolean enable, boolean apply_to_team) {
        if (engineIsNull("enableSpatializer enable:" + enable + " applyToTeam:" + apply_to_team)) {
            return 30005;
        }
        return mLiteEngine.enableSpatializer(enable, apply_to_team);
    }

    @Override
    public int initSpatializer() {
        if (engineIsNull("initSpatializer")) {
            return 30005;
        }
        return mLiteEngine.initSpatializer();
    }


    /**
     * 设置用户自己本身的语音聊天室音频接收模式。
     *
     * @param mode      设置语聊室音频接收模式，详情参见 NERtcRangeAudioMode
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int setRangeAudioMode(NERtcRangeAudioMode mode) {
        if (engineIsNull("setRangeAudioMode: mode" + mode)) {
            return 30005;
        }
        return mLiteEngine.setRangeAudioMode(LiteHelper.getLiteRangeAudioMode(mode));
    }

    /**
     * 在语聊室中为自己设置队伍编号，用于队内音频可听，队外不可听。
     *
     * @param teamId 设置队伍编号。
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int setRangeAudioTeamID(int teamId) {
        if (engineIsNull("setRangeAudioTeamID: teamId" + teamId)) {
            return 30005;
        }
        return mLiteEngine.setRangeAudioTeamID(teamId);
    }

    /**
     * 设置对指定用户停止接收特定类型音频流。
     *
     * @param uids 音频流发布者的用户 ID 列表。
     * @param streamType      要屏蔽的音频流类型。详情参考 NERtcAudioStreamType。
     * @return 方法调用结果 0表示方法调用成功,其他返回值表示方法调用失败
     */
    @Override
    public int setSubscribeAudioBlocklist(long[] uids, NERtcAudioStreamType streamType) {
        if (engineIsNull("setSubscribeAudioBlocklist streamType:" + streamType)) {
            return 30005;
        }
        // The audio stream type is converted by LiteHelper; the uid array is passed through
        // unchanged.
        return mLiteEngine.setSubscribeAudioBlocklist(uids, LiteHelper.getLiteAudioStreamType(streamType));
    }

    /**
     * 设置只订阅部分指定用户的音频流，未设置的其他音频流将不被订阅。
     *
     * @param uids 可以接收的指定音频流的发布者用户 ID 列表。
     */
    @Override
    public int setSubscribeAudioAllowlist(long[] uids) {
        if (engineIsNull("setSubscribeAudioAllowlist")) {
            return 30005;
        }
        return mLiteEngine.setSubscribeAudioAllowlist(uids);
    }

    @Override
    public int enableLocalSubStreamAudio(boolean enable) {
        if (engineIsNull("enableLocalSubStreamAudio: " + enable)) {
            return 30005;
        }
        // Sub-stream audio uses stream type 1, where the main-audio calls above use 0. The mute
        // and subscribe methods below follow the same pattern.
        return  mLiteEngine.enableLocalAudio(enable, 1);
    }

    @Override
    public int muteLocalSubStreamAudio(boolean mute) {
        if (engineIsNull("muteLocalSubStreamAudio: " + mute)) {
            return 30005;
        }
        return mLiteEngine.muteLocalAudio(mute, 1);
    }

    @Override
    public int subscribeRemoteSubStreamAudio(long uid, boolean subscribe) {
        if (engineIsNull("subscribeRemoteSubStreamAudio uid: " + uid + " ,subscribe: " + subscribe)) {
            return 30005;
        }
        return mLiteEngine.subscribeRemoteAudio(subscribe, uid, 1);
    }

    @Override
    public int enableLocalData(boolean enable) {
        if (engineIsNull("enableLocalData enabled: " + enable)) {
            return 30005;
        }
        return mLiteEngine.enableLocalData(enable);
    }

    @Override
    public int subscribeRemoteData(boolean subscribe, long uid) {
        if (engineIsNull("subscribeRemoteData subscribe: " + subscribe +" , userID: " + uid)) {
            return 30005;
        }
        return mLiteEngine.subscribeRemoteData(subscribe, uid);
    }

    @Override
    public int sendData(NERtcDataExternalFrame frame) {
        // Checks run under the instance lock: engine present, frame present, size nonzero, size at
        // most 128000. For example, a 128000-byte frame is sent, 128001 returns 30123, and 0
        // returns 30003.
        synchronized (mEngineLock) {
            int invalidState = 30005;
            // No log message is given here, so a released engine silently returns 30005.
            if (engineIsNull(null)) return invalidState;
            if (frame == null) {
                Logging.e(TAG, "data frame is null");
                return 30003;
            }

            if (frame.dataSize == 0) {
                Logging.e(TAG, "data size is 0");
                return 30003;
            }
            if (frame.dataSize > 128000L) {
                Logging.e(TAG, "data size is overflow");
                return 30123;
            }
            return mLiteEngine.sendData(frame.externalData, frame.dataSize);
        }
    }


    @Override
    public int reportCustomEvent(String eventName, String customIdentify, HashMap<String, Object> messageMap) {
        if (engineIsNull("reportCustomEvent eventName: " + eventName +", customIdentify: " + customIdentify +", param: " + messageMap)) {
            return 30005;
        }
        // Only an empty or null event name is refused. The custom identifier is passed through as
        // given.
        if (TextUtils.isEmpty(eventName)) {
            return 30003;
        }
        String paramStr = "";
        try {
            // The map's toString text is parsed as JSON. A null map gives empty text, which fails
            // to parse, and any parse failure is only logged, so the event is still reported with
            // an empty parameter string.
            String parnStr = messageMap == null ? "" : messageMap.toString();
            JSONObject jObject = new JSONObject(parnStr);
            paramStr = jObject.toString();
        } catch (Exception e) {
            Logging.e(TAG, "report param convert to json failed .");
        }
        return mLiteEngine.reportCustomEvent(eventName, customIdentify, paramStr);
    }

    /**
     * 设置本地视频镜像。
     * @param mode
     *        对应视频流
     * @param mirror
     *        是否启用视频镜像
     *        + `true` 启用
     *        + `false` 停用
     */
    @Override
    public void mirrorChange(int mode, boolean mirror) {
        if (engineIsNull("mirrorChange streamType: " + mode +" ,mirror: " + mirror)) {
            return ;
        }
        // mirror mode: 1 enabled, 2 disabled
        mLiteEngine.setLocalVideoMirrorMode(mode,  mirror ? 1 : 2);
    }

    @Override
    public void release() {
        Logging.i(TAG, "release start");
        synchronized (mEngineLock) {
            // The null check makes a second release a no-op for the engine part.
            if(mLiteEngine != null) {
                mLiteEngine.unInitialize();
                LiteEngineCenter.destroyEngine(mLiteEngine);
                mLiteEngine = null;
            }
        }

        // The Main, Sub and null keys are released here.
        releaseExternalVideo(null);
        // Each releaseExternalVideo call takes the instance lock on its own, so these run after
        // the engine section above has finished.
        releaseExternalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        releaseExternalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub);
        // remove self in rtcChannel list
        if (mChannelList != null) {
            mChannelList.remove(this);
        }
        Logging.i(TAG, "release finish");
    }

    /**
     * Per-stream-type conversion state for external frames. It holds the reusable I420 byte array
     * and direct staging buffer, plus the EGL base, converter, handler and optional thread used to
     * read textures back.
     */
    private static class ExternalVideoInfo {
        public EglBase externalEglBase;
        public YuvConverter yuvConverter;
        public byte[] rawI420;
        public ByteBuffer byteBuffer;
        public Handler eglHandler;
        /**
         * Set only when pushExternalVideoFrame had to start its own thread; it stays null when the
         * pushing thread already had a Looper.
         */
        private HandlerThread eglThread;
    }

    /**
     * Any existing state for the key is torn down before a fresh empty entry replaces it. Buffers
     * and GL resources are created later, on the first pushed frame.
     */
    private void createExternalVideo(NERtcVideoStreamType streamType) {
        synchronized (mEngineLock) {
            releaseExternalVideo(streamType);
            ExternalVideoInfo info = new ExternalVideoInfo();
            mExternalVideoMap.put(streamType, info);
        }
    }


    /**
     * Lookup, teardown and removal of the entry all run under the instance lock. A key with no
     * entry returns at once, so repeated calls and the three calls in release are harmless.
     */
    private void releaseExternalVideo(NERtcVideoStreamType streamType) {
        synchronized (mEngineLock) {
            ExternalVideoInfo externalVideoInfo = mExternalVideoMap.get(streamType);
            if (externalVideoInfo == null) return;
            if (externalVideoInfo.eglHandler != null) {
                Logging.i(TAG, "release egl handler start");
                // The EGL base and converter are released on the handler's own thread, where the
                // EGL context was made current.
                externalVideoInfo.eglHandler.post(() -> {
                    if (externalVideoInfo.externalEglBase != null) {
                        externalVideoInfo.externalEglBase.release();
                        externalVideoInfo.externalEglBase = null;
                    }
                    if (externalVideoInfo.yuvConverter != null) {
                        externalVideoInfo.yuvConverter.release();
                        externalVideoInfo.yuvConverter = null;
                    }
                    Logging.i(TAG, "release egl handler end");
                });
                // The cleanup task was posted first, so it is already queued ahead of this quit
                // request.
                LooperUtils.quitSafely(externalVideoInfo.eglHandler);
                externalVideoInfo.eglHandler = null;
                if (externalVideoInfo.eglThread != null) {
                    try {
                        // Waits at most 200 ms for the handler thread to end, which bounds the
                        // time spent inside the instance lock. An interrupt is only printed, and
                        // the thread field is then left set.
                        externalVideoInfo.eglThread.join(200L);
                        externalVideoInfo.eglThread = null;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mExternalVideoMap.remove(streamType);
            }
        }
    }

    /**
     * Takes effect only on the instance whose sink wrapper was constructed as the main channel; on
     * other channels the call is logged and ignored.
     */
    public void setMainChannelNERtcCallback(NERtcCallback rtcCallback) {
        Logging.i(TAG, "setMainChannelNERtcCallback  ,callback: " + rtcCallback);
        if (mSinkWrapper.isMainChannel()) {
            mSinkWrapper.setCallback(rtcCallback, true);
        }
    }

    /**
     * NERtcVideoView and NERtcTextureView are unwrapped to their inner SurfaceViewRenderer or
     * TextureViewRenderer, which also get the tag as log name. The view's mirror mode is copied
     * onto the canvas. Any other render, including an external-renderer wrapper or null, is used
     * as is.
     */
    private LiteSDKVideoCanvas createLiteSDKVideoCanvas(IVideoRender videoRender, String tag) {
        LiteSDKVideoCanvas videoCanvas = new LiteSDKVideoCanvas();
        if (videoRender instanceof NERtcVideoView) {
            videoCanvas.render = ((NERtcVideoView) videoRender).mVideoView;
            videoCanvas.mirrorMode = ((NERtcVideoView) videoRender).mirrorMode;
            SurfaceViewRenderer sv = (SurfaceViewRenderer) videoCanvas.render;
            sv.setLogName(tag);
            // The inner renderer is asked to report frame rate every 2000 ms.
            sv.setReportFpsInterval(2000L);
        } else if (videoRender instanceof NERtcTextureView) {
            videoCanvas.render = ((NERtcTextureView) videoRender).mVideoView;
            videoCanvas.mirrorMode = ((NERtcTextureView) videoRender).mirrorMode;
            TextureViewRenderer tv = (TextureViewRenderer) videoCanvas.render;
            tv.setLogName(tag);
            tv.setReportFpsInterval(2000L);
        } else {
            videoCanvas.render = videoRender;
        }
        // The hash code, external-render flag and buffer type are computed from the object the
        // caller passed in, not from the unwrapped inner view.
        videoCanvas.renderHashCode = CommonUtils.getHashCode(videoRender);
        videoCanvas.useExternalRender = LiteHelper.isExternalRender(videoRender);
        videoCanvas.bufferType = LiteHelper.getBufferType(videoRender);
        return videoCanvas;
    }

    /**
     * Returns true when the engine has been released. Passing a null message suppresses the error
     * log, which the getters use to fall back quietly.
     */
    private boolean engineIsNull(String msg) {
        if (mLiteEngine != null) {
            return false;
        }
        if (msg != null) {
            Logging.e(TAG, "engine is null , msg is " + msg);
        }
        return true;
    }

}
