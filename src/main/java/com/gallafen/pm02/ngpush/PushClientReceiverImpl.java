/*
 * Receives push SDK callbacks. It logs new device ids and creates an extra push channel for some
 * of them. On API 21 and above it builds and posts each notification itself instead of leaving
 * that to the base receiver. The notification opens the app's launch activity with the message
 * fields as extras. It uses the app icon, or an optional "unisdk_push_icon" drawable, and on
 * Android 8 and above it makes sure the message's channel exists first.
 */
package com.gallafen.pm02.ngpush;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;
import com.netease.pushclient.PushManager;

import java.util.Random;

public class PushClientReceiverImpl extends PushClientReceiver {
    public static final String TAG = "NGPush";
    /**
     * Seeded from the clock; supplies ids for messages whose own id is not positive.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    @Override
    public void onGetNewDevId(Context ctx, String newDevId) {
        Log.d(TAG, "onGetNewDevId");
        Log.d(TAG, "regid:" + newDevId);

		//oppo需要单独创建通道
		if (newDevId.contains("oppo")) {
			// Runs only when the device id contains that marker as a case-sensitive substring.
			PushManager.createPushChannel("", "\ufffd\ufffd\u03f7\ufffd\ufffd\u03e2", "2020001",
					"\ufffd\ufffd\u03f7\ufffd\ufffd\u03e2", true, true, true, null);
		}
    }

    @Override
    public void onReceiveNotifyMessage(Context context, NotifyMessage notifyMessage) {
        Log.i(TAG, "onReceiveNotifyMessage");
        Log.d(TAG, "notifyMessage=" + notifyMessage);
        // Below API 21 the base receiver shows the message unchanged.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
			String appPackName = context.getPackageName();
			//unisdk_push_icon为通知图标资源名称(不需要后缀名)
			int resId = context.getResources().getIdentifier("unisdk_push_icon", "drawable", appPackName);
			//设置默认图标
			notifyMessage.setIcon(context.getApplicationInfo().icon);

            //消息不可显示时丢弃
            if (!canMsgShow(context)) {
                // canMsgShow is inherited from the base receiver; when it returns false the
                // message is logged and dropped, and nothing is posted.
                Log.w(TAG, "discard frontend message");
                return;
            }
			
            int notifyId = notifyMessage.getNotifyid();
            // The substitute from nextInt can be any int value. It is used both as the
            // notification id and as the PendingIntent request code.
            if (notifyId <= 0) {
                //防止notifyId无效，不允许小于等于0
                notifyId = random.nextInt();
            }

			//build PendingIntent with start launcher
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // SINGLE_TOP together with CLEAR_TOP delivers the intent to a running top activity
            // through onNewIntent instead of recreating it; RxTx passes that intent to
            // NgPushManager.onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("title", notifyMessage.getTitle());
            intent.putExtra("msg", notifyMessage.getMsg());
            intent.putExtra("ext", notifyMessage.getExt());
            intent.putExtra("notify_id", notifyId);
            intent.putExtra("reqid", notifyMessage.getReqid());
            intent.putExtra("service_type", notifyMessage.getServiceType());
            // Request code notifyId gives each notification its own PendingIntent; one with
            // the same id has its extras updated to the latest message.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            //android8需要channel
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notifyMessage.getChannelId());
			//set small icon
			if (resId > 0) {
				// getIdentifier returns 0 when the drawable is missing, so the custom small icon
				// and the accent colour are applied only when the resource exists.
				builder.setSmallIcon(resId);
                builder.setColor(Color.parseColor("#FF587BEB"));
			}
            builder.setContentTitle(notifyMessage.getTitle());
            builder.setContentText(notifyMessage.getMsg());
            // Sound and vibration use the system defaults, and auto-cancel removes the
            // notification once it is tapped.
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            builder.setAutoCancel(true);
            builder.setTicker(notifyMessage.getMsg());
            // BigTextStyle shows the full message text when expanded, beyond the single line of
            // the collapsed view.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(notifyMessage.getMsg()));
            builder.setContentIntent(contentIntent);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            //android8.0以上的手机需要创建channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8 and above, a notification whose channel does not exist is not
                // shown, so the channel is created before notify. Creating an existing channel id
                // again keeps that channel's current settings.
                createChannel(notificationManager, notifyMessage);
            }
            // Posting again with the same notifyId replaces a notification already shown under
            // that id.
            notificationManager.notify(notifyId, builder.build());
        } else {
            super.onReceiveNotifyMessage(context, notifyMessage);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(NotificationManager notificationManager, NotifyMessage msg)
    {
        NotificationChannel channel = new NotificationChannel(msg.getChannelId(), msg.getChannelName(), NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }
}
