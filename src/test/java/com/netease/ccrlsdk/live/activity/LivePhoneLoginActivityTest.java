/*
 * Drives LivePhoneLoginActivity end to end against two local servers: a LoginServer for phone
 * sign-in, whose texted codes land in its inbox, and a CcServer for the TCP login, which is given
 * the sign-in server. Each screen is built from the intent that LivePhoneLoginActivity.start()
 * fires. Waits go through the main looper until the expected toast text is the latest. The tests
 * cover a successful SMS login and what reopening does, sign-in errors up to the send-limit
 * dialog, and CC login failures that keep the screen open.
 */
package com.netease.ccrlsdk.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.cc.MainLooper;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.ServerCodeMessages;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.controller.login.LoginController;
import com.netease.cc.controller.login.LoginManager;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.widget.CustomLoginInputView;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.CCRecordLiveSDKMgr;
import com.netease.ccrlsdk.LiveSDKInitConfig;
import com.netease.ccrlsdk.utils.sdkbridge.VideoSDKController;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;

import host.CcServer;
import host.LoginServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LivePhoneLoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<LivePhoneLoginActivity>> screens = new ArrayList<>();
    private LoginServer urs;
    private CcServer cc;

    @Before
    public void sdkAgainstTheServers() throws Exception {
        AppContext.init(app);
        // NEConfig's static cache is not accessible from here, so reflection clears it, and config
        // cached by an earlier test does not carry over.
        Field cache = NEConfig.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        urs = new LoginServer();
        cc = new CcServer();
        cc.signIn = urs;
        NEConfig.setHost(urs.url);
        URSdk.init(app, "cc_live", "server-public-key", "client-private-key");
        TCPClient.host = "127.0.0.1";
        TCPClient.port = cc.tcpPort;
        LiveSDKInitConfig config = new LiveSDKInitConfig();
        config.urs = "player@163.com";
        config.gameType = "1001";
        CCRecordLiveSDKMgr.getInstance().init(config, new VideoSDKController());
    }

    @After
    public void stop() throws Exception {
        for (ActivityController<LivePhoneLoginActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        urs.close();
        cc.close();
        // Puts back the timeout that the failure test lowers.
        TcpHelper.timeoutMs = 10000;
        // Waits until the TCP client has dropped its connection, so the next test starts
        // disconnected.
        MainLooper.await(() -> !TCPClient.getInstance().isConnected());
    }

    /** The screen that start() opened, as Android would build it from the intent. */
    private LivePhoneLoginActivity opened() {
        // getNextStartedActivity takes the intent that start() queued, and building the activity
        // from it passes along the intent's extras.
        LivePhoneLoginActivity.start();
        ActivityController<LivePhoneLoginActivity> screen = Robolectric.buildActivity(LivePhoneLoginActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        screens.add(screen);
        return screen.get();
    }

    private static CustomLoginInputView input(LivePhoneLoginActivity screen, int id) {
        return screen.findViewById(id);
    }

    private static void click(LivePhoneLoginActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private void shows(int message) throws InterruptedException {
        shows(app.getString(message));
    }

    private void shows(String message) throws InterruptedException {
        // Only the latest toast is compared, so if the same text is already the latest toast, the
        // wait ends at once.
        MainLooper.await(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types the number, gets the code texted, types it and ticks the agreement. */
    private void codeTexted(LivePhoneLoginActivity screen, String phone) throws InterruptedException {
        input(screen, R.id.input_phone_num).setText(phone);
        click(screen, R.id.txt_get_validate_code);
        shows(R.string.ccrlsdk_login_sms_code_send_success);
        // The code is read from the sign-in server's inbox, keyed by phone number, once the send
        // toast has shown.
        MainLooper.await(() -> urs.inbox.containsKey(phone));
        input(screen, R.id.input_validate_code).setText(urs.inbox.get(phone));
        ((CheckBox) screen.findViewById(R.id.cb_cc_agreement)).setChecked(true);
    }

    @Test
    public void smsLoginRunsTheCcLoginClosesAndOpensTheLiveScreenThenTheNextOpeningLogsOutAnotherPhoneIsAnotherUser() throws Exception {
        LivePhoneLoginActivity screen = opened();
        codeTexted(screen, "13800138000");
        TextView getCode = screen.findViewById(R.id.txt_get_validate_code);
        assertFalse(getCode.isEnabled());
        // The countdown may already have ticked once, so the text is allowed to read 60 or 59.
        assertTrue(getCode.getText().toString().matches("(60|59)秒后重新获取"));

        click(screen, R.id.txt_login);
        MainLooper.await(screen::isFinishing);
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveSettingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1001", live.getStringExtra(LiveSettingActivity.KEY_GAME_TYPE));
        assertTrue(UserConfig.isLogin());
        String ccid = UserConfig.getUserCCID();
        assertNotEquals("0", ccid);
        assertTrue(LoginController.getInstance().loggedIn);
        // The SDK config's urs is saved as third_login_urs.
        assertEquals("player@163.com", app.getSharedPreferences(AppConfig.NAME, 0).getString("third_login_urs", null));

        LivePhoneLoginActivity again = opened();
        // Reopening prefills the last phone number and leaves LoginManager logged out.
        assertEquals("13800138000", input(again, R.id.input_phone_num).getText());
        assertFalse(LoginManager.getInstance().isLoggedIn);

        codeTexted(again, "13900139000");
        click(again, R.id.txt_login);
        MainLooper.await(again::isFinishing);
        // A second phone number logs in as a different user, with a different CCID.
        assertNotEquals(ccid, UserConfig.getUserCCID());
    }

    @Test
    public void signInErrorsGiveTheirMessagesAndTheUnlockCodeOpensTheSmsDialog() throws Exception {
        LivePhoneLoginActivity screen = opened();
        // A ten-digit number gets the invalid-number toast and leaves the button enabled with the
        // resend text.
        input(screen, R.id.input_phone_num).setText("1380013800");
        click(screen, R.id.txt_get_validate_code);
        shows(R.string.ccrlsdk_login_sms_error_phone_number_is_invalid);
        TextView getCode = screen.findViewById(R.id.txt_get_validate_code);
        assertTrue(getCode.isEnabled());
        assertEquals(app.getString(R.string.ccrlsdk_login_sms_login_resend), getCode.getText().toString());

        codeTexted(screen, "13800138000");
        // A wrong code is entered and the agreement unticked; the agreement toast comes first, and
        // the wrong-code toast appears only once the box is ticked.
        input(screen, R.id.input_validate_code).setText("000000");
        ((CheckBox) screen.findViewById(R.id.cb_cc_agreement)).setChecked(false);
        click(screen, R.id.txt_login);
        shows(R.string.ccrlsdk_txt_agreement_before_login_mail_or_mobile_dialog);
        ((CheckBox) screen.findViewById(R.id.cb_cc_agreement)).setChecked(true);
        click(screen, R.id.txt_login);
        shows(R.string.ccrlsdk_login_sms_code_error_sms_not_right);

        // One code has already been sent in this test, so a limit of 1 makes the next request fail
        // with the limit message and a dialog.
        urs.sendLimit = 1;
        click(screen, R.id.txt_get_validate_code);
        shows(R.string.ccrlsdk_get_verify_code_error_7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's positive button opens an SMS compose intent whose body starts with "UL".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10690000", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").startsWith("UL"));

        // With the sign-in server closed, asking for a code gives the network toast.
        urs.close();
        click(screen, R.id.txt_get_validate_code);
        shows(R.string.ccrlsdk_login_sms_error_network_unable);
    }

    @Test
    public void ccLoginFailuresShowTheirMessagesAndKeepTheScreen() throws Exception {
        LivePhoneLoginActivity screen = opened();
        codeTexted(screen, "13800138000");
        // A phone number in the server's frozen set gets the account-freeze message.
        cc.frozen.add("13800138000");
        click(screen, R.id.txt_login);
        shows(R.string.ccrlsdk_login_error_code_account_freeze);

        // The CC server is closed while the sign-in server stays up, and the lower timeout makes
        // the login wait end sooner.
        cc.close();
        TcpHelper.timeoutMs = 500;
        codeTexted(screen, "13800138000");
        click(screen, R.id.txt_login);
        // The expected text is the server-code message for 408.
        shows(ServerCodeMessages.getMessage("408"));
        assertFalse(screen.isFinishing());
        assertFalse(UserConfig.isLogin());
        // A failed login leaves the screen open, the user logged out and no live screen started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
