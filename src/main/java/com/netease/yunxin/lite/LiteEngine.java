/*
 * Gives Java a handle onto a native real-time audio and video engine. Every public operation is a
 * native method: room join and leave, capture, publishing and subscribing, mixing, effects,
 * recording, streaming and snapshots. The Java object itself holds only seven 64-bit native
 * pointers plus a read-write lock. The constructor is private, so instances are produced from
 * native code, such as the LiteEngine returned by LiteEngineCenter.createEngine. The engine and
 * sink handles are set at construction, while the five observer handles start at 0 and change only
 * through their setters.
 */
package com.netease.yunxin.lite;

import android.content.Intent;
import android.media.projection.MediaProjection;

import com.netease.yunxin.lite.model.LiteSDKASRCaptionConfig;
import com.netease.yunxin.lite.model.LiteSDKAudioFrameObserver;
import com.netease.yunxin.lite.model.LiteSDKAudioFrameRequestFormat;
import com.netease.yunxin.lite.model.LiteSDKCameraCaptureConfiguration;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioEffectOption;
import com.netease.yunxin.lite.model.LiteSDKCreateAudioMixingOption;
import com.netease.yunxin.lite.model.LiteSDKEngineParameter;
import com.netease.yunxin.lite.model.LiteSDKJoinParameter;
import com.netease.yunxin.lite.model.LiteSDKMediaCryptoConfig;
import com.netease.yunxin.lite.model.LiteSDKMediaRelayItem;
import com.netease.yunxin.lite.model.LiteSDKMediaStatsObserver;
import com.netease.yunxin.lite.model.LiteSDKPreDecodeObserver;
import com.netease.yunxin.lite.model.LiteSDKReverbParam;
import com.netease.yunxin.lite.model.LiteSDKSessionInfo;
import com.netease.yunxin.lite.model.LiteSDKSpatializerRoomProperty;
import com.netease.yunxin.lite.model.LiteSDKTakeSnapshotCallback;
import com.netease.yunxin.lite.model.LiteSDKVideoCanvas;
import com.netease.yunxin.lite.model.LiteSDKVideoCorrectionConfiguration;
import com.netease.yunxin.lite.model.LiteSDKVideoEncodeConfig;
import com.netease.yunxin.lite.model.LiteSDKVideoEncoderQosObserver;
import com.netease.yunxin.lite.model.LiteSDKVirtualBackgroundSource;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskCallback;
import com.netease.yunxin.lite.model.live.LiteSDKLiveStreamTaskInfo;
import com.netease.yunxin.lite.video.encode.watermark.LiteSDKVideoWatermarkConfig;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * RTC 引擎，方法由 native 层实现
 */
public class LiteEngine {
    // 封装native层的实例
    private long mNativeHandle;
    // 封装native层的sink指针
    private long mSinkNativeHandle;
    //封装native层的LiteSDKAudioFrameObserver的指针
    private long mAudioFrameObserverNativeHandle;
    //封装native层的LiteSDKPreDecodeObserver的指针
    private long mPreDecodeObserverNativeHandle;
    //封装native层的LiteSDKVideoEncoderQosObserver的指针
    private long mVideoEncoderQosObserverNativeHandle;
    // 封装native的LiteSDKMediaStatsObserver的指针
    private long mMediaStatsObserverNativeHandle;
    // 封装native层的LitePacketObserver的指针
    private long mPacketObserverNativeHandle;

    // 读写锁
    private final ReadWriteLock mReadWriteLock = new ReentrantReadWriteLock();


    // java层不允许直接创建，由 native 层通过 LiteEngineCenter 创建
    private LiteEngine(long nativeHandle, long sinkNativeHandle) {
        // Keeps the native engine pointer passed in by whoever constructs the object. Java never
        // dereferences it and treats it as an opaque number. It is a long because a pointer on a
        // 64-bit device does not fit in 32 bits.
        mNativeHandle = nativeHandle;
        // The sink pointer is stored in the same step as the engine pointer, so a constructed
        // engine always has both. The observer handles are not constructor parameters and stay at
        // the Java default of 0 here.
        mSinkNativeHandle = sinkNativeHandle;
    }


