/*
 * Holds one process-wide manager that keeps the live SDK's settings and controller. init stores
 * both, and later callers read them back through the getters.
 */
package com.netease.ccrlsdk;

import com.netease.ccrlsdk.utils.sdkbridge.SDKController;

/**
 * The live SDK's manager: the settings the host opened it with, and the controller it was opened
 * through, which the SDK's screens report back to.
 */
public final class CCRecordLiveSDKMgr {
    /**
     * Created eagerly with the class, so getInstance never returns null, and every caller shares
     * one config and one controller.
     */
    private static final CCRecordLiveSDKMgr instance = new CCRecordLiveSDKMgr();
    private LiveSDKInitConfig liveSdkInitConfig;
    private SDKController ccSDKController;

    public static CCRecordLiveSDKMgr getInstance() {
        return instance;
    }

    /**
     * Replaces both values on each call; until the first call, both getters return null.
     */
    public void init(LiveSDKInitConfig config, SDKController controller) {
        liveSdkInitConfig = config;
        ccSDKController = controller;
    }

    public LiveSDKInitConfig getLiveSdkInitConfig() {
        return liveSdkInitConfig;
    }

    public SDKController getCcSDKController() {
        return ccSDKController;
    }
}
