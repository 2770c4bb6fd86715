/*
 * Acts as the Java front for a native library. A lazily created single instance collects device,
 * locale and network values and hands each one to native code as a string property, then starts a
 * "harbor" run with JSON parameters and a callback. A "network_aware" flag taken from those
 * parameters decides whether a network-change receiver gets registered or unregistered. That
 * change is applied one second later on the main thread. init calls nativeInit before any
 * setProperty.
 */
package com.netease.pharos;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.pharos.network.NetworkStatus;

import org.json.JSONObject;

public class Pharos {
    /**
     * Set only by startHarbor, and only true when the "network_aware" field is exactly the string
     * "true"; until then init's receiver step unregisters.
     */
    private boolean isNetworkAware = false;
    private boolean hasRegisterReceiver = false;
    private static Pharos sInstance = null;

    private Pharos() {}

    public static Pharos getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // waiting threads from each creating one.
        if (sInstance == null) {
            synchronized (Pharos.class) {
                if (sInstance == null) {
                    sInstance = new Pharos();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context, String channel) {
        NetworkStatus.getInstance().init();
        nativeInit();
        setProperty("network", NetworkStatus.getInstance().getNetwork());
        setProperty("country_code", Utils.getCountryCode());
        setProperty("timezone", Utils.getTimeZone());
        setProperty("areazone", Utils.getAreaZone());
        setProperty("udid", Utils.getUnisdkDeviceId());
        setProperty("transid", Utils.getTransId());
        setProperty("ip_local_v6", Utils.getLocalIpv6());
        setProperty("ip_local", Utils.getLocalIp());
        setProperty("os_name", "android");
        setProperty("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        setProperty("mobile_type", Build.MODEL);
        setProperty("app_channel", channel);
        setProperty("unisdk_ver", "3.2.2");

        // The canonical path is tried first; if that throws, the absolute path is used, and if
        // that also fails cache_dir is simply never set.
        try {
            setProperty("cache_dir", context.getFilesDir().getCanonicalPath());
        } catch (Exception e) {
            try {
                setProperty("cache_dir", context.getFilesDir().getAbsolutePath());
            } catch (Throwable t) {
            }
        }

        startRegisterReceiver(context);
    }

    public void startHarbor(final Context context, String params, HarborCallback harborCallback) {

        // On a null context or null/empty params, neither the callback nor harbor is touched.
        if (context == null || TextUtils.isEmpty(params)) {
            Log.e("Pharos", "params error!!!");
            return;
        }

        // Unparseable JSON leaves isNetworkAware at its previous value, yet harbor still receives
        // the raw string.
        try {
            JSONObject jsonObject = new JSONObject(params);
            isNetworkAware = "true".equals(jsonObject.optString("network_aware"));
        } catch (Exception e) {
            //ignore
        }
        startRegisterReceiver(context);
        setHarborCallback(harborCallback);
        harbor(params);
    }

    private synchronized void startRegisterReceiver(final Context context) {

        if (context == null) {
            return;
        }

        // Skips only when a receiver is already registered and still wanted, so turning awareness
        // off posts a run that unregisters.
        if (hasRegisterReceiver && isNetworkAware) {
            return;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when this runs, 1000 ms later, so a startHarbor call inside
                // that second decides the outcome.
                if (isNetworkAware) {
                    NetworkStatus.getInstance().registerReceiver(context);
                } else {
                    NetworkStatus.getInstance().unregisterReceiver(context);
                }
                hasRegisterReceiver = isNetworkAware;
            }
        }, 1000);
    }

    public native String getVersion();

    public native void nativeInit();

    public native void setProperty(String key, String value);

    public native void setHarborCallback(HarborCallback callback);

    public native void harbor(String key);

    public native void onNetWorkChanged(String newNetwork);

    public native void setNetWorkChangedCallback(NetworkChangedCallback callback);

    public native void setNetlagCallback(NetLagCallback callback);

    public native void netlag(String key);

    public native void cancelNetlag();

    static {
        // Runs at class initialization, before any native method here can be invoked.
        System.loadLibrary("pharos");
    }
}
