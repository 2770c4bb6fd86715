/*
 * Bridges the SDK downloader to Unity. initDL stores the progress interval and context and
 * registers this singleton as the download listener, so it must run before downloads start or no
 * callbacks arrive here. extendFunc clears progress state and forwards a JSON command to the
 * downloader. The listener callbacks relay results to the Unity object named by moduleName, and
 * progress messages are throttled by progressInterval. getProgress lets Unity poll the latest
 * value.
 */
package com.gallafen.pm02;

import android.content.Context;

import com.netease.download.listener.DownloadListener;
import com.netease.ntunisdk.base.SdkMgr;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OrbitWrapper implements DownloadListener {
	private static OrbitWrapper instance;	
	private static String moduleName = "Main Camera";
	/**
	 * The smallest change in progress that triggers a message to Unity; initDL replaces this
	 * default.
	 */
	private double progressInterval = 0.0002f;
	private double prevProgress = 0;
	private double currentProgress = 0;
	private long currentSize = 0;
	
	public static OrbitWrapper getInstance()
	{
		if(instance == null)
		{
			instance = new OrbitWrapper();
		}
		return instance;
	}
	
	public static void setCallbackModule(String name)
	{
		moduleName = name;
	}	

	public static void initDL(float progressInterval)
	{
		getInstance().progressInterval = progressInterval;
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		SdkMgr.getDLInst().setContext(context);
		SdkMgr.getDLInst().setDownloadCallback(getInstance());
	}
	
	public static void extendFunc(String jsonStr)
	{
		getInstance().resetState();	
		SdkMgr.getDLInst().extendFunc(jsonStr); 
	}

	@Override
	public void onFinish(JSONObject result) {
		try
		{
			String type = result.getString("filename");
			// A filename of "__DOWNLOAD_END__" marks the end of the whole run, so progress is
			// reset for the next one.
			if("__DOWNLOAD_END__".equals(type))
			{
				resetState();
			}
		}
		catch(JSONException e){}
		
		UnityPlayer.UnitySendMessage(moduleName, "OnOrbitFinishCallback", result.toString());
	}

	@Override
	public void onProgress(JSONObject result) {
		try
		{
			OrbitWrapper ins = getInstance();
			ins.currentProgress = result.getDouble("progress");
			ins.currentSize = result.getLong("bytes");
			// With an interval of 0.01, a move from 0.10 to 0.105 is not sent, while a move from
			// 0.10 to 0.111 is sent and becomes the new baseline.
			if(Math.abs(ins.currentProgress - ins.prevProgress) > ins.progressInterval)
			{
				ins.prevProgress = ins.currentProgress;
				fireProgressMessage(ins.currentProgress + "|" + ins.currentSize);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void fireProgressMessage(String message)
	{
		UnityPlayer.UnitySendMessage(moduleName, "OnOrbitProgressCallback", message);
	}

    public static double getProgress()
    {
        OrbitWrapper ins = getInstance();
        double progress = ins.currentProgress;
        return progress;
    }

    private void resetState()
    {
        currentProgress = 0;
        prevProgress = 0;
        currentSize = 0;
    }
}
