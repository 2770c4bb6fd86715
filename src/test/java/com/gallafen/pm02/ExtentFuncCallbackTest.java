/*
 * Feeds four results to ExtentFuncCallback, including the same gmshare method id in two cases and
 * a non-JSON string. Exactly one ntDestroy extend call must follow. Every input, unchanged and in
 * order, must go to GameManager.OnExtendFuncCallback.
 */
package com.gallafen.pm02;

import static org.junit.Assert.assertEquals;

import com.netease.ntunisdk.base.SdkMgr;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtentFuncCallbackTest {
    @Test
    public void listedCallsCloseTheSdkAndEveryJsonGoesToUnity() {
        // Both recorders are static lists, so they are cleared first so that calls from other
        // tests do not count.
        SdkMgr.getInst().extendCalls.clear();
        UnityPlayer.messages.clear();
        ExtentFuncCallback callback = new ExtentFuncCallback();
        String[] results = {"{\"methodId\":\"gmshare\"}", "{\"methodId\":\"GmShare\"}", "{\"code\":0}", "not json"};
        for (String json : results) {
            callback.onExtendFuncCall(json);
        }
        assertEquals(Collections.singletonList("{\"methodId\":\"ntDestroy\"}"), SdkMgr.getInst().extendCalls);
        String[] sent = new String[results.length];
        for (int i = 0; i < results.length; i++) {
            // Each expected line is built from the raw input, so malformed JSON must be forwarded
            // just as it is.
            sent[i] = "UnitySendMessage GameManager OnExtendFuncCallback " + results[i];
        }
        assertEquals(Arrays.asList(sent), UnityPlayer.messages);
    }
}
