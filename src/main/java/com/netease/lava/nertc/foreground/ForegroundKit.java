/*
 * Manages a keep-alive foreground service plus related device and settings helpers. init binds
 * ForegroundService with an Intent carrying the app key, an optional wake-up time and any
 * notification settings stored earlier by setConfig. It then reports a "startForeground" event to
 * the engine, or sets mCacheReport when the engine is not ready yet. The service binder arrives
 * later through ForegroundServiceConnection. A second init restarts the service through that
 * binder, but only if the service reports that it has stopped. release unbinds and resets all
 * instance state, including the singleton. The remaining methods open settings screens or call the
 * power, keyguard and vibrator services using the stored Context.
 */
package com.netease.lava.nertc.foreground;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.netease.lava.nertc.impl.NERtcCore;

import java.util.HashMap;

/**
 * NERtc Lite 后台保活服务管理类
 */
public class ForegroundKit {

    /**
     * Log tag; no code here uses it.
     */
    private static final String TAG = "ForegroundKit";

    /**
     * 通知栏大图标
     */
    public static final String INTENT_LARGE_ICON = "intent.large.icon";

    /**
     * 通知栏图标
     */
    public static final String INTENT_SMALL_ICON = "intent.samll.icon";

    /**
     * 通知栏标题
     */
    public static final String INTENT_TITLE = "intent.title";

    /**
     * 通知栏内容
     */
    public static final String INTENT_CONTENT = "intent.content";

    /**
     * 通知栏触发Intent
     */
    public static final String INTENT_PENDINT_INTENT = "intent.pending.intent";

    /**
     * 通知栏RemoteViews
     */
    public static final String INTENT_REMOTE_VIEW = "intent.remote.view";

    /**
     * AppKey
     */
    public static final String G2_APP_KEY = "g2.app.key";

    /***
     * 后台唤醒时间（毫秒）
     */
    public static final String BACKGROUND_WAKEUP_TIME = "background.wakeup.time";

    /**
     * Created by init and kept so that release can unbind the same connection object it bound.
     */
    private ForegroundServiceConnection foregroundServiceConnection;
    /**
     * Null until the system calls onServiceConnected after bindService, and null again after a
     * disconnect. init checks it before restarting the service.
     */
    private ForegroundService.ForegroundBinder foregroundService;
    /**
     * Set by the constructor and cleared by release. Every helper that needs it either returns
     * early or reports failure when it is null.
     */
    private Context mContext;
    /**
     * Singleton. The first Context passed to getInstance is kept, and Contexts passed later are
     * ignored until release clears this field.
     */
    private static ForegroundKit foregroundKit;
    /**
     * 服务是否已绑定
     */
    private boolean openReady = false;
    /**
     * Read only when init builds the bind Intent, so replacing it after the service is bound does
     * not change that service's notification.
     */
    private Config config;

    //引擎未就绪时调用App保活接口，延迟上报
    public static boolean mCacheReport = false;

    private ForegroundKit(Context context) {
        mContext = context;
    }

    /**
     * Synchronized so that two concurrent first calls still create a single instance.
     */
    public static synchronized ForegroundKit getInstance(Context context){
        if(foregroundKit == null){
            foregroundKit = new ForegroundKit(context);
        }
        return foregroundKit;
    }

