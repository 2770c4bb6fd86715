/*
 * Binding starts the service in the foreground with a notification built from the bound intent's
 * extras and starts the shared Authenticate check. A refusal posted to the main thread takes the
 * service out of the foreground and blocks every later start. Unbinding removes the notification
 * and releases the check, and the binder lets ForegroundKit see whether the service is stopped and
 * restart it.
 */
package com.netease.lava.nertc.foreground;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.netease.lava.webrtc.Logging;

/**
 * The keep-alive service ForegroundKit binds: it shows the notification that ForegroundKit's intent
 * describes and keeps the app in the foreground, while Authenticate checks the app key; a refused
 * key ends the keep-alive for good.
 */
public class ForegroundService extends Service {
    private static final String TAG = "ForegroundService";
    private static final String CHANNEL_ID = "nertc_foreground";
    private static final int NOTIFICATION_ID = 0x4e45;
    private Intent mIntent;
    /**
     * Starts true and stays true until startForeground succeeds, so serviceStop reports "stopped"
     * before the first start.
     */
    private boolean mStopped = true;
    /**
     * Volatile because it is read in startInForeground; once it is set, it is never cleared.
     */
    private volatile boolean mRefused;
    private Authenticate mAuthenticate;

    /** The binder ForegroundKit gets: it restarts the service after it was stopped. */
    public class ForegroundBinder extends Binder {
        public boolean serviceStop() {
            return mStopped;
        }

        /**
         * After a refusal this does nothing, and serviceStop keeps returning true.
         */
        public void start() {
            startInForeground();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The intent must be stored before startInForeground, which reads every notification extra
        // from it.
        mIntent = intent;
        startInForeground();
        Handler main = new Handler(Looper.getMainLooper());
        mAuthenticate = Authenticate.getInstance(intent.getStringExtra(ForegroundKit.G2_APP_KEY),
                pass -> main.post(() -> refused(pass)));
        // A Thread can be started only once, so the shared check is started only if it has never
        // run.
        if (mAuthenticate.getState() == Thread.State.NEW) {
            mAuthenticate.start();
        }
        return new ForegroundBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        stopForeground(STOP_FOREGROUND_REMOVE);
        mStopped = true;
        mAuthenticate.release();
        return super.onUnbind(intent);
    }

    private void refused(boolean pass) {
        // A passing key changes nothing; only a refusal sets the permanent flag and leaves the
        // foreground.
        if (!pass) {
            Logging.w(TAG, "app key refused, keep-alive stopped");
            mRefused = true;
            stopForeground(STOP_FOREGROUND_REMOVE);
            mStopped = true;
        }
    }

    private void startInForeground() {
        if (mRefused) {
            return;
        }
        NotificationManager manager = getSystemService(NotificationManager.class);
        // Android ignores the creation of an existing channel apart from name updates, so this is
        // done on every start.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW));
        Notification.Builder builder = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(mIntent.getIntExtra(ForegroundKit.INTENT_SMALL_ICON, getApplicationInfo().icon))
                .setContentTitle(mIntent.getStringExtra(ForegroundKit.INTENT_TITLE))
                .setContentText(mIntent.getStringExtra(ForegroundKit.INTENT_CONTENT))
                .setCustomContentView((RemoteViews) mIntent.getParcelableExtra(ForegroundKit.INTENT_REMOTE_VIEW));
        // A tap opens this intent only when ForegroundKit supplied one; without it, the
        // notification has no tap action.
        Intent open = mIntent.getParcelableExtra(ForegroundKit.INTENT_PENDINT_INTENT);
        if (open != null) {
            builder.setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE));
        }
        // -1 marks "no large icon given", so the call that decodes the resource is skipped.
        int largeIcon = mIntent.getIntExtra(ForegroundKit.INTENT_LARGE_ICON, -1);
        if (largeIcon != -1) {
            builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), largeIcon));
        }
        startForeground(NOTIFICATION_ID, builder.build());
        // Cleared only after startForeground returns, so a failure leaves the service reported as
        // stopped.
        mStopped = false;
    }
}