    /**
     * Private, so no Java class outside LiteEngine can read the handle. JNI code ignores access
     * modifiers and looks methods up by name and signature, so renaming this or changing its
     * return type would break any such lookup.
     */
    private long getNativeHandle() {
        // Returns the field as is, with no lock taken. A caller that needs a value consistent with
        // a concurrent setNativeHandle has to hold the lock from getReadLock around the read.
        return mNativeHandle;
    }

    /**
     * Overwrites the engine pointer. Nothing in Java frees or checks the previous value, and 0 is
     * accepted like any other number.
     */
    private void setNativeHandle(long handle) {
        // Plain write without volatile or synchronization. Under the Java memory model, another
        // thread is only guaranteed to see it if both threads go through the same lock, e.g.
        // getWriteLock here and getReadLock on the reading side.
        mNativeHandle = handle;
    }

    /**
     * Same access rules as getNativeHandle: private and unlocked, so it is reachable only from
     * this class or native code.
     */
    private long getSinkNativeHandle() {
        // Returns the sink pointer given to the constructor, unless setSinkNativeHandle has run
        // since.
        return mSinkNativeHandle;
    }

    /**
     * Replaces the sink pointer independently of the engine pointer. The two can disagree if only
     * one setter is called, since nothing in Java ties them together.
     */
    private void setSinkNativeHandle(long handle) {
        // Plain write with the same cross-thread visibility caveat as setNativeHandle.
        mSinkNativeHandle = handle;
    }
    /**
     * Reads the audio frame observer pointer. It is 0 until setAudioFrameObserverNativeHandle
     * stores something, because the constructor never assigns it.
     */
    private long getAudioFrameObserverNativeHandle() {
        return mAudioFrameObserverNativeHandle;
    }

    /**
     * Stores the audio frame observer pointer. Like the other observer setters, it accepts any
     * long, including 0, without checking.
     */
    private void  setAudioFrameObserverNativeHandle(long handle) {
        mAudioFrameObserverNativeHandle = handle;
    }

    /**
     * Reads the pre-decode observer pointer. A value of 0 means either nothing has been stored
     * since construction or 0 was stored explicitly.
     */
    private long getPreDecodeObserverNativeHandle() {
        return mPreDecodeObserverNativeHandle;
    }

    /**
     * Stores the pre-decode observer pointer without touching the other handles, so each observer
     * handle is set and cleared on its own.
     */
    private void  setPreDecodeObserverNativeHandle(long handle) {
        mPreDecodeObserverNativeHandle = handle;
    }

    /**
     * Video encoder QoS observer pointer, read without locking. Callers racing with the setter
     * below should go through getReadLock.
     */
    private long getVideoEncoderQosObserverNativeHandle() {
        return mVideoEncoderQosObserverNativeHandle;
    }

    /**
     * Stores the video encoder QoS observer pointer with no validation, the same way as the other
     * observer setters.
     */
    private void  setVideoEncoderQosObserverNativeHandle(long handle) {
        mVideoEncoderQosObserverNativeHandle = handle;
    }

    /**
     * One-line accessor for the media stats observer pointer, private like the other observer
     * getters.
     */
    private long getMediaStatsObserverNativeHandle() { return mMediaStatsObserverNativeHandle; }

    /**
     * Setter for the media stats observer pointer. Other threads see the value reliably only when
     * it is written under getWriteLock and read under getReadLock.
     */
    private void setMediaStatsObserverNativeHandle(long handle) { mMediaStatsObserverNativeHandle = handle; }

    /**
     * Unlike every other handle accessor in this class, this one is public. Any Java caller can
     * read the packet observer pointer, not just this class and native code.
     */
    public long getPacketObserverNativeHandle() { return mPacketObserverNativeHandle; }

    /**
     * Also public: any Java code can overwrite the packet observer pointer with an arbitrary long,
     * and the class performs no check on the value.
     */
    public void setPacketObserverNativeHandle(long handle) { mPacketObserverNativeHandle = handle; }

    /**
     * Hands out the exclusive half of the single ReentrantReadWriteLock created with the object,
     * and returns the same Lock instance every time. This method acquires nothing itself, so the
     * caller must call lock() and a matching unlock(), normally in a finally block.
     */
    private Lock getWriteLock() {
        // While one thread holds this lock, no other thread can hold either lock. The holder may
        // take it again, and each lock() needs its own unlock(). It may also take the read lock,
        // which allows a downgrade: acquire read, then release write.
        return mReadWriteLock.writeLock();
    }