    /**
     * 启动App后台保活服务
     * 可调用setConfig()个性化设置通知栏
     * @param appKey  appKey
     * @param backgroundTimeMillis 后台唤醒时间（毫秒）
     * @return   返回错误码 详见ErrorCode
     */
    public int init(String appKey, long backgroundTimeMillis){
        if(mContext == null){
            return ErrorCode.InvalidOperator;
        }

        if(TextUtils.isEmpty(appKey)) {
            return ErrorCode.InvalidOperator;
        }
        // Cleared on every call that passes validation, so the flag reflects only this call's
        // outcome.
        mCacheReport = false;
        // Already bound, so the existing binding is reused instead of binding again. If the binder
        // reports the service stopped, start restarts it and 0 is returned. If the service is
        // still running, or the binder has not connected yet, OpenReady (-2) is returned.
        if(openReady){
            if(foregroundService != null && foregroundService.serviceStop()){
                foregroundService.start();
                if(checkEngineVaild()){
                    HashMap<String,String> eventInfo = new HashMap<>();
                    eventInfo.put("pkg", mContext.getPackageName());
                    NERtcCore.getInstance().getMainChannel().getLiteEngine().reportApiEvent("startForeground", 0, eventInfo.toString());
                }else{
                   mCacheReport = true;
                }
                return ErrorCode.NoFatalError;
            }

            return ErrorCode.OpenReady;
        }
        Intent intent = new Intent();
        intent.setClass(mContext, ForegroundService.class);
        intent.putExtra(G2_APP_KEY, appKey);
        // A zero or negative wake-up time is left out of the Intent entirely.
        if(backgroundTimeMillis > 0){
            intent.putExtra(BACKGROUND_WAKEUP_TIME, backgroundTimeMillis);
        }
        // Only fields that hold a value are copied. The icons are skipped at -1, title and content
        // when empty, and the views and pending intent when null.
        if(config != null){
            if(config.remoteViews != null){
                intent.putExtra(INTENT_REMOTE_VIEW, config.remoteViews);
            }
            if(config.pendIntent != null){
                intent.putExtra(INTENT_PENDINT_INTENT, config.pendIntent);
            }
            if(config.icon != -1){
                intent.putExtra(INTENT_SMALL_ICON, config.icon);
            }
            if(!TextUtils.isEmpty(config.title)){
                intent.putExtra(INTENT_TITLE, config.title);
            }
            if(!TextUtils.isEmpty(config.content)){
                intent.putExtra(INTENT_CONTENT, config.content);
            }
            if(config.LargeIcon != -1){
                intent.putExtra(INTENT_LARGE_ICON, config.LargeIcon);
            }
        }
        foregroundServiceConnection = new ForegroundServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not running. The binder is delivered
        // asynchronously, so foregroundService is usually still null when init returns.
        mContext.bindService(intent, foregroundServiceConnection, Context.BIND_AUTO_CREATE);
        // Marked as bound right away, so a second init takes the reuse path even before the binder
        // has arrived.
        openReady = true;
        // If the main channel or its lite engine is missing, the event cannot be sent yet, and
        // mCacheReport records it as pending.
        if(checkEngineVaild()){
            HashMap<String,String> eventInfo = new HashMap<>();
            eventInfo.put("pkg", mContext.getPackageName());
            // The event payload is the map's toString, for example "{pkg=com.example.app}".
            NERtcCore.getInstance().getMainChannel().getLiteEngine().reportApiEvent("startForeground", 0, eventInfo.toString());
        }else{
            mCacheReport = true;
        }
        return ErrorCode.NoFatalError;
    }

    /**
     * Returns true only when both the main channel and its lite engine exist. The report calls in
     * init depend on this to avoid calling into a null engine.
     */
    private boolean checkEngineVaild(){
        if(NERtcCore.getInstance().getMainChannel() == null){
            return false;
        }
        if(NERtcCore.getInstance().getMainChannel().getLiteEngine() == null){
            return false;
        }
        return true;
    }

    /**
     * 配置ForegroundService的标题，内容等数据
     * 注意：请在调用init()前调用
     */
    public int setConfig(Config config) {
        // A small icon is required, so a config still holding the unset value -1 is rejected
        // before any lookup.
        if(config.icon == -1){
            return ErrorCode.InvalidOperator;
        }else{
            try {
                // Loading each drawable checks that its id exists. A missing resource throws, and
                // NotFoundResource (-3) is returned without storing anything. The large icon is
                // checked only when it is set.
                mContext.getResources().getDrawable(config.icon);
                if(config.LargeIcon != -1){
                    mContext.getResources().getDrawable(config.LargeIcon);
                }
            }catch(Exception e){
                return ErrorCode.NotFoundResource;
            }
        }
        // Replaces any earlier config. The rules above apply each time.
        this.config = config;
        return ErrorCode.NoFatalError;
    }

