package com.netease.pushclient;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Stand-in for the push SDK's local notifications (outside code): each named alarm is a push
 * message that the AlarmManager broadcasts to the app's PushClientReceiver at its time (hour,
 * minute and second in the given time zone, on the date given by setOnce, month 1 to 12).
 */
public class NativePushManager {
    private static final Map<String, Intent> messages = new HashMap<>();
    private static final Map<String, Calendar> times = new HashMap<>();
    private static final Map<String, PendingIntent> started = new HashMap<>();

    public static void newAlarm(String name, String title, String content, String ext) {
        messages.put(name, new Intent(PushClientReceiver.ACTION).putExtra("title", title).putExtra("msg", content).putExtra("ext", ext));
    }

    public static void setAlarmTime(String name, int hour, int minute, int second, String timeZone) {
        Calendar time = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        time.clear();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, second);
        times.put(name, time);
    }

    public static void setOnce(String name, int year, int month, int day) {
        times.get(name).set(year, month - 1, day);
    }

    public static void startAlarm(String name) {
        Context context = PushManager.context;
        Intent message = messages.get(name).setPackage(context.getPackageName());
        PendingIntent alarm = PendingIntent.getBroadcast(context, name.hashCode(), message,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        context.getSystemService(AlarmManager.class).set(AlarmManager.RTC_WAKEUP, times.get(name).getTimeInMillis(), alarm);
        started.put(name, alarm);
    }

    public static void removeAllAlarms() {
        AlarmManager alarms = PushManager.context.getSystemService(AlarmManager.class);
        for (PendingIntent alarm : started.values()) {
            alarms.cancel(alarm);
        }
        started.clear();
    }
}