    /**
     * Returns the shared read lock of the same ReentrantReadWriteLock. Any number of threads may
     * hold it at once, as long as no thread holds the write lock.
     */
    private Lock getReadLock() {
        // A thread holding only this lock must not then request the write lock.
        // ReentrantReadWriteLock does not upgrade, so that request waits for all readers,
        // including the caller itself, and never returns.
        return mReadWriteLock.readLock();
    }

    /**
     * 获取房间会话信息
     */
    public native LiteSDKSessionInfo getRoomSessionInfo();

    /**
     * initialize
     */
    public native int initialize(LiteSDKEngineParameter engineParameter);

    /**
     * unInitialize
     */
    public native int unInitialize();

    /**
     * uploadSdkInfo
     */
    public native int uploadSdkInfo();

    /**
     * 上报 API 事件
     */
    public native int reportApiEvent(String label, int code, String desc);

    /**
     * 上报自定义事件
     */
    public native int reportCustomEvent(String eventName, String customIdentify, String param);

    /**
     * 上报通知事件
     */
    public native int reportNotifyConsEvent(String event, long value);

    /**
     * 执行私有 API
     */
    public native int executePrivateApi(String param);

    /**
     * 登录并加入RTC房间
     * 一个客户端只能加入一个房间
     *
     * @param joinParameter joinParameter
     * @return 错误码
     */
    public native int join(LiteSDKJoinParameter joinParameter);

    /**
     * 离开当前的RTC房间
     *
     * @return 错误码
     */
    public native int leave();

    /**
     * 切换房间
     *
     * @param joinParameter joinParameter
     * @return 错误码
     */
    public native int switchChannel(LiteSDKJoinParameter joinParameter);


    /**
     * 获取连接状态
     */
    public native int getConnectionState();

    /**
     * 启动音频录制
     * <p>
     * 该方法用于启动客户端录制通话中的音频，并将录制内容保存到本地文件
     *
     * @param filePath   录制文件的保存路径，包含文件名
     * @param sampleRate 录音采样率
     * @param quality    录音质量
     * @return 录音启动结果
     */
    public native int startAudioRecording(String filePath, int sampleRate, int quality);

    /**
     * 支持更多配置项启动音频录制
     * <p>
     * 该方法用于启动客户端录制通话中的音频，并将录制内容保存到本地文件
     *
     * @param filePath   录制文件的保存路径，包含文件名
     * @param sampleRate 录音采样率
     * @param quality    录音质量
     * @param channel    录制文件的声道数
     * @param recordMode 录制内容模式
     * @return 录音启动结果
     */
    public native int startAudioRecordingWithConfig(String filePath,
                                                    int sampleRate,
                                                    int quality,
                                                    int channel,
                                                    int recordMode);

    /**
     * 停止音频录制
     *
     * @return 录音停止结果
     */
    public native int stopAudioRecording();

    /**
     * 发送数据
     *
     * @param data 要发送的数据
     * @param uid  用户ID
     * @return 错误码
     */
    public native int sendData(byte[] data, long uid);


    /**
     * 更新权限密钥
     */
    public native int updatePermissionKey(String key);


    /**
     * 通知初始化完成
     */
    public native int setInitializeDone(long initResult);

    /**
     * 设置通话模式
     */
    public native int setChannelProfile(int profile);


    /**
     * 设置直播时的用户角色
     */
    public native int setUserRole(int role);

    /**
     * 开关本地视频采集
     */
    public native int enableLocalVideo(boolean enable, int trackId);

    /**
     * 开关本地音频采集
     */
    public native int enableLocalAudio(boolean enable, int trackId);

    /**
     * 开关本地数据采集
     */
    public native int enableLocalData(boolean enable);

    /**
     * 开关本地视频发送
     */
    public native int muteLocalVideo(boolean mute, int streamType);

    /**
     * 开关本地音频发送
     */
    public native int muteLocalAudio(boolean mute, int streamType);

    /**
     * 是否开启双流模式
     */
    public native int enableDualStreamMode(boolean enable);

    /**
     * 开关本地媒体发送
     */
    public native int enableMediaPub(boolean enable, int trackId);

