/*
 * Checks two lookup tables against the Robolectric application: the online string table and the
 * fixed server-code messages. Each accepted update replaces the online table wholesale, and an
 * update without a list is refused. Every server code marked for retry must resolve to a message,
 * and an unknown code resolves to null.
 */
package com.netease.cc.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.cc.utils.app.AppContext;
import com.netease.ccrecordlivesdk.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineStringsAndServerCodesTest {
    private Application app;

    @Before
    public void handTheApplication() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    /**
     * Builds {"data":{"list":[{"key":..,"value":..}]}}, the payload shape that updateStrings
     * accepts in these tests.
     */
    private static JSONObject list(String key, String value) throws Exception {
        return new JSONObject().put("data", new JSONObject().put("list",
                new org.json.JSONArray().put(new JSONObject().put("key", key).put("value", value))));
    }

    @Test
    public void eachUpdateReplacesTheStringTable() throws Exception {
        OnlineStringManager strings = OnlineStringManager.getInstance();
        assertTrue(strings.updateStrings(app, list("error_6144_105_12", "room full")));
        // getErrorString(12, ...) finds the key ending in _12; the second argument is what comes
        // back when no such key exists.
        assertEquals("room full", OnlineStringManager.getErrorString(12, "failed"));

        assertTrue(strings.updateStrings(app, list("error_6144_105_13", "banned")));
        // After the second update, key 12 is gone and falls back to "failed", so updates replace
        // the table rather than merging into it.
        assertEquals("failed", OnlineStringManager.getErrorString(12, "failed"));
        assertEquals("banned", OnlineStringManager.getErrorString(13, "failed"));

        // A JSON object without "data" is refused.
        assertFalse(strings.updateStrings(app, new JSONObject()));
    }

    @Test
    public void knownServerCodesHaveTheirStringsAndRetryCodesAreAmongThem() {
        assertEquals(app.getString(R.string.ccrlsdk_server_code_result_maintain), ServerCodeMessages.getMessage("5030"));
        // Every retry code must have a non-empty message, and each call here would throw on a null
        // result.
        for (String code : ServerCodeMessages.retryCodes) {
            assertFalse(ServerCodeMessages.getMessage(code).isEmpty());
        }
        assertNull(ServerCodeMessages.getMessage("999"));
    }
}