    /**
     * Builds a Config from plain values and passes it through setConfig's validation, so icon -1
     * is rejected here as well. Remote views and the pending intent stay null.
     */
    private int setConfigByNative(String title, String content, int icon, int largeIcon) {
        Config config = new Config();
        config.title = title;
        config.content = content;
        config.icon = icon;
        config.LargeIcon = largeIcon;
        return setConfig(config);
    }

    /**
     * 唤醒屏幕及来电锁屏解锁
     * @return 0 操作成功；-1 操作失败
     */
    public int wakeUpAndUnlock(){
        if(mContext == null){
            return -1;
        }
        // Stays 0: every path after the Context check reports success.
        int result = 0;
        // 获取电源管理器对象
        PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        // The wake lock is taken only when the screen is off.
        if(!pm.isScreenOn()){
            // 获取PowerManager.WakeLock对象,后面的参数|表示同时传入多个值,最后的是LogCat里用的Tag
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "bright");
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // ON_AFTER_RELEASE keeps it lit for a short while after the immediate release. The
            // 10-second timeout bounds the lock if release is never reached.
            wl.acquire(10000); // 点亮屏幕
            wl.release(); // 任务结束后释放
        }
        // 得到键盘锁管理器
        KeyguardManager km= (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        // A new keyguard lock is created on every call and is not kept in any field.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.reenableKeyguard();
        // 解锁
        kl.disableKeyguard();
        return result;
    }

