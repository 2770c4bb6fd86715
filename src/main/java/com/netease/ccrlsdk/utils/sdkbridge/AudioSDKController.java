/*
 * Bridges requests into the voice-live part of the SDK. controllSDK dispatches a JSON command on
 * its "func" field and returns JSON text. openSDK starts either the main voice activity or phone
 * login, depending on its flag.
 */
package com.netease.ccrlsdk.utils.sdkbridge;

import com.netease.ccrlsdk.CCRecordLiveSDKMgr;
import com.netease.ccrlsdk.LiveSDKInitConfig;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.activity.LivePhoneLoginActivity;
import com.netease.ccrlsdk.live.activity.VoiceLiveActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioSDKController implements SDKController {
    private static final String TAG = "AudioSDKController";

    @Override
    public String controllSDK(JSONObject param) throws JSONException {
        // Unknown or missing "func" values fall through, and the input object itself is returned
        // as text. "setRoomInfo" also echoes the input after storing it. Only "getLiveInfo"
        // replaces the reply, with the manager's live info.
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
    public void openSDK(boolean etcPb) {
        // True goes straight to the main screen. False sends the user through phone login first.
        if (etcPb) {
            openMainActivity();
        } else {
            LivePhoneLoginActivity.start();
        }
    }

    @Override
    public void openMainActivity() {
        // The config's fields are read directly, so the SDK manager must hold a non-null init
        // config before this runs. All five values are passed to the voice live screen.
        LiveSDKInitConfig ccInitConfig = CCRecordLiveSDKMgr.getInstance().getLiveSdkInitConfig();
        VoiceLiveActivity.start(ccInitConfig.gameType, ccInitConfig.gameName, ccInitConfig.mainTag, ccInitConfig.subTag, ccInitConfig.coverUrl);
    }
}
