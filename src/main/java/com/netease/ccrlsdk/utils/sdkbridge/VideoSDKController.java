/*
 * Bridges requests into the video-live part of the SDK. JSON commands are dispatched on "func",
 * and openSDK chooses between the live settings screen and phone login.
 */
package com.netease.ccrlsdk.utils.sdkbridge;

import com.netease.ccrlsdk.CCRecordLiveSDKMgr;
import com.netease.ccrlsdk.LiveSDKInitConfig;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.activity.LivePhoneLoginActivity;
import com.netease.ccrlsdk.live.activity.LiveSettingActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoSDKController implements SDKController {
    private static final String TAG = "VideoSDKController";
    @Override
    public String controllSDK(JSONObject param) throws JSONException {
        // An unrecognised "func" returns the input unchanged as text, as does "setRoomInfo" after
        // storing it. "getLiveInfo" returns the manager's live info instead.
        JSONObject obj = param;
        switch (param.optString("func")) {
            case "setRoomInfo":
                LiveInfoManager.getInstance().setRoomInfo(param);
                break;
            case "getLiveInfo":
                obj = LiveInfoManager.getInstance().getLiveInfo();
                break;
        }
        return obj.toString();
    }
    @Override
    public void openSDK(boolean is) {
        // True opens the settings screen directly. False starts phone login.
        if (is) {
            openMainActivity();
        } else {
            LivePhoneLoginActivity.start();
        }

    }

    @Override
    public void openMainActivity() {
        // Only gameType and gameName from the init config are used here, and that config must
        // already be set on the SDK manager.
        LiveSDKInitConfig ccInitConfig = CCRecordLiveSDKMgr.getInstance().getLiveSdkInitConfig();
        LiveSettingActivity.start(ccInitConfig.gameType, ccInitConfig.gameName);
    }

}
