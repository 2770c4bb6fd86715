package com.netease.pushclient;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for the push SDK's client (the push service is not rebuilt): init succeeds at once;
 * the service keeps one device id (the maker's name, then a random id) and broadcasts it to the
 * app's PushClientReceiver when it starts; it creates channels, opens the notification settings,
 * and follows the game's activities so that messages show only in the background.
 */
public class PushManager {
    public interface PushManagerCallback {
        void onInitFailed(String reason);

        void onInitSuccess();
    }

    private static final String TAG = "PushManager";
    static Context context;
    static boolean sound;
    static boolean vibrate;
    static boolean repeatProtect = true;
    private static int mode;
    private static Application listened;
    private static int started;

    public static void setNiepushMode(int niepushMode) {
        mode = niepushMode;
    }

    public static void init(Context ctx, PushManagerCallback callback) {
        context = ctx.getApplicationContext();
        Log.d(TAG, "init, mode " + mode);
        if (callback != null) {
            callback.onInitSuccess();
        }
    }

    public static void startService() {
        SharedPreferences prefs = context.getSharedPreferences("ngpush", Context.MODE_PRIVATE);
        String devId = prefs.getString("devid", null);
        if (devId == null) {
            devId = Build.MANUFACTURER.toLowerCase(Locale.ROOT) + "_" + UUID.randomUUID();
            prefs.edit().putString("devid", devId).apply();
        }
        context.sendBroadcast(new Intent(PushClientReceiver.ACTION).setPackage(context.getPackageName())
                .putExtra(PushClientReceiver.NEW_DEV_ID, devId));
    }

    public static String getDevId() {
        return context.getSharedPreferences("ngpush", Context.MODE_PRIVATE).getString("devid", null);
    }

    public static boolean checkNotifySetting() {
        return context.getSystemService(NotificationManager.class).areNotificationsEnabled();
    }

    public static void goToNotificationSetting() {
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "permissions " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }

    /** A channel in a group (none when groupId is empty), with the given sound (or the default), vibration and lights. */
    public static void createPushChannel(String groupId, String groupName, String channelId, String channelName,
                                         boolean withSound, boolean withVibration, boolean withLights, Uri soundUri) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        if (!groupId.isEmpty()) {
            manager.createNotificationChannelGroup(new NotificationChannelGroup(groupId, groupName));
            channel.setGroup(groupId);
        }
        if (!withSound || soundUri != null) {
            channel.setSound(withSound ? soundUri : null, channel.getAudioAttributes());
        }
        channel.enableVibration(withVibration);
        channel.enableLights(withLights);
        manager.createNotificationChannel(channel);
    }

    public static void enableSound(boolean enable) {
        sound = enable;
    }

    public static void enableVibrate(boolean enable) {
        vibrate = enable;
    }

    public static void enableRepeatProtect(boolean enable) {
        repeatProtect = enable;
    }

    /** Follows the application's activities from now on (once an application). */
    public static void applicationLifeListen(Application app) {
        if (listened != app) {
            listened = app;
            started = 0;
            app.registerActivityLifecycleCallbacks(new Lifecycle());
        }
    }

    static boolean inForeground() {
        return started > 0;
    }

    private static class Lifecycle implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            started++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
