/*
 * Initializes the native peaseonline library and creates the samplers and HTTP requests offered
 * through its static methods. initContext keeps the Context in a static field, loads the library
 * once, and gathers the device model, hashed device id, OS version, CPU ABI and total memory. It
 * passes these with the caller's settings to nativeInitJNIContext. getSampler hands the stored
 * Context to each sampler it builds, so it must follow initContext.
 */
package com.netease.leihuo.peaseonline;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class JNIContext {
    /**
     * This is set only after a successful load, so a failed load is tried again on the next
     * initContext call.
     */
    private static boolean libraryLoaded = false;
    private static Context ctx = null;

    public static boolean initContext(Context context,
                                      String region,
                                      String reportDomain,
                                      String appkey,
                                      int factoryId,
                                      String cfgJSON,
                                      boolean releaseBuild)
    {
        if (null == context) return false;
        // The Context is stored before the library loads, so it stays set even when initContext
        // then returns false.
        ctx = context;

        if (!libraryLoaded) {
            try {
                System.loadLibrary("peaseonline");
                libraryLoaded = true;
            } catch (Exception | UnsatisfiedLinkError e) {
                return false;
            }
        }

        try {
            String deviceModel = getDeviceModel();
            String deviceId = getDeviceUniqueId(context);
            String osVersion = getOSVersion();
            String cpuInfo = getCPUInfo();

            int systemMemory = getSystemMemory(context);

            // An exception while gathering device info makes initContext return false without
            // calling native code.
            return nativeInitJNIContext(region, reportDomain, appkey, factoryId, deviceModel, deviceId,
                    osVersion, cpuInfo, cfgJSON, systemMemory, releaseBuild);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Ids 0 to 3 select the memory, battery, CPU and network samplers, and any other id returns
     * null. Each call builds a new instance. Before initContext the stored Context is null, and
     * the memory, battery and CPU samplers then fail onAwake.
     */
    public static Object getSampler(int samplerId) {
        switch (samplerId) {
            case 0:
                return new MemorySampler(ctx);
            case 1:
                return new BatterySampler(ctx);
            case 2:
                return new CpuSampler(ctx);
            case 3:
                return new NetworkSampler(ctx);
        }
        return null;
    }

    public static HTTPRequest getHTTPRequest(String url, String method) {
        return new HTTPRequest(url, method);
    }

    private static String getOSVersion()
    {
        // Produces text of the form "Android OS <release> / API-<level>".
        return String.format("Android OS %s / API-%d", Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }

    private static String getDeviceModel() {
        String model;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {
            // The manufacturer and model are joined by a single space.
            model = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        } else {
            model = Build.MODEL;
        }
        return model;
    }

    private static String getDeviceUniqueId(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.CUPCAKE) {
            return "";
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // androidId => md5
        try {
            // The id is the MD5 of ANDROID_ID, written as 32 lowercase hex characters.
            MessageDigest hashCoder = MessageDigest.getInstance("MD5");
            byte[] hashBytes = hashCoder.digest(androidId.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte hashByte : hashBytes) {
                int b = 0xff & hashByte;
                // Bytes below 0x10 get a leading zero, so 0x0a becomes "0a" rather than "a" and
                // every byte takes two characters.
                if (Integer.toHexString(b).length() == 1) {
                    sb.append('0');
                }
                sb.append(Integer.toHexString(b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Gives the primary ABI followed by " / " and the hardware name; each part is left out on API
     * levels that lack it.
     */
    private static String getCPUInfo() {
        StringBuilder builder = new StringBuilder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (Build.SUPPORTED_ABIS.length > 0) {
                builder.append(Build.SUPPORTED_ABIS[0]);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT){
            builder.append(Build.CPU_ABI);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            builder.append(" / ").append(Build.HARDWARE);
        }
        return builder.toString();
    }

    private static int getSystemMemory(Context context)
    {
        int totalMemMBs = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memInfo);
            // Two 10-bit shifts turn bytes into mebibytes, for example 4294967296 >> 20 = 4096.
            // Below API 16 the result stays 0.
            totalMemMBs = (int)(memInfo.totalMem >> 10 >> 10);
        }
        return totalMemMBs;
    }

    private static native boolean nativeInitJNIContext(String region,
                                                       String reportDomain,
                                                       String appkey,
                                                       int factoryId,
                                                       String deviceModel,
                                                       String deviceId,
                                                       String osVersion,
                                                       String cpuInfo,
                                                       String cfgJSON,
                                                       int systemMemory,
                                                       boolean releaseBuild);
}