    /**
     * 开关对指定uid远端音频流的接收
     */
    public native int subscribeRemoteAudio(boolean enable, long uid, int trackId);

    /**
     * 开关所有对远端音频的接收
     */
    public native int subscribeAllRemoteAudio(boolean subscribe);

    /**
     * 开关对指定uid远端视频流的接收
     */
    public native int subscribeRemoteVideo(boolean enable, int streamType, int trackId, long uid);

    /**
     * 开关对指定uid远端数据流的接收
     */
    public native int subscribeRemoteData(boolean enable, long uid);

    /**
     * 开启本地视频预览
     */
    public native int startPreview(int trackId);

    /**
     * 关闭本地视频预览
     */
    public native int stopPreview(int trackId);

    /**
     * 设置本地视频渲染画布
     * 如果不希望继续渲染，调用 LiteEngine 的 {@link LiteEngine#setupLocalCanvas(int, LiteSDKVideoCanvas)}, 将渲染容器传递null
     */
    public native int setupLocalCanvas(int trackId, LiteSDKVideoCanvas canvas);


    /**
     * 设置远端视频渲染画布
     * 如果不希望继续渲染，调用 LiteEngine 的 {@link LiteEngine#setupRemoteCanvas(long, int, LiteSDKVideoCanvas)},
     * 将渲染容器传递null
     */
    public native int setupRemoteCanvas(long uid, int streamType, LiteSDKVideoCanvas canvas);


    /**
     * 初始化视频编码参数
     */
    public native int setVideoEncoderConfig(LiteSDKVideoEncodeConfig config, int mirror);

    /**
     * 设置闪光灯
     *
     * @return 错误码
     */
    public native int setCameraTorchOn(boolean isOn);

    /**
     * 相机是否支持闪光灯
     * 支持为true，不支持为false
     */
    public native boolean isCameraTorchSupported();

    /**
     * 当前闪光灯是否打开
     * 打开为true，关闭为false
     */
    public native boolean isCameraTorchOn();

    /**
     * 是否支持相机缩放
     * 支持为true，不支持为false
     */
    public native boolean isCameraZoomSupported();

    /**
     * 调节相机缩放，设置放大倍数
     *
     * @param factor factor
     * @return 错误码
     */
    public native int setCameraZoomFactor(float factor);

    /**
     * 获取最大相机缩放倍数
     */
    public native float getCameraMaxZoom();

    /**
     * 获取相机当前缩放倍数
     */
    public native float getCameraCurrentZoom();

    /**
     * 是否支持聚焦
     * 支持为true，不支持为false
     */
    public native boolean isCameraFocusSupported();

    /**
     * 聚焦
     *
     * @return 错误码
     */
    public native int setCameraFocusPosition(float x, float y);

    /**
     * 是否支持手动曝光
     * 支持为true，不支持为false
     */
    public native boolean isCameraExposurePositionSupported();

    /**
     * 手动曝光
     *
     * @return 错误码
     */
    public native int setCameraExposurePosition(float x, float y);

    /**
     * 判断是否支持某项功能
     * 支持为true，不支持为false
     */
    public native boolean isFeatureSupport(int type);


    /**
     * 设置混音后的音频数据格式
     *
     * @param lAudioParam 音频数据格式
     * @return 错误码
     */
    public native int setMixedAudioFrameParameters(LiteSDKAudioFrameRequestFormat lAudioParam);

    /**
     * 设置本地播放的音频数据格式
     *
     * @param lAudioParam 音频数据格式
     * @return 错误码
     */
    public native int setPlaybackAudioFrameParameters(LiteSDKAudioFrameRequestFormat lAudioParam);

    /**
     * 设置混音前远端用户播放的音频数据格式
     *
     * @param lAudioParam 音频数据格式
     * @return 错误码
     */
    public native int setPlaybackBeforeMixingAudioFrameParameters(LiteSDKAudioFrameRequestFormat lAudioParam);

    /**
     * 设置本地录制的音频数据格式
     *
     * @param lAudioParam 音频数据格式
     * @return 错误码
     */
    public native int setRecordingAudioFrameParameters(LiteSDKAudioFrameRequestFormat lAudioParam);

    /**
     * 注册音频数据回调
     *
     * @param audioFrameObserver 音频数据观察者
     * @return 错误码
     */
    public native int setAudioFrameObserver(LiteSDKAudioFrameObserver audioFrameObserver);

