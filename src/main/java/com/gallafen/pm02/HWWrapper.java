/*
 * Calls a content provider method on the UI thread, passing an int "result" in the extras. It then
 * reports "method|returnCode" or "method|exception" to a Unity object through UnitySendMessage.
 * The target object defaults to "Main Camera" and setCallbackModule can change it.
 */
package com.gallafen.pm02;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

public class HWWrapper {
	private static String moduleName = "Main Camera";

	public static void setCallbackModule(String name)
	{
		moduleName = name;
	}
	
	public static void SubmitUpdateResult(String uriString, final String method, Integer result)
	{
        final Context context = UnityPlayer.currentActivity.getApplicationContext();
        final Uri uri = Uri.parse(uriString);
        final Bundle bundle = new Bundle();
        bundle.putInt("result", result);
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try
				{
					// A reply without "returnCode" reads as 1; a null reply bundle throws and
					// takes the exception branch instead.
					Integer ret = context.getContentResolver().call(uri, method, null, bundle).getInt("returnCode", 1);
					fireMessage(method + "|" + ret);
				}
				catch(Exception e)
				{
					fireMessage(method + "|" + e);
				}				
			}
		});
	}
	
	public static void fireMessage(String message)
	{
		UnityPlayer.UnitySendMessage(moduleName, "OnHWMessage", message);
	}
}
