/*
 * Answers permission checks for audio recording, camera, changing network state and Bluetooth SCO,
 * each by delegating to SystemPermissionUtils with the shared context from ContextUtils.
 */
package com.netease.yunxin.lite.util;

class PermissionUtils {
    public static boolean isRecordAudioPermissionGranted() {
        return SystemPermissionUtils.checkAudioPermission(ContextUtils.getContext());
    }

    public static boolean isCameraPermissionGranted() {
        return SystemPermissionUtils.checkCameraPermission(ContextUtils.getContext());
    }

    public static boolean isChangeNetworkStateGranted() {
        return SystemPermissionUtils.checkChangeNetworkStatePermission(ContextUtils.getContext());
    }

    public static boolean isBluetoothSCOPermissionGranted() {
        return SystemPermissionUtils.checkBluetoothScoConnectPermission(ContextUtils.getContext());
    }
}