    /**
     * 设置预解码器观察者的回调处理。
     *
     * @param obser 预解码器观察者实例
     * @return 错误码
     */
    public native int setPreDecodeObserver(LiteSDKPreDecodeObserver obser);

    /**
     * 设置视频编码器服务质量观察者的回调处理
     *
     * @param obser 视频编码器服务质量观察者
     * @return 错误码
     */
    public native int setVideoEncoderQosObserver(LiteSDKVideoEncoderQosObserver obser);

    /**
     * 设置媒体统计观察者
     *
     * @param obser 媒体统计观察者
     * @return 错误码
     */
    public native int setMediaStatsObserver(LiteSDKMediaStatsObserver obser);


    /**
     * 设置音效均衡
     *
     * @param hifreq 音效均衡中的频段
     * @param gain   增益  单位db
     */
    public native int setLocalVoiceEqualization(int hifreq, int gain);

    /**
     * 设置本地语音音调
     *
     * @param pitch 音调
     */
    public native int setLocalVoicePitch(double pitch);

    /**
     * 设置本地语音混响参数
     *
     * @param param 混响配置参数
     * @return 错误码
     */
    public native int setLocalVoiceReverbParam(LiteSDKReverbParam param);

    /**
     * 设置美声音色
     */
    public native int setVoiceBeautifierPreset(int preset);

    /**
     * 设置音效预设
     */
    public native int setAudioEffectPreset(int preset);


    /**
     * 开启或关闭音量指示，并设置提示间隔。
     */
    public native int enableAudioVolumeIndication(boolean enable, long interval, boolean enableVad);

    /**
     * 切换音频通道，扬声器或者听筒
     */
    public native int setLoudspeakerMode(boolean enable);

    /**
     * 获取音频通道，扬声器或者听筒
     * return = true为扬声器
     */
    public native boolean getLoudspeakerMode();

    /**
     * 设置音频属性和场景
     */
    public native int setAudioProfileAndScenario(int audioProfile, int audioScenario);


    /**
     * 设置音频场景
     */
    public native int setAudioScenario(int audioScenario);

    /**
     * 设置音频属性
     */
    public native int setAudioProfile(int profile);


    // 设置发布端网络不佳时的回退选项
    public native int setPublishFallbackOption(int option);

    /**
     * 设置订阅端网络不佳时的回退选项
     */
    public native int setSubscribeFallbackOption(int option);

    /**
     * 设置音频焦点模式
     */
    public native int setAudioFocusMode(int audioFocusMode);


    /**
     * 设置播放设备静音
     */
    public native int setPlayoutDeviceMute(boolean enable);

    /**
     * 设置录音设备静音
     */
    public native int setRecordDeviceMute(boolean enable);

    /**
     * 指定关注音频流说话人列表
     */
    public native int setSubscribeAudioAllowlist(long[] uid);


    /**
     * 设置音频订阅黑名单
     */
    public native int setSubscribeAudioBlocklist(long[] uid, int type);

    /**
     * 设置只订阅指定用户的音频
     */
    public native int setAudioSubscribeOnlyBy(long[] uid);

    /**
     * 获取录音设备是否处于静音状态
     */
    public native boolean isRecordDeviceMute();

    /**
     * 获取播放设备是否处于静音状态
     */
    public native boolean isPlayoutDeviceMute();

    /**
     * 外部输入音频数据处理
     *
     * @param data              音频数据
     * @param sampleRate        采样率
     * @param channels          音频数据声道数
     * @param audioSampleRate   音频数据位宽
     * @param timestamp         时间戳
     * @param samplesPerChannel 每声道采样数
     * @return 错误码
     */
    public native int pushExternalAudioFrame(byte[] data, int sampleRate, int channels, int audioSampleRate, long timestamp, int samplesPerChannel);

    /**
     * 拉取外部渲染的音频数据
     */
    public native int pullExternalAudioFrame(ByteBuffer data, int length);


    /**
     * 外部输入编码的音频数据
     *
     * @return 错误码
     */
    public native int pushExternalAudioEncodedFrame(int type,
                                                    byte[] data,
                                                    long durable_ms,
                                                    int sampleRate,
                                                    int samples,
                                                    int channels,
                                                    int apple_extension,
                                                    int sdk_ts,
                                                    int sdk_seq,
                                                    int encodedLength);