    /**
     * 震动
     * @param pattern
     * long[] pattern = {1000,2500,500,2000};
     * pattern[i]  单位毫秒，奇数索引下标位置是震动时长，偶数为停顿时长
     * @param repeat   >= -1,为-1将只不重复震动，若要重复，可设值为0
     *                可取消震动，若是设置重复，取消震动调用cancel()函数
     */
    public void startVibrate(long[] pattern, int repeat){
        if(mContext == null){
            return;
        }
        // The pattern and repeat index are passed through unchecked. An index outside -1 to
        // pattern.length - 1 is left to the platform to handle.
        Vibrator vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat);
    }

    /**
     * App后台保活状态下，退出Engine时需要调用
     */
    public void release() {
        // unbindService throws when the connection is not currently bound. The exception is only
        // logged, and the reset below runs anyway.
        try {
            if(mContext != null && foregroundServiceConnection != null){
                mContext.unbindService(foregroundServiceConnection);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // After this, the object holds no Context, so its helpers return their failure values. The
        // next getInstance creates a new instance with the Context it is given.
        mContext = null;
        foregroundKit = null;
        openReady = false;
        foregroundService = null;
        foregroundServiceConnection = null;
        mCacheReport = false;
    }

    /**
     * 判断悬浮窗开关是否打开
     */
    public boolean checkFloatPermission(){
        if(mContext == null){
            return false;
        }
        // Overlay permission is a runtime setting only from API 23 (M) onward, so earlier versions
        // report true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(mContext.getApplicationContext());
        }
        return true;
    }

    /**
     * 申请悬浮窗功能
     */
    public boolean requestFloatPermission(){
        if(mContext == null){
            return false;
        }
        try {
            // Below API 23 no screen is opened but true is still returned. False comes back only
            // when startActivity throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                // NEW_TASK is required because the stored Context need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * App检查通知权限设置
     */
    public boolean checkNotifySetting(){
        if(mContext == null){
            return false;
        }
        NotificationManagerCompat compat = NotificationManagerCompat.from(mContext);
        // Reports the app-level notification switch; individual channels are not checked.
        return compat.areNotificationsEnabled();
    }

    /**
     * 请求通知权限
     */
    public boolean requestNotifyPermission(){
        if(mContext == null){
            return false;
        }
        try {
            Intent intent = new Intent();
            // The settings route depends on the API level. API 26+ passes the package under the
            // platform extra name, API 21–25 uses the app_package and app_uid extras, and older
            // versions open the app details screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                intent.putExtra("android.provider.extra.APP_PACKAGE", mContext.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", mContext.getPackageName());
                intent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            } else {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return  false;
    }

    /**
     * 获取电池优化设置项
     */
    public boolean isIgnoringBatteryOptimizations() {
        if(mContext == null){
            return false;
        }
        // Before API 23 there is no battery optimization, so older versions report true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean isIgnoring = false;
        // getSystemService can return null, and in that case false is reported.
        PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(mContext.getPackageName());
        }
        return isIgnoring;
    }

    /**
     * Uses the passed Activity rather than the stored Context, so this works even after release.
     * The flags let the window show over the lock screen, turn the screen on and keep it on.
     */
    public void setWindowFlags(Activity activity){
        activity.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    /**
     * 为应用程序请求忽略电池优化
     */
    public void requestBatteryOptimization() {
        if(mContext == null){
            return;
        }
        try {
            Intent intent = new Intent();
            // Opens the system dialog asking the user to exempt this package. If the activity
            // cannot start, the failure is only logged and the caller is not told.
            intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + mContext.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives the service binder from the system and stores it in the outer foregroundService
     * field that init reads.
     */
    private class ForegroundServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Only a ForegroundBinder is kept. Any other binder leaves foregroundService null,
                // so init cannot restart the service through it.
                if (service instanceof ForegroundService.ForegroundBinder) {
                    if (service instanceof ForegroundService.ForegroundBinder) {
                        foregroundService = (ForegroundService.ForegroundBinder) service;
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Called when the service's process goes away. openReady stays true, so until the binder
         * reconnects, init returns OpenReady.
         */
        public void onServiceDisconnected(ComponentName name) {
            foregroundService = null;
        }
    }

    /**
     *  启动App
     * @param packageName  包名    填写目标应用包名
     */
    private void showActivity(String packageName){
        if(mContext == null){
            return;
        }
        // Uses the package's launcher intent, so the app opens at its main entry. Unlike the
        // two-argument form, no NEW_TASK flag is added here.
        Intent intent = mContext.getPackageManager().
                getLaunchIntentForPackage(packageName);
        mContext.startActivity(intent);
    }

    /**
     *  启动App
     * @param packageName 包名  填写目标应用包名
     * @param activityDir 要启动的Activity类名
     */
    private void showActivity(String packageName,String activityDir){
        if(mContext == null){
            return;
        }
        Intent intent = new Intent();
        // An explicit component: activityDir must be the fully qualified Activity class name
        // inside packageName.
        ComponentName cn = new ComponentName(packageName,activityDir);
        intent.setComponent(cn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Return codes for init and setConfig: 0 means success and each negative value names a
     * failure.
     */
    public static class ErrorCode{

        /**
         * 无通用错误
         */
        public static final int NoFatalError = 0;

        /**
         * 操作无效
         */
        public static final int InvalidOperator = -1;

        /**
         * 服务已开启
         */
        public static final int OpenReady = -2;

        /**
         * 未找到资源
         */
        public static final int NotFoundResource = -3;
    }

    /**
     * 跟App保活相关配置
     */
    public static class Config{

        /**
         * 通知栏图标 必传
         */
        public int icon = -1;

        /**
         * 通知栏大图标 非必传
         */
        public int LargeIcon = -1;

        /**
         * 通知栏标题 非必传
         */
        public String title;

        /**
         * 通知栏内容 非必传
         */
        public String content;

        /**
         * 通知栏Intent触发动作 非必传
         */
        public Intent pendIntent;

        /**
         * 通知栏自定义View设置
         */
        public RemoteViews remoteViews;
    }

}
