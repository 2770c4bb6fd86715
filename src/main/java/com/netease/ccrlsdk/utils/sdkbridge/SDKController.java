/*
 * Is the contract the host and the SDK's screens use to drive one kind of live.
 */
package com.netease.ccrlsdk.utils.sdkbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live SDK's controller for one kind of live, which the host opens the SDK through; the phone
 * login screen tells it when the login is done, and it then opens its live setting screen.
 */
public interface SDKController {
    String controllSDK(JSONObject param) throws JSONException;

    void openSDK(boolean straightToLive);

    void openMainActivity();

    /**
     * By default a finished login just opens the main screen; an implementation may override this
     * to do something else.
     */
    default void onLoginFinished() {
        openMainActivity();
    }
}
