package com.netease.ccrlsdk.utils.sdkbridge;

/** The live SDK's controller, which the phone login screen tells when the login is done. */
public interface SDKController {
    void onLoginFinished();
}
