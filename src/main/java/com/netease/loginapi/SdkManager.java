/*
 * Keeps the SDK's global state in one replaceable singleton: the application context, the session
 * manager and the capabilities registered by name. init() validates its arguments, stores product
 * and keys in NEConfig, starts logging, registers the module and creates the session manager.
 * registerCapability() and getCapability() then add and look up plug-ins. destroy() releases every
 * capability, stops the logger and discards the instance; after that getInstance() throws until
 * init() runs again through getInstanceForInit().
 */
package com.netease.loginapi;

import android.content.Context;
import android.util.Log;

import com.netease.httpdns.HttpDnsService;
import com.netease.loginapi.expose.SDKInitException;
import com.netease.loginapi.util.Commons;
import com.netease.loginapi.util.ModuleRegistry;
import com.netease.loginapi.util.SdkLogger;
import com.netease.loginapi.util.Trace;

import java.util.HashMap;

/**
 * 负责管理SDK内部的一些全局资源。
 */
class SdkManager {
    /**
     * Set to null by destroy(). Both accessors recreate it on demand, but getInstance() only
     * reaches that point while the destroyed flag is clear.
     */
    private static SdkManager instance = new SdkManager();
    private final HashMap<String, URSdkCapability> capabilities = new HashMap<String, URSdkCapability>();
    private SessionManager sessionManager;
    private Context appContext;
    private static boolean destroyed;

    public static final String MODULE_NAME = "ursandroidcore";

    public static SdkManager getInstance() {
        // After destroy(), every getInstance() call throws. The flag is cleared by an init() whose
        // arguments pass its checks, before it sets the SDK up.
        if (destroyed) {
            throw new RuntimeException("SDK已被销毁，请重新对SDK进行初始化操作。若APP未完全退出则建议调用SDK的quit()方法");
        }
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /** The instance for init(), also after destroy(): init() is how the SDK is used again. */
    /* package */static SdkManager getInstanceForInit() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    private static void checkMinVersion(String cap, String require) {
        try {
            // Example: "2.4.0" parses to 2.4 and a required "2.3.5" to 2.35, so no warning is
            // logged. The check only logs and never stops registration.
            double thisSDKVer = parseVersion("2.4.0");
            double requiredSDKVer = parseVersion(require);
            if (thisSDKVer < requiredSDKVer) {
                String message = cap + " 需要最低为" + require + "版本的sdk，请升级。https://git.example/sdk/android/wikis/Home";
                Log.e("URSdk", message);
                Log.w("URSdk", message);
            }
        } catch (Exception ignore) {
        }
    }

    private static double parseVersion(String version) {
        // Keeps everything up to and including the first dot, then appends the remaining digits
        // with dots removed: "2.4.0" becomes "2." + "40" = 2.40. Without a dot the major part is
        // empty and the string parses whole; non-numeric input throws, which checkMinVersion
        // ignores.
        int index = version.indexOf(".") + 1;
        String major = version.substring(0, index);
        String minor = version.substring(index, version.length()).replace(".", "");
        return Double.valueOf(major + minor);
    }

    private void releaseCapabilities() {
        for (URSdkCapability capability : capabilities.values()) {
            // A URSCapabilityException from one release() does not stop the others; any other
            // exception propagates out of destroy().
            try {
                capability.release();
            } catch (URSdkCapability.URSCapabilityException ignore) {
            }
        }
    }

    /**
     * 查找插件。如果插件尚未添加。则得到null；
     *
     * @param name 插件名称，例如{@link #MODULE_NAME}
     * @return 插件
     */
    /* package */@SuppressWarnings("unchecked")
    <T> T getCapability(String name) {
        // Unchecked cast. It returns null when nothing is registered under the name, and the
        // caller gets a ClassCastException if T does not match the stored type.
        return (T) capabilities.get(name);
    }

    /**
     * 初始化SDK环境。
     *
     * @param context 上下文信息
     * @param product product
     * @param serverPubKey 服务端公钥
     * @param clientPrivateKey 客户端私钥
     * @throws SDKInitException 若初始化失败则抛出
     */
    public void init(Context context, String product, String serverPubKey, String clientPrivateKey)
            throws SDKInitException {
        if (context == null) {
            throw new SDKInitException("无法创建SDK[Context为空]");
        }
        if (!Commons.notEmpty(product, serverPubKey, clientPrivateKey)) {
            throw new SDKInitException(String.format("无法创建SDK[关键参数为空 product:%s, serverPubKey:%s, clientPrivateKey:%s]",
                    product, serverPubKey, clientPrivateKey));
        }
        destroyed = false;

        try {
            try {
                // Probes for the optional HTTP DNS library. Catching Throwable means a missing
                // class, which surfaces as an Error, is only traced and does not fail init.
                HttpDnsService.getInstance();
            } catch (Throwable e) {
                Trace.p(getClass(), "none 'com.netease.na.httpdns:httpdns:1.2.2'");
            }

            appContext = context.getApplicationContext();
            NEConfig.setProduct(product);
            NEConfig.setURSServerPublicKey(serverPubKey);
            NEConfig.setURSClientPrivateKey(clientPrivateKey);

            SdkLogger.initAndStart(appContext);
            ModuleRegistry.register(context, MODULE_NAME);
            sessionManager = new SessionManager();
            sessionManager.init(context, serverPubKey);
            Trace.p(SdkManager.class, "SDK Init done.\nProduct:%s\npk:%s\nsk:%s", NEConfig.getProduct(),
                    NEConfig.getURSServerPublicKey(), NEConfig.getURSClientPrivateKey());

        } catch (Throwable e) {
            // Every failure is logged and surfaced as an SDKInitException, rethrown unchanged if
            // it already is one. The destroyed flag stays cleared even then.
            SdkLogger.e(SdkManager.class, -15, e.getMessage());
            if (e instanceof SDKInitException) {
                throw (SDKInitException) e;
            }
            throw new SDKInitException("Sdk init failed:" + e.getMessage(), e);
        }
    }

    /**
     * 注册能力。
     *
     * @param capability 能力
     */
    /* package */void registerCapability(URSdkCapability capability) {
        // The environment uses the current application context, which is null before init(). A
        // null capability is ignored, setup() runs before the entry is stored, and a later
        // capability with the same name replaces the earlier one.
        URSdkEnv env = new URSdkEnv(getContext());
        if (capability != null) {
            checkMinVersion(capability.getName(), capability.requiredMinSdkVersion());
            capability.setup(env);
            capabilities.put(capability.getName(), capability);
        }
    }

    /**
     * 得到上下文信息。
     *
     * @return 上下文信息
     */
    public Context getContext() {
        return appContext;
    }

    /* package */String getSessionToken() {
        // Throws NullPointerException if called before a successful init() has created the session
        // manager.
        return sessionManager.getToken();
    }

    /**
     * 销毁SDK所有资源。
     */
    /* package */void destroy() {
        releaseCapabilities();
        if (SdkLogger.INSTANCE() != null) {
            SdkLogger.INSTANCE().stop();
        }
        destroyed = true;
        // With the instance cleared, the next getInstanceForInit() starts with an empty capability
        // map and no context.
        instance = null;
    }
}
