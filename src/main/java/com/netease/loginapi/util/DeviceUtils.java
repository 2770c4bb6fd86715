/*
 * Reads device properties from Android system services and Build constants, giving empty strings
 * where the system returns null. The IMEI and MAC lookups catch every exception and fall back to
 * an empty string.
 */
package com.netease.loginapi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The device's facts the SDK sends with its device profile; "" where the system gives none. */
public final class DeviceUtils {
    public static String getDeviceName(Context context) {
        return Build.DEVICE;
    }

    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Width*height in pixels, for example 1080*1920.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // When there is no telephony service, the result is an empty string instead of a
        // NullPointerException.
        return tm == null ? "" : text(tm.getNetworkOperatorName());
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // With no active network the result is an empty string; otherwise it is a type name such
        // as WIFI.
        return info == null ? "" : text(info.getTypeName());
    }

    public static String getImei(Context context) {
        // getImei can throw SecurityException without the phone-state permission; the catch turns
        // that, or a null service, into an empty string.
        try {
            return text(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei());
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        try {
            return text(((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress());
        } catch (Exception e) {
            return "";
        }
    }

    /** The instruction set the app runs on. */
    public static String getIsInfo() {
        // The first entry of the supported ABI list, which is the preferred one, or empty when the
        // list is empty.
        return Build.SUPPORTED_ABIS.length == 0 ? "" : Build.SUPPORTED_ABIS[0];
    }

    public static String getUniqueId(Context context) {
        // A name-based UUID of the Android ID plus the build fingerprint, so the same device and
        // build always give the same id.
        String seed = getAndroidId(context) + Build.FINGERPRINT;
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static String getAndroidId(Context context) {
        return text(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /** True when every permission is held. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty array returns true.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