    /**
     * 外部输入编码的视频数据
     *
     * @param id index
     * @param type video type
     * @param durable_ms durable_ms
     */

    public native int pushExternalVideoEncodedFrame(int id,
                                                    int type,
                                                    int durable_ms,
                                                    int[] sample_header,
                                                    byte[] data,
                                                    long timestamp,
                                                    int width,
                                                    int height);
    /**
     * 推送外部视频数据。
     *
     * @param data   视频数据
     * @param width  视频宽
     * @param height 视频高
     * @param format 视频格式类型
     * @return 错误码
     */
    public native int pushExternalVideoFrame(int format, byte[] data, int width, int height, int rotation, long timestamp);

    /**
     * 设置外部音频渲染
     */
    public native int setExternalAudioRender(boolean enable, int sampleRate, int channelCount);

    /**
     * 设置外部音频采集源
     */
    public native int setExternalAudioSource(boolean enable, int sampleRate, int channelCount, int sourceType);

    /**
     * 设置外部视频源
     */
    public native int setExternalVideoSource(boolean enable, int flip);


    /**
     * 设置本地视频镜像类型
     *
     * @return 错误码
     */
    public native int setLocalVideoMirrorMode(int mirrorMode, int trackId);

    /**
     * 打开或关闭美颜
     */
    public native int enableBeauty(boolean enable);

    /**
     * 设置美颜效果
     */
    public native int setBeautyEffect(int beautyEffect, float level);

    /**
     * 获取美颜效果
     */
    public native int getBeautyEffectValue(int beautyEffect, Float level);


    /**
     * 初始化美颜
     */
    public native int initBeauty(String modelPath);


    /**
     * 销毁美颜
     */
    public native int destroyBeauty();


    /**
     * 开启/关闭超分
     */
    public native int enableSuperResolution(boolean enable);

    /**
     * 开启屏幕采集
     */
    public native int startScreenCapture(LiteSDKVideoEncodeConfig videoEncodeConfig);

    /**
     * 更新屏幕采集分辨率码率帧率参数
     */
    public native int updateScreenCaptureParameters(LiteSDKVideoEncodeConfig videoEncodeConfig);

    /**
     * 停止屏幕采集
     */
    public native int stopScreenCapture();

    /**
     * 获取参数
     */
    public native String getParameters(String jsonElement, String key);

    /**
     * 发送 SEI
     */
    public native int sendSEIMessage(String sei, int type);

    /**
     * 设置本地视频画面校正配置
     */
    public native int
    setLocalVideoCorrectionConfig(boolean enable, LiteSDKVideoCorrectionConfiguration config);

    /**
     * 开启或关闭本地视频画面校正
     */
    public native int enableLocalVideoCorrection(boolean enable);
    /**
     * 设置本地视频水印
     */
    public native int setLocalVideoWatermarkConfigs(int watermarkType, LiteSDKVideoWatermarkConfig watermarkConfig);

    /**
     * 设置范围语音的队伍 ID
     */

    public native int setRangeAudioTeamID(int teamId);


    /**
     * 设置范围语音的收听模式，分为世界和队伍
     */
    public native int setRangeAudioMode(int audioRecvRangeMode);


    /**
     * 设置音频接收范围
     */
    public native int setAudioRecvRange(int distance, int type, int rolloff);

    /**
     * RTC 优先级媒体流设置
     */

    public native int setLocalMediaPriority(int priority, boolean isPreempt);

    /**
     * 设置高优先的远程音频
     */
    public native int setHighPriorityRemoteAudioStream(boolean enable, long uid, int priority);

    /**
     * 设置音频流对齐
     */
    public native int setStreamAlignmentProperty(boolean enable);

    /**
     * 更新自身在虚拟 3D 空间中的位置
     */
    public native int updateSelfPosition(float[] pos, float[] axisForward, float[] axisRight, float[] axisUp);

    /**
     * 设置虚拟 3D 播放渲染类型
     */
    public native int setSpatializerRenderMode(int renderMode);


    /**
     * 开启SDK虚拟3D环绕音效，需要先调用initSpatializer成功后才可生效
     */
    public native int enableSpatializer(boolean enable, boolean applyToTeam);

