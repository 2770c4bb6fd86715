/*
 * Robolectric tests that run URSdk against a local LoginServer. Before each test, NEConfig's
 * memory cache is cleared as in a new process, the host is pointed at the server, the SDK is
 * initialized and the logger lines are cleared. The callback records each answer in heard as "API
 * ok" or "API type code", with error details in details, and tests wait on those counts through
 * MainLooper.await. The tests cover encrypted settings storage, the SMS login with its init step,
 * destroy and re-init, server error codes, a failed init, global error handlers and the device
 * profile upload.
 */
package com.netease.loginapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import com.netease.cc.MainLooper;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.util.SdkLogger;

import host.LoginServer;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Thread-safe lists, so callbacks can add while the test thread waits on and reads them.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private final List<Object> details = new CopyOnWriteArrayList<>();
    private final URSAPICallback callback = new URSAPICallback() {
        @Override
        public void onSuccess(URSAPI api, Object data, Object tag) {
            heard.add(api + " ok");
        }

        @Override
        public void onError(URSAPI api, int errorType, int code, String message, Object detail, Object tag) {
            // For example "AQUIRE_SMS_CODE 4 401" for an invalid mobile.
            heard.add(api + " " + errorType + " " + code);
            details.add(detail);
        }
    };
    private LoginServer server;

    @Before
    public void sdkAgainstTheServer() throws Exception {
        restartSettings();
        server = new LoginServer();
        NEConfig.setHost(server.url);
        URSdk.init(app, "cc_live", "server-public-key", "client-private-key");
        SdkLogger.INSTANCE().lines.clear();
    }

    @After
    public void stop() {
        server.close();
        // The handler table is static, so handlers set by one test would otherwise reach the next.
        URSdk.setGlobalErrorHandler(7, null);
        URSdk.setGlobalErrorHandler(URSException.BUSINESS_EXCEPTION, null);
    }

    /** What a new process has: the settings' memory cache is empty. */
    private static void restartSettings() throws Exception {
        // The private static field is read by reflection; get(null) works because it is static.
        Field cache = NEConfig.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private void await(int answers) throws InterruptedException {
        // Blocks until at least this many answers in total have been heard since the test began.
        MainLooper.await(() -> heard.size() >= answers);
    }

    private void loggedIn() throws InterruptedException {
        // With the cache cleared the SDK is not initialized, so this first call posts SDK_INIT
        // before sending the code.
        URSdk.customize(callback).build().aquireSmsCode("13800138000");
        await(1);
        // The server's inbox holds the code it texted to that number.
        URSdk.customize(callback).build().vertifySmsCode("13800138000", server.inbox.get("13800138000"), null);
        await(2);
    }

    @Test
    public void settingsAreStoredEncryptedAndReadBackAfterARestart() throws Exception {
        NEConfig.setToken("yd_token");
        NEConfig.setUserName("13800138000");
        String stored = NEConfig.getPreferences().getString("token", null);
        // The token is stored as lowercase hex, never as the plain value.
        assertTrue(stored.matches("[0-9a-f]+"));
        assertFalse(stored.contains("yd_token"));

        restartSettings();
        // After the cache is cleared, init reads the values back from preferences.
        URSdk.init(app, "cc_live", "server-public-key", "client-private-key");
        assertEquals("yd_token", NEConfig.getToken());
        assertEquals("13800138000", NEConfig.getUserName());

        // Under another session token the values can't be read; the user name (once stored in
        // plain) is given as stored.
        NEConfig.getPreferences().edit().putString("URSRSK_0", "another").commit();
        restartSettings();
        URSdk.init(app, "cc_live", "server-public-key", "client-private-key");
        assertNull(NEConfig.getToken());
        assertEquals(NEConfig.getPreferences().getString("username", null), NEConfig.getUserName());

        NEConfig.setDebug(false);
        // setDebug(false) clears the SDK_DEBUG flag.
        assertFalse(NEConfig.SDK_DEBUG);
    }

    @Test
    public void smsLoginInitsTheSdkThenSendsAndVerifiesTheCode() throws Exception {
        loggedIn();
        assertEquals(List.of("AQUIRE_SMS_CODE ok", "VERTIFY_SMS_CODE ok"), heard);
        assertTrue(NEConfig.checkIfInit(NEConfig.NEW_INIT_WAY));
        assertTrue(NEConfig.getToken().startsWith("yd_"));
        assertEquals("13800138000", NEConfig.getMobile());
    }

    @Test
    public void aDestroyedSdkIsRefusedUntilItIsInitializedAgain() throws Exception {
        // After destroy, getInstance throws until init is called again.
        SdkManager.getInstance().destroy();
        assertThrows(RuntimeException.class, SdkManager::getInstance);
        URSdk.init(app, "cc_live", "server-public-key", "client-private-key");
        loggedIn();
        assertEquals(List.of("AQUIRE_SMS_CODE ok", "VERTIFY_SMS_CODE ok"), heard);
    }

    @Test
    public void smsErrorsCarryTheServersCodesAndTheUnlockCode() throws Exception {
        // A ten-digit number, answered with type 4 and code 401.
        URSdk.customize(callback).build().aquireSmsCode("1380013800");
        await(1);
        URSdk.customize(callback).build().aquireSmsCode("13800138000");
        await(2);
        // Three wrong codes: the first two are answered 413 and the third 412.
        for (int i = 0; i < 3; i++) {
            URSdk.customize(callback).build().vertifySmsCode("13800138000", "wrong", null);
            await(3 + i);
        }
        // With one code already sent, a limit of 1 makes this send answered 411, with an
        // SmsUnlockCode as its detail.
        server.sendLimit = 1;
        URSdk.customize(callback).build().aquireSmsCode("13800138000");
        await(6);
        assertEquals(List.of("AQUIRE_SMS_CODE 4 401", "AQUIRE_SMS_CODE ok", "VERTIFY_SMS_CODE 4 413",
                "VERTIFY_SMS_CODE 4 413", "VERTIFY_SMS_CODE 4 412", "AQUIRE_SMS_CODE 4 411"), heard);
        // The last detail belongs to that 411 answer.
        SmsUnlockCode unlock = (SmsUnlockCode) details.get(details.size() - 1);
        assertEquals("10690000", unlock.getNumber());
        assertTrue(unlock.getUnlockCode().startsWith("UL"));
    }

    @Test
    public void withNoServerTheCallHearsOfItsFailedInit() throws Exception {
        // With the server closed before the first call, SDK_INIT fails; the caller hears it as
        // VERTIFY_SMS_CODE, and init stays undone.
        server.close();
        URSdk.customize(callback).build().vertifySmsCode("13800138000", "123456", null);
        await(1);
        assertEquals("VERTIFY_SMS_CODE 2 2002", heard.get(0));
        assertFalse(NEConfig.checkIfInit(NEConfig.NEW_INIT_WAY));
    }

    @Test
    public void errorsGoThroughTheGlobalHandlersUnlessDisallowed() throws Exception {
        List<String> handled = new CopyOnWriteArrayList<>();
        // add always returns true, so "&& false" records the call and returns false, which lets
        // the business handler run as well.
        URSdk.setGlobalErrorHandler(7, (context, api, type, code, message, detail) -> handled.add("any " + code) && false);
        // This handler returns add's true, so the first call's error stops here and never reaches
        // the callback.
        URSdk.setGlobalErrorHandler(URSException.BUSINESS_EXCEPTION, (context, api, type, code, message, detail) -> handled.add("business " + code));
        URSdk.customize(callback).build().aquireSmsCode("1380013800");
        // Waits on handled, since the callback never hears this first error.
        MainLooper.await(() -> handled.size() == 2);
        // disallowInterruptError skips both handlers, so this second error reaches the callback
        // and is the only answer heard.
        URSdk.customize(callback).disallowInterruptError().build().aquireSmsCode("1380013800");
        await(1);
        assertEquals(List.of("any 401", "business 401"), handled);
        assertEquals(List.of("AQUIRE_SMS_CODE 4 401"), heard);
        // Results are reported, the intercepted SDK_INIT success aside.
        assertEquals(List.of("R level=12 code=401 api=65548 invalid mobile", "R level=12 code=401 api=65548 invalid mobile"),
                SdkLogger.INSTANCE().lines);
    }

    @Test
    public void theInitAnswersDeviceInfoHeaderSendsTheDeviceProfile() throws Exception {
        loggedIn();
        // The login leads to exactly one device profile upload.
        MainLooper.await(() -> server.deviceInfos.size() == 1);
        Map<String, String> info = server.deviceInfos.get(0);
        assertEquals(NEConfig.getId(), info.get("utid"));
        // rtid is sent as 32 characters.
        assertEquals(32, info.get("rtid").length());
        assertEquals("SDK", info.get("src"));
        JSONObject device = new JSONObject(URLDecoder.decode(info.get("di"), "UTF-8"));
        assertEquals("cc_live", device.getString("pdt"));
        assertEquals("", device.getString("la"));
    }

    @Test
    public void withTheLocationPermissionButNoLocationServiceTheProfileStillGoesUp() throws Exception {
        loggedIn();
        MainLooper.await(() -> server.deviceInfos.size() == 1);
        // A context that has no location service but grants every permission.
        Context noLocation = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return LOCATION_SERVICE.equals(name) ? null : super.getSystemService(name);
            }

            @Override
            public int checkSelfPermission(String permission) {
                return PackageManager.PERMISSION_GRANTED;
            }
        };
        DeviceInfoUploader.INSTANCE.uploadDeviceInfo(noLocation, "0123456789abcdef0123456789abcdef");
        MainLooper.await(() -> server.deviceInfos.size() == 2);
        // Each upload carries its own rtid.
        assertNotEquals(server.deviceInfos.get(0).get("rtid"), server.deviceInfos.get(1).get("rtid"));
    }
}
