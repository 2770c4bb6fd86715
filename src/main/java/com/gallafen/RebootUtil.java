/*
 * Restarts the app that owns the current Unity activity, either at once by relaunching a named
 * activity or later through an AlarmManager alarm, and also lists the names of running processes.
 * Each method gets its context from UnityPlayer.currentActivity, so a Unity activity must be
 * current when it is called. Exceptions are caught and printed, never passed back to the caller.
 */
package com.gallafen;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Iterator;
import java.util.List;

public class RebootUtil
{
    static String Tag = "RebootUtil";
    /**
     * Starts className as a main-launcher intent in the same process; CLEAR_TOP finishes any
     * activities above an existing instance of that activity instead of stacking a second copy.
     */
    public static void FastRebootWithName(String className)
    {
        Log.d(Tag, "FastReboot app");
        try
        {
            Activity activity = UnityPlayer.currentActivity;            
            Intent intent = Intent.makeMainActivity(new ComponentName(activity, className));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    // 重启App
    public static void RebootWithName(int delay, boolean kill, String className)
    {
        // Delays under one second are raised to 1000 ms, so a request of 0 or a negative value
        // still fires one second later.
        if (delay < 1000)
        {
            delay = 1000;
        }
        Log.d(Tag, "Reboot app delay " + delay + " killProcess " + kill);
        try
        {
            Activity activity = UnityPlayer.currentActivity;
            Intent intent = Intent.makeMainActivity(new ComponentName(activity, className));
            // The "REBOOT" extra lets the relaunched activity tell this start apart from a normal
            // launch.
            intent.putExtra("REBOOT", "reboot");
            PendingIntent pendingIntent = PendingIntent.getActivity(activity.getApplicationContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
            // RTC counts in wall-clock time and does not wake the device, so on a sleeping device
            // the restart waits until it wakes.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, pendingIntent);
            
            if (kill)
            {
                // The alarm is held by the system rather than this process, so killing the process
                // after setting it still leaves the restart pending.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static String GetRunningProcesses()
    {
        // Stays empty when the list is null or empty or when the lookup throws.
        String process = "";
        try
        {
            ActivityManager manager = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
            List<RunningAppProcessInfo> proc = manager.getRunningAppProcesses();
            if (proc != null && proc.size() > 0)
            {
                Iterator<RunningAppProcessInfo> it = proc.iterator();
                while (it.hasNext())
                {
                    RunningAppProcessInfo info = it.next();
                    process += String.format("%s;", info.processName);
                }
                if (process.length() > 0)
                {
                    // Drops the trailing separator, for example "a;b;" becomes "a;b".
                    process = process.substring(0, process.length() - 1);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return process;
    }
}
