/*
 * Wraps checkSelfPermission for the permissions the engine uses. Every check goes through granted,
 * where a null context reads as not granted, and checkPermission gathers the audio and camera
 * permissions that fail.
 */
package com.netease.yunxin.lite.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import java.util.ArrayList;
import java.util.List;

/** Checks the runtime permissions the engine needs. */
public class SystemPermissionUtils {
    /** The permissions the engine needs that are not granted. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        // The order is fixed: audio first, then camera. Example: camera denied alone gives
        // [CAMERA], and both granted gives an empty list, never null.
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}) {
            if (!granted(context, permission)) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public static boolean checkReadPhoneState(Context context) {
        return granted(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean checkAudioPermission(Context context) {
        return granted(context, Manifest.permission.RECORD_AUDIO);
    }

    public static boolean checkCameraPermission(Context context) {
        return granted(context, Manifest.permission.CAMERA);
    }

    public static boolean checkChangeNetworkStatePermission(Context context) {
        return granted(context, Manifest.permission.CHANGE_NETWORK_STATE);
    }

    /** BLUETOOTH_CONNECT exists from Android 12; earlier versions need no grant. */
    public static boolean checkBluetoothScoConnectPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || granted(context, Manifest.permission.BLUETOOTH_CONNECT);
    }

    private static boolean granted(Context context, String permission) {
        // Context.checkSelfPermission exists from Android 6.0 (API 23).
        return context != null && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
