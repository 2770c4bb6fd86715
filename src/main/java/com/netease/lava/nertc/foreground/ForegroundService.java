package com.netease.lava.nertc.foreground;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The keep-alive service ForegroundKit binds: it shows the notification that ForegroundKit's intent describes and keeps the app in the foreground. */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "nertc_foreground";
    private static final int NOTIFICATION_ID = 0x4e45;
    private Intent mIntent;
    private boolean mStopped = true;

    /** The binder ForegroundKit gets: it restarts the service after it was stopped. */
    public class ForegroundBinder extends Binder {
        public boolean serviceStop() {
            return mStopped;
        }

        public void start() {
            startInForeground();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        mIntent = intent;
        startInForeground();
        return new ForegroundBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopForeground(STOP_FOREGROUND_REMOVE);
        mStopped = true;
        return super.onUnbind(intent);
    }

    private void startInForeground() {
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(mIntent.getIntExtra(ForegroundKit.INTENT_SMALL_ICON, getApplicationInfo().icon))
                .setContentTitle(mIntent.getStringExtra(ForegroundKit.INTENT_TITLE))
                .setContentText(mIntent.getStringExtra(ForegroundKit.INTENT_CONTENT));
        startForeground(NOTIFICATION_ID, builder.build());
        mStopped = false;
    }
}