    /**
     * 初始化虚拟3D环绕音效
     */
    public native int initSpatializer();

    /**
     * 开启虚拟房间墙面反射效果，需要先调用 initSpatializer 成功后才可生效
     */
    public native int enableSpatializerRoomEffects(boolean enable);

    /**
     * 设置虚拟房间属性
     */
    public native int setSpatializerRoomProperty(LiteSDKSpatializerRoomProperty roomProperty);

    /**
     * 添加额外模板
     */
    public native int addExtraTemplate(int index, String code);

    /**
     * 移除额外模板
     */
    public native int removeExtraTemplate(int index);

    /**
     * 获取用户在主房间的 uid
     */
    public native long getMainChannelUid();

    /**
     * 获取 NTP 时间偏移
     */
    public native long getNtpTimeOffset();

    /**
     * 开启音频 dump
     */
    public native int startAudioDump();

    /**
     * 按类型开启音频 dump
     */
    public native int startAudioDumpWithType(int dump_type);

    /**
     * 关闭音频 dump
     */
    public native int stopAudioDump();

    /**
     * 设置媒体加密模式
     */
    public native int enableMediaCrypto(LiteSDKMediaCryptoConfig config);


    /**
     * 开始跨频道媒体流转发
     *
     * @param meds_list 跨频道媒体流转发配置参数
     * @return 错误码
     */
    public native int startMediaRelayInfos(LiteSDKMediaRelayItem[] meds_list);

    /**
     * 更新跨频道媒体流转发
     *
     * @param relay_list 跨频道媒体流转发配置参数
     * @return 错误码
     */
    public native int updateMediaRelayInfos(LiteSDKMediaRelayItem[] relay_list);

    /**
     * 停止跨频道媒体流转发
     */
    public native int stopMediaRelayInfos();


    /**
     * 开始推流
     *
     * @param url   推流地址
     * @param param 推流参数
     */

    public native int startPushStreaming(String url, LiteSDKJoinParameter param);

    /**
     * 停止推流
     */
    public native int stopPushStreaming();


    /**
     * 添加直播推流任务
     */
    public native int addLiveStreamTask(LiteSDKLiveStreamTaskInfo liveStreamTaskInfo, LiteSDKLiveStreamTaskCallback callback);

    /**
     * 更新直播推流任务
     */
    public native int updateLiveStreamTask(LiteSDKLiveStreamTaskInfo liveStreamTaskInfo, LiteSDKLiveStreamTaskCallback callback);

    /**
     * 删除直播推流任务
     */
    public native int removeLiveStreamTask(String taskId, LiteSDKLiveStreamTaskCallback callback);

    /**
     * 开启或关闭屏幕内录音
     */
    public native int enableLoopbackRecording(boolean enable, Intent data, MediaProjection.Callback callback);

    /**
     * 调节麦克风采集音量
     */
    public native int adjustRecordingSignalVolume(int volume);

    /**
     * 调节本地播放音量
     */
    public native int adjustPlaybackSignalVolume(int volume);

    /**
     * 调节本频道的本地播放音量
     */
    public native int adjustChannelPlaybackSignalVolume(int volume);

    /**
     * 调节指定远端用户的播放音量
     */
    public native int adjustUserPlaybackSignalVolume(long userID, int volume);

    /**
     * 设定屏幕内录音的音量大小
     */
    public native int adjustLoopbackRecordingSignalVolume(int volume);

    /**
     * 开启或关闭耳返
     */
    public native int enableEarback(boolean enable, int volume);

    /**
     * 设置耳返音量
     */
    public native int setEarbackVolume(int volume);

    /**
     * 设置云代理
     */
    public native int setCloudProxy(int proxyType);


    /**
     * 手动打断 AI
     */
    public native int aiManualInterrupt(long userID);


    /**
     * 暂停混音播放
     */
    public native int pauseAudioMixing();

    /**
     * 开始混音播放
     *
     * @param option 混音配置
     * @return 方法调用结果
     */
    public native int startAudioMixing(LiteSDKCreateAudioMixingOption option);

    /**
     * 停止混音播放
     */
    public native int stopAudioMixing();

    /**
     * 恢复混音播放
     */
    public native int resumeAudioMixing();

