/*
 * Static helpers for URL prefix checks, app-key-based file names, package and app-label lookups
 * with fixed fallback strings, receiver registration on the caller's thread, and small formatting
 * conversions.
 */
package com.netease.yunxin.lite.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collection;

public class CommonUtils {
    public static boolean isValidHttpUrl(String httpUrl) {
        // Only the prefix is checked, so any non-empty string starting with "http" passes.
        return !TextUtils.isEmpty(httpUrl) && (httpUrl.startsWith("http") || httpUrl.startsWith("https"));
    }

    public static String getAppKeyFileName(String appKey) {
        if (appKey == null || appKey.trim().length() == 0) {
            return null;
        }

        // Keeps the first fifth of the key, then an underscore and the absolute hash divided by 3;
        // a 12-character key gives its first 2 characters. Dividing before Math.abs keeps the
        // number non-negative even for Integer.MIN_VALUE.
        return appKey.substring(0, appKey.length() / 5) + "_" + Math.abs(appKey.hashCode() / 3);
    }

    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String appName = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                // The label resource from the package info is tried first; any failure leaves
                // appName null so the system label lookup below runs instead.
                appName = context.getResources().getString(packageInfo.applicationInfo.labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (appName == null) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                appName = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return appName == null ? "un_know_app_name" : appName;
    }

    public static String getPkgName(Context context) {
        String pkgName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                pkgName = packageInfo.packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pkgName == null ? "un_know_package_name" : pkgName;
    }

    public static Intent safeRegisterReceiver(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        Looper looper = Looper.myLooper();
        // Broadcasts are delivered on the calling thread's Looper when it has one; with a null
        // handler Android delivers them on the main thread.
        return context.registerReceiver(broadcastReceiver, intentFilter, null, looper != null ? new Handler(looper) : null);
    }

    public static boolean isStringListNotEmpty(Collection<String> stringCollection) {
        return stringCollection != null && !stringCollection.isEmpty();
    }

    public static String getHashCode(Object object) {
        if (object == null) {
            return "null";
        } else {
            // Produces a simple class name, '#', and the hash in hex, for example
            // "Object#1b6d3586".
            return object.getClass().getSimpleName() + '#' + Integer.toHexString(object.hashCode());
        }
    }

    public static long intToUnsignedLong(int x) {
        // Masking drops the sign extension, so -1 becomes 4294967295.
        return (long) x & 0x00000000FFFFFFFFL;
    }
}
