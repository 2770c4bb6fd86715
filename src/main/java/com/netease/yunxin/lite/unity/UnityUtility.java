/*
 * Performs one-time process setup. It stores the application context, loads the main native SDK
 * library, asks NativeLibLoader for a series of further native libraries, and then enables native
 * logging to debug output at info level. The method is synchronized and guarded by sInitialized,
 * so calls after a completed pass return at once. A null context throws before the flag is
 * checked. A missing main library is only logged, so setup still runs to the end and marks itself
 * done.
 */
package com.netease.yunxin.lite.unity;

import android.content.Context;
import android.util.Log;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.NativeLibLoader;

public class UnityUtility {

    private static final String TAG = "UnityUtility";
    private static volatile boolean sInitialized;

    public static synchronized void initialize(Context applicationContext) {
        Log.i(TAG, "initialize, context:" + applicationContext);
        if (applicationContext == null) {
            throw new NullPointerException("context is null");
        }

        if (sInitialized) {
            return;
        }

        ContextUtils.setContext(applicationContext);

        Logging.Severity severity = Logging.Severity.LS_INFO;
        Log.i(TAG, "Loading library nertc-c-sdk level:" + severity);
        try {
            System.loadLibrary("nertc-c-sdk");
            Log.i(TAG, "Loaded library nertc-c-sdk");
        } catch (UnsatisfiedLinkError e) {
            Log.e(TAG, "Failed to load native library nertc-c-sdk");
        }

        NativeLibLoader.loadLibrary("NERtcFaceDetect");
        NativeLibLoader.loadLibrary("NERtcBeauty");
        NativeLibLoader.loadLibrary("NERtcPersonSegment");
        NativeLibLoader.loadLibrary("NERtcFaceEnhance");
        NativeLibLoader.loadLibrary("NERtcVideoDenoise");
        NativeLibLoader.loadLibrary("NERtcSuperResolution");
        NativeLibLoader.loadLibrary("NERtcnn");
        NativeLibLoader.loadLibrary("NERtcAiHowling");
        NativeLibLoader.loadLibrary("NERtcAiDenoise");
        NativeLibLoader.loadLibrary("NERtcAudio3D");
        Logging.enableLogToDebugOutput(Logging.Severity.LS_INFO);

        Log.i(TAG, "initialized");
        // Set last: if anything above throws, the flag stays false and a later call repeats the
        // whole setup.
        sInitialized = true;
    }
}
