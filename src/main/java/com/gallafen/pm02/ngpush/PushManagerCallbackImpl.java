/*
 * Receives the results of PushManager initialisation. A failure is only logged. On success it
 * starts the push service, turns sound and vibration on and repeat protection off, and registers
 * the Application given to setApplication for lifecycle listening.
 */
package com.gallafen.pm02.ngpush;

import android.app.Application;
import android.util.Log;

import com.netease.pushclient.PushManager;

public class PushManagerCallbackImpl implements PushManager.PushManagerCallback {
    private static final String TAG = "NgPush";
	
	/**
	 * Must be set before initialisation succeeds; NgPushManager.onCreate sets it before calling
	 * init.
	 */
	private Application app;
	
	public void setApplication(Application a)
	{
		app = a;
	}

    /**
     * PushManager初始化失败回调
     */
    @Override
    public void onInitFailed(String reason) {
        Log.e(TAG, "onInitFailed:" + reason);
    }

    /**
     * PushManager初始化成功回调
     */
    @Override
    public void onInitSuccess() {
        Log.i(TAG, "onInitSuccess");
        PushManager.startService();
        PushManager.enableSound(true);
        PushManager.enableVibrate(true);
        PushManager.enableRepeatProtect(false);
		PushManager.applicationLifeListen(app);
    }
}
