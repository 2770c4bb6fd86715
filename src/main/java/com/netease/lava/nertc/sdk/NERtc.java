package com.netease.lava.nertc.sdk;

import android.content.Context;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.impl.NERtcCore;
import com.netease.lava.nertc.sdk.video.NERtcCameraCaptureConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.yunxin.lite.util.SystemPermissionUtils;

import java.util.List;

/**
 * NERtc SDK API
 */
@SuppressWarnings({"unused"})
public abstract class NERtc {

    /**
     * 获取 NERtc单例
     *
     * @return NERtc实例
     */
    public static NERtc getInstance() {
        // NERtc holds no state of its own. Every call goes through NERtcCore, which supplies the
        // concrete engine.
        return NERtcCore.getInstance();
    }

    /**
     * 获取SDK版本信息
     *
     * @return 版本信息
     */
    public static NERtcVersion version() {
        // A new object is built on each call, so a caller may change its fields without affecting
        // later results.
        NERtcVersion version = new NERtcVersion();
        // The versionCode is a plain int, which is easier to compare than parsing versionName.
        version.versionCode = 2600;
        // Keep versionName in step with versionCode when either changes. Both are fixed literals
        // with no link between them.
        version.versionName = "5.6.50";
        version.buildDate = "Mon Dec 30 00:19:53 2024";
        version.buildType = "release";
        version.buildBranch = "HEAD";
        version.buildHost = "builder@buildhost.example";
        // This revision is a fixed string in the code and is not read at runtime.
        version.buildRevision = "9870a4c155";
        // The engine revision is also a literal and is not queried from the engine.
        version.engineRevision = "rev_unknown";
        return version;
    }

    /**
     * 检查权限
     *
     * @param context 上下文
     * @return 缺少的权限列表
     */
    public static List<String> checkPermission(Context context) {
        // This delegates entirely to SystemPermissionUtils. The doc above says it returns the list
        // of missing permissions.
        return SystemPermissionUtils.checkPermission(context);
    }

    ///////////////////////////////////////////////////////////////////////////
    // SDK Init
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 初始化NERtc SDK
     *
     * @param context  app context
     * @param appKey   网易云信提供
     * @param config   config
     * @param callback event callback
     * @throws Exception 初始化异常
     */
    public abstract void init(Context context, String appKey, NERtcCallback callback, NERtcOption config) throws Exception;

    /**
     * 释放资源
     */
    public abstract void release();

    ///////////////////////////////////////////////////////////////////////////
    // SDK Parameter
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 设置SDK相关参数,以键值对形式传入
     *
     * @param parameters 相关参数对象
     * @throws IllegalArgumentException 非法参数异常
     */
    public abstract void setParameters(NERtcParameters parameters) throws IllegalArgumentException;

    /**
     * 获取 SDK 相关参数
     *
     * @param key          相关参数的键值
     * @param defaultValue 无法识别键值时，需要返回的默认值
     * @return 相关参数对应的 JSON字符串
     */
    public abstract String getParameter(String key, String defaultValue);

    ///////////////////////////////////////////////////////////////////////////
    // 通用功能接口
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 加入频道
     *
     * @param token       权限校验字符串
     * @param channelName 频道名称
     * @param uid         用户id
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int joinChannel(String token, String channelName, long uid);

    /**
     * 加入频道
     *
     * @param token       权限校验字符串
     * @param channelName 频道名称
     * @param uid         用户id
     * @param options     加入频道的可选参数
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int joinChannel(String token, String channelName, long uid, NERtcJoinChannelOptions options);

    /**
     * 退出频道
     *
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int leaveChannel();

    /**
     * 设置视频配置
     *
     * @param config 视频配置
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int setLocalVideoConfig(NERtcVideoConfig config);

    // This is the stream-typed form of setLocalVideoConfig. Both forms are separate abstract
    // methods, so an implementation must keep their handling consistent.
    public abstract int setLocalVideoConfig(NERtcVideoConfig config, NERtcVideoStreamType streamType);

    /**
     * 设置Camera采集配置
     *
     * @param config Camera采集配置
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int setCameraCaptureConfig(NERtcCameraCaptureConfig config);

    /**
     * 设置Camera采集配置
     *
     * @param config Camera采集配置
     * @param type   流类型
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int setCameraCaptureConfig(NERtcCameraCaptureConfig config, NERtcVideoStreamType type);

    /**
     * 音质设置
     *
     * @param profile 高中低设置
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int setAudioProfile(int profile);

    /**
     * 音质设置
     *
     * @param profile  高中低设置
     * @param scenario 音频场景设置
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int setAudioProfile(int profile, int scenario);

    /**
     * 音频场景设置
     *
     * @param scenario 场景
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int setAudioScenario(int scenario);

    /**
     * 启动视频预览, 不需要先加入频道后调用，开启预览后只启动摄像头，不做推流。
     *
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int startVideoPreview();

    /**
     * 启动视频预览, 不需要先加入频道后调用，开启预览后只启动摄像头，不做推流。
     *
     * @param type 流类型
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int startVideoPreview(NERtcVideoStreamType type);

    /**
     * 停止视频预览
     *
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int stopVideoPreview();

    /**
     * 停止视频预览
     *
     * @param type 流类型
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int stopVideoPreview(NERtcVideoStreamType type);

    /**
     * 控制本地视频流发送
     *
     * @param enable true，恢复向远端发送本地视频流；false，暂停向远端发送本地视频流。
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int enableLocalVideo(boolean enable);

    /**
     * 控制本地视频流发送
     *
     * @param type   流类型
     * @param enable true，恢复向远端发送本地视频流；false，暂停向远端发送本地视频流。
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int enableLocalVideo(NERtcVideoStreamType type, boolean enable);


    /**
     * 控制本地音频流发送
     *
     * @param enable true，恢复向远端发送本地音频流；false，暂停向远端发送本地音频流。
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int enableLocalAudio(boolean enable);


    /**
     * 关闭/打开所有远端音频流
     *
     * @param subscribe false 关闭：不订阅所有音频流； true 打开：订阅所有音频流。
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int subscribeAllRemoteAudioStreams(boolean subscribe);


    /**
     * 关闭/打开特定远端音频流
     *
     * @param userID    用户id
     * @param subscribe false 不订阅该用户的音频流； true 订阅该用户的音频流。
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int subscribeRemoteAudioStream(long userID, boolean subscribe);


    /**
     * 关闭/打开特定远端视频流
     *
     * @param userID    用户id
     * @param type      取大流/小流
     * @param subscribe false 不订阅该用户的视频流； true 订阅该用户的视频流。
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int subscribeRemoteVideoStream(long userID, NERtcRemoteVideoStreamType type, boolean subscribe);


    /**
     * 设置本地渲染视窗
     *
     * @param render 传递null移除画布
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int setupLocalVideoCanvas(IVideoRender render);

    /**
     * 设置远端渲染视窗
     *
     * @param render 传递null移除画布
     * @param userID 用户ID
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int setupRemoteVideoCanvas(IVideoRender render, long userID);

    /**
     * 更新权限key接口，如果传入的key参数无效，将触发 SDK 回调 NERtcCallbackEx.onError
     * 如果有效则等待joinChannel调用
     * 如果joinChannel已经调用, 可重新更新权限key
     *
     * @param permissionKey 权限密钥
     * @return 0 表示方法调用成功，其他表示出错
     */
    public abstract int updatePermissionKey(String permissionKey);
}
