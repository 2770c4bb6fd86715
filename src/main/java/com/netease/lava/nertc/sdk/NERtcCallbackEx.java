package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

/**
 * NERtc 用户回调
 */
public interface NERtcCallbackEx extends NERtcCallback {
    /**
     * 警告回调<br/>
     * SDK运行过程中发生的警告<br/>
     *
     * @param code 警告码
     */
    void onWarning(final int code);

    /**
     * 错误回调<br/>
     * SDK运行过程中发生的错误<br/>
     *
     * @param code 错误码
     */
    void onError(final int code);

    /**
     * 重新加入频道回调<br/>
     *
     * @param result    错误码，成功时为0<br/>
     * @param channelId 房间号<br/>
     */
    void onReJoinChannel(final int result, final long channelId);

    /**
     * 远端视频分辨率变化回调<br/>
     *
     * @param uid        用户 ID
     * @param streamType {@link NERtcVideoStreamType}
     * @param width      视频宽
     * @param height     视频高
     */
    void onRemoteVideoSizeChanged(final long uid, final NERtcVideoStreamType streamType, int width, int height);

    /**
     * 本地视频渲染分辨率变化回调<br/>
     *
     * @param streamType {@link NERtcVideoStreamType}
     * @param width      视频宽
     * @param height     视频高
     */
    void onLocalVideoRenderSizeChanged(final NERtcVideoStreamType streamType, int width, int height);

    /**
     * 接收SEI消息事件<br/>
     *
     * @param uid 对方用户 ID<br/>
     * @param msg SEI消息
     */
    void onRecvSEIMsg(final long uid, final String msg);

    /**
     * 音频设备状态变化回调<br/>
     *
     * @param deviceType  音频设备类型
     * @param deviceState 音频设备状态
     */
    void onAudioDeviceStateChange(int deviceType, int deviceState);

    /**
     * 视频设备状态变化回调<br/>
     *
     * @param deviceState 视频设备状态
     */
    void onVideoDeviceStageChange(int deviceState);

    /**
     * 本地音频音量回调<br/>
     *
     * @param volume 音量
     */
    void onLocalAudioVolumeIndication(final int volume);

    /**
     * 本地音频说话人音量和vad回调<br/>
     * 此回调会通知app自己说话人的音量，以及是否正在说话<br/>
     *
     * @param volume     音量
     * @param enableVad  是否检测到有效人声信号。
     */
    void onLocalAudioVolumeIndication(final int volume, boolean enableVad);

