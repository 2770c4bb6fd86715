/*
 * Static helpers, called from Unity through the current Unity activity, that read the SIM country,
 * IMSI and IMEI and report whether the device looks rooted. Each telephony getter starts from the
 * string "null" and returns it if any exception is thrown, so Unity gets a string back instead of
 * an exception. Root detection runs the cheap checks first (build tags, then one known file) and
 * spawns shell commands only after those fail, stopping at the first positive result.
 */
package com.gallafen.pm02.unityandroidplugdemo;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class Pm02Tools
{
    public static String GetCountryCode()
    {
        String country = "null";
        try
        {
            TelephonyManager telManager = (TelephonyManager)UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            String telCountry = telManager.getSimCountryIso().toUpperCase();
            // Each array entry is split on commas: field 1 is compared with the SIM's upper-cased
            // ISO code and field 0 is returned. For example, SIM "cn" becomes "CN" and matches an
            // entry whose second field is "CN". An entry without a comma throws, and the catch
            // returns "null" even if a later entry would have matched.
            String[] countries = UnityPlayer.currentActivity.getApplicationContext().getResources().getStringArray(R.array.CountryCodes);
            for (int i = 0; i < countries.length; i++) {
                String[] data = countries[i].split(",");
                if (data[1].trim().equals(telCountry.trim())) {
                    country = data[0];
                    break;
                }
            }
        }
        catch (Exception e){}
        return country;
    }

    public static String GetIMSI()
    {
        String IMSI = "null";
        try
        {
            TelephonyManager telManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            IMSI = telManager.getSubscriberId();
        }
        catch (Exception e) { }
        return IMSI;
    }

    public static String GetIMEI()
    {
        String IMEI = "null";
        try
        {
            TelephonyManager telManager = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            IMEI = telManager.getDeviceId();
        }
        catch (Exception e) { }
        return IMEI;
    }

    // 查看设备是否root
    public static String IsDeviceRooted() {
        // Unity receives the text "1" or "0" instead of a boolean.
        boolean isRooted = isRooted();
        return isRooted ? "1" : "0";
    }

    /**
     * 检查ROOT权限
     */
    public static boolean isRooted() {
        // Build tags containing "test-keys" mean the system image was not signed with release
        // keys, which is counted as rooted.
        String buildTags = android.os.Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
        }

        // The || chain short-circuits, so at most four processes start, and the first command that
        // prints anything counts as rooted.
        return canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su") || canExecuteCommand("busybox which su");
    }

    /**
     * Returns true only if the command starts and writes at least one line to stdout; only the
     * first line is read. A command that cannot be run throws and gives false.
     */
    private static boolean canExecuteCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            String line = (new BufferedReader(new InputStreamReader(
                    process.getInputStream()))).readLine();
            if (null != line) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        } finally {
            // This runs on every path, including both early returns, so no spawned process is left
            // alive.
            if (null != process) {
                process.destroy();
            }
        }
    }
}
