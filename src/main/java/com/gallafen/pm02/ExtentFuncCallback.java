/*
 * Handles extension-function callbacks from SdkMgr. For a fixed set of methodId values it asks the
 * SDK to run "ntDestroy", and in every case it then forwards the raw JSON string to the Unity
 * object "GameManager".
 */
package com.gallafen.pm02;

import com.netease.ntunisdk.base.OnExtendFuncListener;
import com.netease.ntunisdk.base.SdkMgr;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class ExtentFuncCallback implements OnExtendFuncListener {
	@Override
	public void onExtendFuncCall(String jsonStr) {
		try
		{
			JSONObject jobj = new JSONObject(jsonStr);
            if (jobj.has("methodId")){
                String method = jobj.getString("methodId");
                // Matching is exact and case-sensitive, which is why several spellings of share
                // appear separately.
                if(method.equals("gmInterfaceOpen") || method.equals("InterfaceOpen") || method.equals("gmAutopathfind")
					|| method.equals("Autopathfind") || method.equals("gmFriendAdd") || method.equals("FriendAdd") ||
                    method.equals("gmUnionAdd") || method.equals("UnionAdd") || method.equals("gmLiveroomOpen") || 
					method.equals("gmQuickShop") || method.equals("gmCopathfind") || method.equals("gmShare") || 
					method.equals("Share") || method.equals("gmshare") || method.equals("share")){
                    JSONObject jobj2 = new JSONObject();
                    jobj2.put("methodId", "ntDestroy");
                    SdkMgr.getInst().ntExtendFunc(jobj2.toString());
                }
            }
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		// Sits outside the try, so Unity receives the message even when jsonStr fails to parse or
		// has no methodId.
		UnityPlayer.UnitySendMessage("GameManager", "OnExtendFuncCallback", jsonStr);
	}
}
