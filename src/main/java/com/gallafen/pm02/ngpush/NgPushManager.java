/*
 * Wraps the push SDK's PushManager and NativePushManager for the game. onCreate, called from the
 * activity, logs any notification that launched it, creates the shared callback and initialises
 * push. onNewIntent logs notifications that arrive while the activity is running. The remaining
 * methods forward permission, settings and device-id calls, and schedule or clear local
 * notifications.
 */
package com.gallafen.pm02.ngpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.NativePushManager;
import com.netease.pushclient.PushManager;

public class NgPushManager {
    private static final String TAG = "NgPush";

    /**
     * Set by onCreate; init passes whatever this holds, so an init call before onCreate hands
     * PushManager a null callback.
     */
    public static PushManagerCallbackImpl callbackInst;

    /**
     * 初始化
     */
    public static void init(Context ctx) {
        PushManager.init(ctx, callbackInst);
    }
	
	/**
	 * 初始化push
	 */
	public static void onCreate(Activity ctx) {
		// Read before push is initialised, so a notification that opened the app is still seen on
		// this launch.
		NotifyMessage message = NotifyMessage.getFrom(ctx);
        if (message != null) {
			onPushNotification(message);
        }

        // A new callback is created on each onCreate and given the Application, which it needs
        // once initialisation succeeds.
        callbackInst = new PushManagerCallbackImpl();
        callbackInst.setApplication(ctx.getApplication());
        PushManager.setNiepushMode(1);
        PushManager.init(ctx, callbackInst);

    }
	
	/**
	 * 监听点击推送
	 */
	public static void onNewIntent(Intent intent) {
		NotifyMessage message = NotifyMessage.getFrom(intent);
		if (message != null) {
			onPushNotification(message);
		}
	}
	
    private static void onPushNotification(NotifyMessage message) {
        Log.d(TAG, "new intent title:"
                + message.getTitle()
                + " msg:"
                + message.getMsg()
                + " ext:"
                + message.getExt());
    }
    
    /**
     * 检查通知栏应用权限是否开启
     */
    public static boolean checkPermission() {
        return PushManager.checkNotifySetting();
    }

    /**
     * 打开通知栏设置
     */
    public static void goToNotificationSetting() {
        PushManager.goToNotificationSetting();
    }
    
    /**
     * 获取devid
     */
    public static String getDevId() {
        return PushManager.getDevId();
    }
	
	/**
	 * 转发权限请求结果
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PushManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

    /**
     * 预定一条本地推送消息，并设置消息生效时间
     * @param messgaeName：消息名称
     * @param title：消息显示标题
     * @param content：消息显示内容
     * @param year：年份
     * @param month：月份
     * @param day：日期
     * @param hour：小时
     * @param min：分钟
     * @param sec：秒
     */
    public static void doLocalNotification(String messgaeName, String title, String content, int year, int month,
                                            int day, int hour, int min, int sec) {
        //预定义本地推送,messgaeName为自定义推送消息名称
        NativePushManager.newAlarm(messgaeName, title, content, "");
        // The hour, minute and second are read in the fixed GMT+8 zone whatever the device zone
        // is, so hour 20 means 20:00 GMT+8, which is 12:00 UTC.
        NativePushManager.setAlarmTime(messgaeName, hour, min, sec, "GMT+8");
        NativePushManager.setOnce(messgaeName, year, month, day);
        // The alarm is started only after its name, time and date have all been set on it.
        NativePushManager.startAlarm(messgaeName);

        System.out.println(messgaeName + " " + content + " " + year + " " + month + " " + day + " " +
                                hour + " " + min + " " + sec);
    }

    /**
     * 移除所有本地推送
     */
    public static void CleanNotification() {
        NativePushManager.removeAllAlarms();
    }
}
