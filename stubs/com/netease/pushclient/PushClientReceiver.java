package com.netease.pushclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.netease.push.utils.NotifyMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the push SDK's receiver (outside code): the push service's broadcasts (action
 * {@link #ACTION}, to the app's package) carry either a new device id (extra {@link #NEW_DEV_ID})
 * or a message (NotifyMessage's extras); it hands each to the app's subclass, dropping a message
 * already received (same reqid) while repeat protection is on.
 */
public abstract class PushClientReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.netease.pushclient.RECEIVE";
    public static final String NEW_DEV_ID = "new_devid";
    private static final Set<String> received = new HashSet<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra(NEW_DEV_ID)) {
            onGetNewDevId(context, intent.getStringExtra(NEW_DEV_ID));
            return;
        }
        NotifyMessage message = NotifyMessage.getFrom(intent);
        if (message != null && (!PushManager.repeatProtect || message.getReqid() == null || received.add(message.getReqid()))) {
            onReceiveNotifyMessage(context, message);
        }
    }

    public void onGetNewDevId(Context context, String devId) {
    }

    /** The SDK's own notification: the message's icon, title and text, with sound and vibration as enabled. */
    public void onReceiveNotifyMessage(Context context, NotifyMessage message) {
        if (!canMsgShow(context)) {
            return;
        }
        Notification notification = new Notification.Builder(context, message.getChannelId())
                .setSmallIcon(message.getIcon())
                .setContentTitle(message.getTitle())
                .setContentText(message.getMsg())
                .setDefaults((PushManager.sound ? Notification.DEFAULT_SOUND : 0) | (PushManager.vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .build();
        context.getSystemService(NotificationManager.class).notify(message.getNotifyid(), notification);
    }

    /** A message shows only while the game is in the background (no activity of it started). */
    protected boolean canMsgShow(Context context) {
        return !PushManager.inForeground();
    }
}