    /**
     * 设置混音文件播放进度
     */
    public native int setAudioMixingPosition(long pos);

    /**
     * 获取混音文件播放进度
     */
    public native int getAudioMixingCurrentPosition();

    /**
     * 获取混音文件的时长
     */
    public native int getAudioMixingDuration();

    /**
     * 设置混音文件的音调
     *
     * @param pitch 音调
     */
    public native int setAudioMixingPitch(int pitch);

    /**
     * 设置混音文件的本地播放音量
     *
     * @param volume 播放音量
     * @return 错误码
     */
    public native int setAudioMixingPlaybackVolume(int volume);

    /**
     * 设置混音文件的发送音量
     */
    public native int setAudioMixingSendVolume(int volume);

    /**
     * 获取混音文件的音调
     */
    public native int getAudioMixingPitch();

    /**
     * 获取混音文件的本地播放音量
     */
    public native int getAudioMixingPlaybackVolume();


    /**
     * 获取混音文件的发送音量
     */
    public native int getAudioMixingSendVolume();

    /**
     * 播放音效
     */
    public native int playEffect(int effectId, LiteSDKCreateAudioEffectOption option);

    /**
     * 停止指定音效
     */
    public native int stopEffect(int effectId);

    /**
     * 停止所有音效
     */
    public native int stopAllEffects();

    /**
     * 暂停指定音效
     */
    public native int pauseEffect(int effectId);

    /**
     * 暂停所有音效
     */
    public native int pauseAllEffects();

    /**
     * 恢复指定音效
     */
    public native int resumeEffect(int effectId);

    /**
     * 恢复所有音效
     */
    public native int resumeAllEffects();

    /**
     * 设置音效的发送音量
     */
    public native int setEffectSendVolume(int effectId, int volume);

    /**
     * 获取音效的发送音量
     */
    public native int getEffectSendVolume(int effectId);

    /**
     * 设置音效的本地播放音量
     */
    public native int setEffectPlaybackVolume(int effectId, int volume);

    /**
     * 获取音效的本地播放音量
     */
    public native int getEffectPlaybackVolume(int effectId);

    /**
     * 设置音效的音调
     */
    public native int setEffectPitch(int effectId, int pitch);

    /**
     * 获取音效的音调
     */
    public native int getEffectPitch(int effectId);

    /**
     * 设置音效的播放进度
     */
    public native int setEffectPosition(int effectId, long position);

    /**
     * 获取音效的播放进度
     */
    public native long getEffectCurrentPosition(int effectId);

    /**
     * 获取音效的时长
     */
    public native long getEffectDuration(int effectId);


    /**
     * 开启 ASR 字幕
     */
    public native int startASRCaption(LiteSDKASRCaptionConfig asrCaptionInfo);

    /**
     * 停止 ASR 字幕
     */
    public native int stopASRCaption();

    /**
     * 切换摄像头
     */
    public native int switchCamera();

    /**
     * 切换前置/后置摄像头
     */

    public native int switchCameraWithPosition(int cameraPosition);

    /**
     * 获取当前摄像头
     */
    public native int getCurrentCamera();


    /**
     * 获取网络类型
     */
    public native int getNetworkType();

    /**
     * 开启或关闭虚拟背景
     */
    public native int enableVirtualBackground(boolean enable, LiteSDKVirtualBackgroundSource virtualSource);

    /**
     * 强制开启或关闭虚拟背景
     */
    public native int enableVirtualBackgroundForce(boolean enable, LiteSDKVirtualBackgroundSource virtualSource, boolean force);

    /**
     * 获取当前频道名
     */
    public native String getChannelName();

    /**
     * 根据 uid 判断是否已加入对应频道
     */
    public native boolean isChannelJoinedWithUserId(String channelName, long uid);

    /**
     * 设置摄像头采集配置
     */
    public native int setCameraCaptureConfig(LiteSDKCameraCaptureConfiguration config, int type);

    /**
     * 本地视频截图
     */
    public native int takeLocalSnapshot(int streamType, LiteSDKTakeSnapshotCallback callback);

    /**
     * 远端视频截图
     */
    public native int takeRemoteSnapshot(long uid, int streamType, LiteSDKTakeSnapshotCallback callback);

    /**
     * 获取功能支持类型
     */
    public native int getFeatureSupportedType(int type);
}
