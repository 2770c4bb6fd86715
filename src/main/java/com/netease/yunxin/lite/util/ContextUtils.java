/*
 * Holds process-wide Android state: the application context, the most recently resumed activity, a
 * debug flag and several volatile feature switches exposed through static getters and setters.
 * setContext must run first, since getExternalFilesDir and getPackageName dereference the stored
 * context without a null check, and it also registers the lifecycle callback that keeps the
 * current activity up to date. The remaining helpers query this process's importance to tell
 * whether the app is in the foreground or running a foreground service.
 */
package com.netease.yunxin.lite.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.video.VideoCompatHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 获得应用Context的统一管理类
 * 调用setContext方法设置
 */

public class ContextUtils {

    private static final String TAG = "ContextUtils";
    /**
     * Volatile so a context set on one thread is seen by others; setContext only ever stores an
     * application context here.
     */
    private static volatile Context gContext;
    private static boolean gDebug;
    /**
     * Held weakly so tracking the last resumed activity does not keep it alive; starts empty.
     */
    private static WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * The feature switches are volatile so a setter called on one thread is seen by readers on any
     * other thread without locking.
     */
    private static volatile boolean useAdaptThread = true;
    private static volatile boolean useGlFinish = false;
    private static volatile boolean useCaptureFormatConvert = false;
    private static volatile boolean useGPUBaseProcess = false;
    private static volatile boolean isGPUCopyBlackList = false;
    private static volatile boolean useCaptureObserverNewOption = false;

    public static void setDebug(boolean flag)
    {
        gDebug = flag;
    }

    public static boolean getDebug()
    {
        return gDebug;
    }

    public static Context getContext() {
        return gContext;
    }

    public static Context getCurrentContext() {
        Context currentActivityContext = currentActivity.get();
        // Prefers the last resumed activity while it is still reachable, otherwise the application
        // context, which is null until setContext runs.
        return currentActivityContext == null ? gContext : currentActivityContext;
    }

    public static void setContext(Context context) {
        Logging.i(TAG, "setContext: " + context);
        if(context == null) {
            throw new IllegalArgumentException("context is null");
        }
        // Storing the application context rather than the caller's avoids holding an activity for
        // the life of the process.
        gContext = context.getApplicationContext();
        Logging.i(TAG, "application context: " + gContext);
        com.netease.lava.webrtc.ContextUtils.initialize(context.getApplicationContext());

        // The cast relies on the application context being the Application object.
        Application application = (Application) gContext;
        // Unregistering first keeps repeated setContext calls from registering the same callback
        // twice.
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public static String getExternalFilesDir(String type) {
        File file = gContext.getExternalFilesDir(type);
        //sdcard may be unmounted
        if(file == null) {
            // The fallback builds the same relative path in internal storage: for "log/video",
            // "log" names a getDir directory and "video" becomes a subdirectory created if
            // missing.
            String[] pathTokens = type.split("/");
            // Mode 0 is Context.MODE_PRIVATE.
            File file1 = gContext.getDir(pathTokens[0], 0);
            file = file1;
            for (int i = 1; i < pathTokens.length; i++) {
                file = new File(file, pathTokens[i]);
                if(!file.exists()) {
                    file.mkdir();
                }
            }
        }
        return file.getAbsolutePath();
    }

    public static String getPackageName() {
        return gContext.getPackageName();
    }

    private static final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            Logging.i(TAG, "onActivityResumed: " + activity);
            // Only resume updates the tracked activity; the other callbacks are empty, so the
            // reference is replaced rather than cleared.
            currentActivity = new WeakReference<Activity>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) { }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

    public static String getCompatLocalFileName(String appKey) {
        if (appKey == null || appKey.trim().length() == 0) {
            return null;
        }

        // Same derivation as CommonUtils.getAppKeyFileName, so both return the same name for the
        // same key.
        return appKey.substring(0, appKey.length() / 5) + "_" + Math.abs(appKey.hashCode() / 3);
    }

    public static boolean isUseGlFinish() {
        return useGlFinish;
    }

    public static void setUseGlFinish(boolean useGlFinish) {
        Logging.i(TAG, "setUseGlFinish " + useGlFinish);
        ContextUtils.useGlFinish = useGlFinish;
    }

    public static boolean isUseCaptureFormatConvert() {
        return useCaptureFormatConvert;
    }

    public static boolean isUseGPUBaseProcess() {
        return useGPUBaseProcess;
    }

    public static void setUseCaptureFormatConvert(boolean useCaptureFormatConvert) {
        Logging.d(TAG, " useCaptureFormatConvert " + useCaptureFormatConvert);
        ContextUtils.useCaptureFormatConvert = useCaptureFormatConvert;
    }

    public static void SetUseGPUBaseProcess(boolean flag){
        Logging.d(TAG, "useGPUBaseProcess:" + flag);
        useGPUBaseProcess = flag;
    }

    public static int findBestFpsForCapture(String deviceId,int requestW ,int requestH) {
        // Forwards the device id and requested size unchanged to VideoCompatHelper.
        return VideoCompatHelper.findBestFpsForCapture(deviceId,requestW,requestH);
    }

    /**
     * Returns -1 when the importance query throws, 1 when the process is foreground or visible,
     * and 0 otherwise.
     */
    public static int appIsRunForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        try {
            // getMyMemoryState fills the passed object with this process's current importance.
            ActivityManager.getMyMemoryState(appProcessInfo);
        } catch (Exception e) {
            return -1;
        }
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            /**
             * Constant to return from {@link RunningAppProcessInfo#importance RunningAppProcessInfo.importance}: this process is running the foreground UI;
             * Constant to return from {@link RunningAppProcessInfo#importance RunningAppProcessInfo.importance}: this process is running something that is actively
             * visible to the user, though not in the immediate foreground;
             */
            return 1;
        }

        return 0;

    }

    public static boolean foregroundServiceState() {
        boolean foregroundService = false;
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        try {
            ActivityManager.getMyMemoryState(appProcessInfo);
        } catch (Exception e) {
            return foregroundService;
        }
        // Checked after the query: below API 23 the result is always false, whatever the
        // importance.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        } else if (appProcessInfo.importance ==
                ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
            foregroundService = true;
        }
        return foregroundService;
    }

    public static boolean isUseAdaptThread() {
        return useAdaptThread;
    }

    public static void setUseAdaptThread(boolean useAdaptThread) {
        // Unlike the other setters, this one does not log the new value.
        ContextUtils.useAdaptThread = useAdaptThread;
    }

    public static boolean isGPUCopyBlackList() {
        return isGPUCopyBlackList;
    }

    public static void setGPUCopyBlackList(boolean cpyBlackList) {
        Logging.d(TAG, " isGPUCopyBlackList " + cpyBlackList);
        isGPUCopyBlackList = cpyBlackList;
    }

    public static boolean isUseCaptureObserverNewOption() {
        return useCaptureObserverNewOption;
    }

    public static void setUseCaptureObserverNewOption(boolean useCaptureObserverNewOption) {
        Logging.d(TAG, "useCaptureObserverNewOption:" + useCaptureObserverNewOption);
        ContextUtils.useCaptureObserverNewOption = useCaptureObserverNewOption;
    }

}
