/*
 * Process-wide entry point to the native SDK, made only of static methods. It covers global setup
 * and teardown, parameter passing, video profile lookups, foreground service control, and create
 * and destroy pairs for LiteEngine, LiteLinkEngine and LiteProbeEngine. Those three classes have
 * private constructors, so the native factory methods here are how Java obtains instances.
 * checkPermission is the only method with a Java body.
 */
package com.netease.yunxin.lite;

import android.content.Context;

import com.netease.yunxin.lite.model.LiteSDKConfig;
import com.netease.yunxin.lite.model.LiteSDKEngineConfig;
import com.netease.yunxin.lite.model.LiteSDKEngineSink;
import com.netease.yunxin.lite.model.LiteSDKLinkEngineSink;
import com.netease.yunxin.lite.model.LiteSDKProbeEngineSink;
import com.netease.yunxin.lite.model.LiteSDKVideoProfileUtil;
import com.netease.yunxin.lite.util.SystemPermissionUtils;

import java.util.List;

/**
 * Declares no fields, so it carries no Java-side state. Each create method has a matching destroy
 * method that takes the same engine type back.
 */
public class LiteEngineCenter {
    /**
     * 获取引擎版本号
     */
    public static native String getEngineVersion();

    /**
     * 全局初始化，在创建引擎实例之前调用
     */
    public static native void initialize(LiteSDKConfig config);

    /**
     * 反初始化
     */
    public static native void unInitialize();

    /**
     * 重置参数
     */
    public static native void resetParameters();

    /**
     * 设置透传参数
     */
    public static native void setPassThroughParameters(String key);

    /**
     * 将特定 key 的参数设置进引擎
     */
    public static native void setParameters(String key);

    /**
     * 根据 profile 类型获取分辨率
     */
    public static native void getResolutionWithProfileType(LiteSDKVideoProfileUtil profileUtil);

    /**
     * 设置前台服务参数
     */
    public static native int setForegroundConfig(String title, String content, int max_pro, int channel_id);

    /**
     * 启动前台服务
     */
    public static native int startForeground(String title, long userHash);

    /**
     * 停止前台服务
     */
    public static native void stopForeground();

    /**
     * 获取支持的最优视频分辨率
     */
    public static native int getBestVideoProfileType(int width, int height);

    /**
     * 创建LiteEngine
     */
    public static native LiteEngine createEngine(LiteSDKEngineConfig engineConfig, LiteSDKEngineSink engineSink);

    /**
     * 销毁LiteEngine
     */
    public static native void destroyEngine(LiteEngine liteEngine);

    /**
     * 创建LiteLinkEngine
     */
    public static native LiteLinkEngine createLinkEngine(LiteSDKEngineConfig engineConfig, LiteSDKLinkEngineSink engineSink);

    /**
     * 销毁LiteLinkEngine
     */
    public static native void destroyLinkEngine(LiteLinkEngine linkEngine);

    /**
     * 创建 LiteProbeEngine
     */
    public static native LiteProbeEngine createProbeEngine(LiteSDKEngineConfig engineConfig, LiteSDKProbeEngineSink engineSink);

    /**
     * 销毁LiteProbeEngine
     */
    public static native void destroyProbeEngine(LiteProbeEngine probeEngine);

    /**
     * 检查权限
     */
    public static List<String> checkPermission(Context context) {
        // Delegates straight to SystemPermissionUtils and returns its list as received. This
        // method makes no native call itself.
        return SystemPermissionUtils.checkPermission(context);
    }
}
