/*
 * Main Unity activity. It forwards push lifecycle events to NgPushManager, and it passes
 * permission results both to the push SDK and to any pending UserPermission request. Activity
 * results go to ScreenShot. It also samples per-uid network traffic from TrafficStats into shared
 * static fields, which Unity reads back through Rxper, Txper and getCurrentRxTx.
 */
package com.gallafen.pm02;

import android.content.Intent;
import android.net.TrafficStats;
import android.os.Bundle;

import com.gallafen.pm02.ngpush.NgPushManager;
import com.gallafen.pm02.userPermission.RequestObject;
import com.gallafen.pm02.userPermission.UserPermission;
import com.netease.CTT1.ScreenShot;
import com.unity3d.player.UnityPlayerActivity;

import java.util.Timer;
import java.util.TimerTask;

public class RxTx extends UnityPlayerActivity {
	public static double rx; 
	public static double tx; 
	public static double rxper;
	public static double txper;
	public static double[] rxTx; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NgPushManager.onCreate(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		NgPushManager.onNewIntent(intent);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		NgPushManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The lookup is by request code, so only a request registered under that code is notified;
		// a null map counts as no pending request.
		RequestObject request = UserPermission.requestObjectMap == null ? null : UserPermission.requestObjectMap.get(requestCode);
		if (request != null) {
			request.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ScreenShot.onActivityResultStatic(requestCode, resultCode, data);
	}
	public static String GetInformation(final int uid){
		final Timer timer = new Timer();
		// Every second, after a one-second delay, stores the cumulative received and sent KB for
		// uid and the change since the last sample, which gives KB per second. For example, rx
		// going from 500 to 530 gives rxper 30. The first delta equals the whole total, because rx
		// and tx start at 0. Each call starts its own Timer writing the same fields.
		timer.schedule(new TimerTask(){
			public void run(){
				double LocalRx = rx;
				double LocalTx = tx;
				rx = TrafficStats.getUidRxBytes(uid) / 1024.0 ;
				tx = TrafficStats.getUidTxBytes(uid) / 1024.0 ;
				rxper = rx - LocalRx;
				txper = tx - LocalTx;
       	}},1000,1000);	
		return "Get Information Method : " + uid;
	}
	
	public static double Txper(){
		return txper;
	}
	public static double Rxper(){
		return rxper;
	}	

	/**
	 * Returns raw byte counts rather than KB, in one shared array that the next call overwrites.
	 */
	public static double[] getCurrentRxTx(int uid) 
    { 
            if( rxTx == null ) 
            { 
                    rxTx = new double[2]; 
            } 

            rxTx[0] = TrafficStats.getUidRxBytes(uid) ; 
            rxTx[1] = TrafficStats.getUidTxBytes(uid) ; 
            return rxTx; 
    } 

	
}