    /**
     * 音量回调<br/>
     * 此回调会通知app谁在说话以及他们的音量<br/>
     *
     * @param infoArray   参会用户音量类
     * @param totalVolume 总音量
     */
    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] infoArray, int totalVolume);

    /**
     * 探测网络质量回调<br/>
     *
     * @param lastmileProbeResult 首公里结果
     */
    void onLastmileProbeResult(LastmileProbeResult lastmileProbeResult);

    /**
     * 上下行网络质量回调<br/>
     *
     * @param quality 网络质量
     */
    void onLastmileQuality(final int quality);

    /**
     * 接收到第一帧远端音频数据的回调。<br/>
     *
     * @param userID 用户ID
     */
    void onFirstAudioDataReceived(final long userID);

    /**
     * 接收到第一帧远端视频数据的回调。
     *
     * @param userID 用户ID
     */
    void onFirstVideoDataReceived(final long userID);

    /**
     * 接收到第一帧远端视频数据的回调。
     *
     * @param streamType {@link NERtcVideoStreamType}
     * @param userID     用户ID
     */
    void onFirstVideoDataReceived(final NERtcVideoStreamType streamType, final long userID);

    /**
     * 远端订阅流回退为音频流或恢复时的回调。<br/>
     *
     * @param uid        用户 ID
     * @param isFallback true：已回退；<br/>
     *                   false：已恢复
     * @param type       {@link NERtcVideoStreamType}操作的是哪个流
     */
    void onRemoteSubscribeFallbackToAudioOnly(final long uid, final boolean isFallback, final NERtcVideoStreamType type);

    /**
     * 用户视频开启回调<br/>
     * 可以在收到此回调后调用{@link NERtc#subscribeRemoteVideoStream(long, com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType, boolean)}<br/>
     *
     * @param userID     用户id
     * @param type       视频流类型
     * @param maxProfile 视频流的最大分辨率
     */
    void onUserVideoStart(final long userID, NERtcVideoStreamType type, final int maxProfile);

    /**
     * 用户视频关闭回调<br/>
     *
     * @param userID 用户id
     * @param type   视频流类型
     */
    void onUserVideoStop(final long userID, NERtcVideoStreamType type);

    /**
     * 用户音频辅流开始
     *
     * @param userID 用户iD
     */
    void onUserSubStreamAudioStart(long userID);

    /**
     * 用户音频辅流暂停/恢复回调<br/>
     *
     * @param userID 用户 ID<br/>
     * @param muted  是否暂停接收 Audio 数据<p>
     *               true 暂停 ；false 恢复<br/>
     */

    void onUserSubStreamAudioMute(long userID, boolean muted);

    /**
     * 用户音频辅流结束
     *
     * @param userID 用户 ID
     */
    void onUserSubStreamAudioStop(long userID);

    /**
     * 用户开始传输自定义信息<br/>
     *
     * @param userID 用户 ID
     */
    void onUserDataStart(final long userID);

    /**
     * 用户停止传输自定义信息
     *
     * @param userID 用户 ID
     */
    void onUserDataStop(final long userID);

    /**
     * 自定义信息通道状态更新
     *
     * @param userID 用户 ID
     */
    void onUserDataStateChanged(final long userID);

    /**
     * 收到自定义的信息<br/>
     *
     * @param userID     用户 ID
     * @param bufferData 数据
     * @param bufferSize 长度
     */
    void onUserDataReceiveMessage(final long userID, final ByteBuffer bufferData, final long bufferSize);

    /**
     * 自定义通道缓存数据发生改变
     *
     * @param userID         用户id
     * @param previousAmount 之前的缓存数据量
     */
    void onUserDataBufferedAmountChanged(final long userID, long previousAmount);

    /**
     * 用户视频辅流开始
     *
     * @param userID     用户 ID
     * @param maxProfile 视频流的最大分辨率
     */
    void onUserSubStreamVideoStart(long userID, int maxProfile);

    /**
     * 用户视频辅流结束
     *
     * @param userID 用户 ID
     */
    void onUserSubStreamVideoStop(long userID);

    /**
     * 禁止/恢复指定用户视频流发送<br/>
     * 该回调用于禁止/恢复某用户视频流发送<br/>
     *
     * @param userID 用户 ID<br/>
     * @param muted  是否暂停发送 Video 数据<p>
     *               true 暂停 ；false 恢复<br/>
     */

    void onUserVideoMute(long userID, boolean muted);

    /**
     * 禁止/恢复指定用户视频流发送<br/>
     * 该回调用于禁止/恢复某用户视频流发送<br/>
     *
     * @param type   流类型
     * @param userID 用户 ID<br/>
     * @param muted  是否暂停发送 Video 数据<p>
     *               true 暂停 ；false 恢复<br/>
     */

    void onUserVideoMute(NERtcVideoStreamType type, long userID, boolean muted);

    /**
     * 禁止/恢复指定用户音频流发送<br/>
     * 该回调用于禁止/恢复某用户音频流发送<br/>
     *
     * @param userID 用户 ID<br/>
     * @param muted  是否暂停发送 Audio 数据<p>
     *               true 暂停 ；false 恢复<br/>
     */
    void onUserAudioMute(long userID, boolean muted);

    /**
     * 重连回调<br/>
     */
    void onReconnectingStart();

    /**
     * 连接状态回调<br/>
     */
    void onConnectionStateChanged(final int state, final int reason);

    /**
     * 用户最大视频分辨率变化通知
     *
     * @param userID      用户id
     * @param profileType 最大分辨率
     */
    void onUserVideoProfileUpdate(long userID, int profileType);

    /**
     * 音效文件播放完成通知<br/>
     * 此回调会通知某个音效文件已经播放完成<br/>
     *
     * @param effectId 音效播放ID号
     */
    void onAudioEffectFinished(final int effectId);

    /**
     * 伴音播放状态回调<br/>
     *
     * @param reason 播放状态
     */
    void onAudioMixingStateChanged(final int reason);

    /**
     * Unlike onAudioEffectTimestampUpdate, this carries no id. The parameter name marks the unit
     * as milliseconds.
     */
    void onAudioMixingTimestampUpdate(long timestampMS);

    /**
     * 音效文件播放时间戳更新<br/>
     * 此回调会通知某个音效文件的播放时间戳<br/>
     *
     * @param effectId: 音效播放ID号<br/>
     * @param timestampMS: 当前音效文件播放位置。
     */
    void onAudioEffectTimestampUpdate(long effectId, long timestampMS);

    /**
     * 直播推流回调<br/>
     *
     * @param taskId    任务ID<br/>
     * @param url       推流url<br/>
     * @param liveState 推流状态<br/>
     */
    void onLiveStreamState(final String taskId, final String url, final int liveState);

    /**
     * This has no stream type, unlike onLocalAudioFirstPacketSent. Implementers get it alongside
     * onFirstAudioDataReceived, and the two are distinct callbacks.
     */
    void onFirstAudioFrameDecoded(final long userID);

    /**
     * This overload and the stream-typed one below are both abstract here. An implementer must
     * supply both. AbsNERtcCallbackEx gives each an empty body.
     */
    void onFirstVideoFrameDecoded(final long userID, final int width, final int height);

    /**
     * @param streamType {@link NERtcVideoStreamType}
     */
    void onFirstVideoFrameDecoded(final NERtcVideoStreamType streamType, final long userID, final int width, final int height);

    /**
     * Of the first-frame callbacks, only this one carries an elapsed value, and the interface
     * gives no unit for it.
     */
    void onFirstVideoFrameRender(final long uid, final NERtcVideoStreamType streamType, final int width, final int height, final long elapsed);

    /**
     * 本地用户发送第一帧音频数据通知回调
     *
     * @param type {@link NERtcAudioStreamType}
     */
    void onLocalAudioFirstPacketSent(final NERtcAudioStreamType type);

    /**
     * 网络连接类型变化回调<br/>
     *
     * @param newConnectionType 新的网络连接类型
     */
    void onConnectionTypeChanged(final int newConnectionType);

    /**
     * 权限验证回调<br/>
     *
     * @param permissionkey    权限key<br/>
     * @param error            错误码<br/>
     * @param timeRemaining 剩余时间<br/>
     */
    void onUpdatePermissionKey(final String permissionkey, final int error, final int timeRemaining);


    /**
     * 用户权限变更回调
     * @param isAudioBannedByServer 是否被禁止发送音频
     * @param isVideoBannedByServer 是否被禁止发送视频
     */
    void onMediaRightChange(final boolean isAudioBannedByServer, final boolean isVideoBannedByServer);

    /**
     * 权限码即将过期回调
     */
    void onPermissionKeyWillExpire();

    /**
     * 实验性功能回调接口<br/>
     *
     * @param key  用来区分实验性功能<br/>
     * @param parm 参数<br/>
     */
    void onLabFeatureCallback(final String key, final Object parm);

    /**
     * 摄像头对焦区域变化回调<br/>
     *
     * @param focusRect 对焦的矩形区域。<br/>
     */
    void onCameraFocusChanged(Rect focusRect);

    /**
     * 摄像头测光区域变化回调 <br/>
     *
     * @param exposureRect  测光的矩形区域。<br/>
     */
    void onCameraExposureChanged(Rect exposureRect);

    /**
     * 水印添加状态变化<br/>
     *
     * @param videoType  流类型
     * @param state      水印状态
     */
    void onLocalVideoWatermarkState(final NERtcVideoStreamType videoType, final int state);

    /**
     * 音频设备改变监听<br/>
     *
     * @param selected 当前选中的音频设备
     */
    void onAudioDeviceChanged(final int selected);

    /**
     * 录音状态及错误回调
     *
     * @param code     录音状态码
     * @param filePath 录音文件的保存路径
     */
    void onAudioRecording(int code, String filePath);

    /**
     * 语音识别字幕状态通知
     *
     * @param state   状态 <p>
     * @param code    错误码 <p>
     * @param message 错误信息 <p>
     */
    void onAsrCaptionStateChanged(int state, int code, String message);

    /**
     * 语音识别结果回调
     *
     * @param asrCaptionResults 语音识别结果
     * @param resultCount       结果数量
     */
    void onAsrCaptionResult(NERtcAsrCaptionResult[] asrCaptionResults, int resultCount);

    /**
     * API 方法调用回调
     *
     * @param funcName 调用的 API 方法名
     * @param code     调用结果错误代码
     * @param message  回调消息
     */
    void onApiCallExecuted(String funcName, int code, String message);

    /**
     * 本端发布流回退为音频流或恢复时的回调
     *
     * @param activeOrRecover 是否回退
     * @param type            操作的是哪个流
     */
    void onLocalPublishFallbackToAudioOnly(boolean activeOrRecover, NERtcVideoStreamType type);

    /**
     * 开始推流回调
     *
     * @param result    结果
     * @param channelId 房间号
     */
    default void onStartPushStreaming(int result, long channelId) {
    }

    /**
     * 停止推流回调
     *
     * @param result 结果
     */
    default void onStopPushStreaming(int result) {
    }

    /**
     * 推流断线重连回调
     *
     * @param reason 原因
     */
    default void onPushStreamingReconnecting(int reason) {
    }

    /**
     * 推流断线重连成功回调
     */
    default void onPushStreamingReconnectedSuccess() {
    }

    /**
     * 跨房间媒体流转发状态改变回调<br/>
     *
     * @param state       转发状态
     * @param channelName 房间名
     */
    void onMediaRelayStatesChange(int state, String channelName);

    /**
     * 跨房间媒体流转发事件回调<br/>
     *
     * @param event       转发事件
     * @param code        错误码
     * @param channelName 房间名
     */
    void onMediaRelayReceiveEvent(int event, int code, String channelName);

    /**
     * 虚拟背景图片或虚拟背景视频加载情况的回调。<br/>
     * @param enabled 虚拟背景是否启动。true：虚拟背景启动。false：虚拟背景停止。
     * @param reason 被启动或停止的原因。
     */
    void onVirtualBackgroundSourceEnabled(boolean enabled, int reason);
}
