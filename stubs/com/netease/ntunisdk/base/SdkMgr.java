package com.netease.ntunisdk.base;

import android.util.Log;

import com.netease.download.Downloader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for UniSDK's manager (the sign-in and channel SDK, not rebuilt): it keeps each extend
 * call the game makes, and hands out the downloader.
 */
public class SdkMgr {
    private static final SdkMgr inst = new SdkMgr();

    /** The extend calls made, in order. */
    public final List<String> extendCalls = new ArrayList<>();

    public static SdkMgr getInst() {
        return inst;
    }

    public static Downloader getDLInst() {
        return Downloader.inst;
    }

    public void ntExtendFunc(String json) {
        Log.d("UniSDK", "ntExtendFunc " + json);
        extendCalls.add(json);
    }
}
