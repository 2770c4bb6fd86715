/*
 * Drives a login screen that signs in with a phone number and an SMS code. start() opens the
 * screen with the last used phone number and first tears down any current session. onCreate wires
 * up the two inputs, the get-code and login buttons and the agreement checkbox. A get-code click
 * asks the URS SDK for a code, and its onSuccess starts a 60-second countdown run by handler; a
 * login click verifies the code, and onSuccess then runs a type 7 LoginRequest whose outcome
 * returns as a LoginSuccessEvent or LoginFailEvent on EventBus. SDK errors and login failures
 * become toasts through handleError and showErrorByCode, and finishLogin notifies the SDK
 * controller and closes the screen.
 */
package com.netease.ccrlsdk.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.ServerCodeMessages;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.ui.ConfirmDialog;
import com.netease.cc.common.ui.DialogFactory;
import com.netease.cc.common.ui.DialogResultListener;
import com.netease.cc.common.ui.ToastUtils;
import com.netease.cc.controller.login.LoginController;
import com.netease.cc.controller.login.LoginManager;
import com.netease.cc.controller.login.LoginRequest;
import com.netease.cc.controller.login.error.LoginErrorMessages;
import com.netease.cc.controller.login.event.LoginEventFactory;
import com.netease.cc.controller.login.event.LoginFailEvent;
import com.netease.cc.controller.login.event.LoginSuccessEvent;
import com.netease.cc.utils.EncryptUtils;
import com.netease.cc.utils.KeyboardUtils;
import com.netease.cc.utils.LoginReporter;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.resource.StringResources;
import com.netease.cc.utils.string.StringUtils;
import com.netease.cc.widget.CustomLoginInputView;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.CCRecordLiveSDKMgr;
import com.netease.ccrlsdk.utils.SpanUtils;
import com.netease.ccrlsdk.utils.SpanUtils$2;
import com.netease.ccrlsdk.utils.SpanUtils$3;
import com.netease.ccrlsdk.web.activity.BannerActivity;
import com.netease.loginapi.NEConfig;
import com.netease.loginapi.URSdk;
import com.netease.loginapi.expose.Progress;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.loginapi.expose.vo.WebTicket;

import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePhoneLoginActivity extends BaseActivity implements View.OnClickListener, CustomLoginInputView.OnInputChangedListener, Progress, URSAPICallback {
    /**
     * Absolute time in epoch seconds at which the get-code button may be used again; set on a
     * successful code request and read by each handler tick.
     */
    private int resendDeadline;
    private CustomLoginInputView phoneInput;
    /**
     * Starts as the phone number passed in the intent, then is overwritten by readPhoneInput with
     * spaces removed before each button action.
     */
    private String phoneNumber;
    private CustomLoginInputView codeInput;
    private TextView getCodeView;
    private CheckBox agreementCheck;
    private TextView loginButton;
    private TextView agreementText;
    private boolean passFlagFalse;
    /**
     * Set once the ticket-login page has been opened, so that the next onResume finishes the login
     * instead of leaving the user on this screen.
     */
    private boolean ticketPending;
    /**
     * Read only by isValidPhone: with "86" a number must have exactly 11 characters, and with any
     * other value any non-empty number passes.
     */
    protected String countryCode = "86";

    /**
     * Opens this screen from the foreground activity if there is one, otherwise from the
     * application context. Either way it then clears the stored login state, so calling it also
     * ends the current session.
     */
    public static void start() {
        Activity foreground = AppContext.getCurrentActivity();
        if (foreground != null) {
            Intent intent = new Intent(foreground, LivePhoneLoginActivity.class);
            intent.putExtra("key_last_input_phone", AppConfig.getUrsLoginPhoneNumber());
            foreground.startActivity(intent);
        } else {
            Intent handoffIntent = new Intent(AppContext.getContext(), LivePhoneLoginActivity.class);
            handoffIntent.putExtra("key_last_input_phone", AppConfig.getUrsLoginPhoneNumber());
            // FLAG_ACTIVITY_NEW_TASK, needed when starting from a non-activity context
            handoffIntent.addFlags(268435456);
            AppContext.getContext().startActivity(handoffIntent);
        }

        LoginManager manager = LoginManager.getInstance();
        // Type 7 is the type that this screen's SMS login assigns, so saved URS login info from an
        // earlier login of this kind is blanked.
        if (manager.loginType == 7) {
            AppConfig.saveUrsLoginInfo("", "", manager.loginType, "");
        }
        manager.clearLoginInfo();
        // While still marked as logged in, sends a TCP request through the login controller's
        // response listener and posts a login event with code -204597 and the current account.
        // This has to run before UserConfig.clear(), because the account is read from UserConfig.
        if (LoginManager.getInstance().isLoggedIn) {
            LoginController controller = manager.loginController;
            TcpHelper.getInstance().send("TAG_LOGIN", (short) 6144, (short) 8, new JsonData(), true, false, controller.responseListener);
            Bundle bundle = new Bundle();
            bundle.putInt("loginCode", -204597);
            bundle.putString("urs", UserConfig.getUserAccount());
            EventBus.getDefault().post(LoginEventFactory.create(bundle));
        }
        UserConfig.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccrlsdk_activity_phone_login);
        initTitle("一键开播手机账号注册/登录");
        rightTitleView.setVisibility(View.GONE);
        phoneInput = (CustomLoginInputView) findViewById(R.id.input_phone_num);
        // The extra is set by start(); it can be null when the number was never saved, which the
        // empty check below handles.
        if (getIntent() != null) {
            phoneNumber = getIntent().getStringExtra("key_last_input_phone");
        }
        codeInput = (CustomLoginInputView) findViewById(R.id.input_validate_code);
        getCodeView = (TextView) findViewById(R.id.txt_get_validate_code);
        agreementCheck = (CheckBox) findViewById(R.id.cb_cc_agreement);
        loginButton = (TextView) findViewById(R.id.txt_login);
        agreementText = (TextView) findViewById(R.id.tv_agreement_before_login_mobile);
        phoneInput.setCustomInputContentChangeListener(this);
        getCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        // The checkbox starts from the stored agreement preference, which
        // onEvent(LoginSuccessEvent) sets to true after a successful login.
        if (agreementCheck != null) {
            agreementCheck.setChecked(AppConfig.getDefagetIsUserAgreeAgreement(false));
        }
        if (phoneInput != null) {
            phoneInput.setText(phoneNumber);
            if (StringUtils.isNotEmpty(phoneNumber)) {
                // Places the cursor after the prefilled number, so editing continues at its end.
                phoneInput.setSelection(phoneNumber.length());
            }
        }
        // Runs before any typing, so the login button starts disabled unless both fields already
        // have text.
        updateLoginButton();
        phoneInput.setCustomInputContentChangeListener(this);
        codeInput.setCustomInputContentChangeListener(this);
        TextView agreementTextView = agreementText;
        if (agreementTextView != null) {
            SpannableString agreementSpan = new SpannableString(StringResources.getString(R.string.ccrlsdk_txt_agreement_before_login_mail_or_mobile));
            // Turns two character ranges of the agreement string, offsets 2 to 8 and 9 to 15, into
            // separate clickable links; LinkMovementMethod makes them respond to taps, and
            // highlight colour 0 stops a tapped link from being tinted.
            SpanUtils.setLinkSpan(agreementSpan, 2, 8, new SpanUtils$2(agreementTextView));
            SpanUtils.setLinkSpan(agreementSpan, 9, 15, new SpanUtils$3(agreementTextView));
            agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
            agreementTextView.setHighlightColor(0);
            agreementTextView.setText(agreementSpan);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before finishLogin, so a later resume does not notify the controller
        // or finish a second time.
        if (ticketPending) {
            ticketPending = false;
            finishLogin();
        }
    }

    private void readPhoneInput() {
        if (phoneInput == null) {
            return;
        }
        // Removes the spaces the input may show inside the number; for example "138 0013 8000"
        // becomes "13800138000".
        phoneNumber = phoneInput.getText().replace(" ", "");
    }

    @Override
    public final void onInputChanged() {
        updateLoginButton();
    }

    /**
     * Enables login only when both the phone field and the code field are non-empty; the agreement
     * checkbox is checked separately at click time. It runs on creation and on every input change.
     */
    private void updateLoginButton() {
        if (loginButton != null) {
            if (phoneInput != null && StringUtils.isNotEmpty(phoneInput.getText()) &&
                    codeInput != null && StringUtils.isNotEmpty(codeInput.getText())) {
                loginButton.setEnabled(true);
            } else {
                loginButton.setEnabled(false);
            }
        }
    }

    @Override
    public void onSuccess(URSAPI action, Object data, Object extra) {
        try {
            String token;
            String userName;
            LoginRequest.Builder builder;
            switch (action) {
                case AQUIRE_SMS_CODE:
                    // Deadline example: a success at 1000 s stores 1060; the first tick shows 60
                    // seconds, and ticks every 500 ms count down until 1060, when the button is
                    // re-enabled.
                    resendDeadline = (int) (System.currentTimeMillis() / 1000L) + 60;
                    handler.obtainMessage(1).sendToTarget();
                    ToastUtils.show(AppContext.getContext(), R.string.ccrlsdk_login_sms_code_send_success, 0);
                    Log.v("ykts", String.format("AQUIRE_SMS_CODE onSuccess thread = %s  ursapi = %s response = %s",
                            Thread.currentThread().getName(), action, data));
                    break;
                case VERTIFY_SMS_CODE:
                    Log.v("ykts", String.format("VERTIFY_SMS_CODE onSuccess thread = %s  ursapi = %s response = %s",
                            Thread.currentThread().getName(), action, data));
                    token = NEConfig.getToken();
                    userName = NEConfig.getId();
                    // The login request is built only when the SDK has stored both a token and an
                    // id; it is sent as an auto login of type 7 with the space-stripped phone
                    // number.
                    if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(userName)) {
                        LoginManager manager = LoginManager.getInstance();
                        String phone = phoneNumber;
                        manager.loginType = 7;
                        manager.userName = userName;
                        manager.token = token;
                        manager.phoneNumber = phone;
                        Log.i("LoginInfo_SAVE", "saveLoginInfo loginType: 7 userName: " + userName, true);
                        builder = LoginRequest.builder(7, userName, token, phoneNumber);
                        builder.autoLogin = true;
                        builder.build().execute();
                    }
                    passFlagFalse = false;
                    if (data != null && data.toString().contains("flag_pass:false")) {
                        passFlagFalse = true;
                        break;
                    }
                    break;
                case AQUIRE_WEB_TICKET:
                    // Builds a ticket-login page address whose target page carries the account id
                    // and the token, encrypted with the SDK key, then opens it in BannerActivity.
                    // ticketPending makes this screen finish once the user comes back.
                    String ticket = ((WebTicket) data).getTicket();
                    String id = NEConfig.getId();
                    String bizToken = EncryptUtils.encrypt("token=" + NEConfig.getToken(), NEConfig.getKey());
                    String url = "https://aq.reg.163.com/yd/appin?module=passwordSet&id=" + id
                            + "&product=cc_client&params=" + bizToken;
                    BannerActivity.openBanner(this, "https://sdk.reg.163.com/services/ticketlogin?ticket=" + ticket
                            + "&product=cc_client&domains=163.com&url=" + URLEncoder.encode(url)
                            + "&url2=http://aq.reg.163.com/yd/sorry");
                    ticketPending = true;
            }
        } catch (Exception e) {
            Log.e("PhoneSmsLoginFragment", "onSuccess CallBack Error", e, true);
        }
    }

    @Override
    public void onError(URSAPI action, int errorType, int errorCode, String message, Object errorDetail, Object extra) {
        try {
            Log.v("ykts", String.format("acquireSmsCode onError thread =%s ursapi = %s errorType = %s code =%s errorDescription = %s",
                    Thread.currentThread().getName(), action, errorType, errorCode, errorDetail));
            switch (action) {
                case AQUIRE_SMS_CODE:
                    if (handler != null) {
                        // Drops any pending countdown tick, so the restored resend text is not
                        // replaced by a countdown right away.
                        handler.removeMessages(1);
                    }
                    if (getCodeView != null) {
                        getCodeView.setEnabled(true);
                        getCodeView.setText(StringResources.getString(R.string.ccrlsdk_login_sms_login_resend));
                    }
                    phoneInput.getEditText().requestFocus();
                    if (errorDetail != null && errorDetail instanceof SmsUnlockCode) {
                        handleUnlockCodeError(errorCode, (SmsUnlockCode) errorDetail);
                    } else {
                        handleUnlockCodeError(errorCode, null);
                    }
                    break;
                case VERTIFY_SMS_CODE:
                    dismissLoading();
                    // 413 shows the wrong-code message and 412 the too-many-attempts message; any
                    // other code goes to the general mapping in handleError.
                    if (errorCode == 413) {
                        showErrorByCode(413);
                    } else if (errorCode == 412) {
                        ToastUtils.show(AppContext.getContext(), R.string.ccrlsdk_login_sms_code_error_sms_error_reach_max_times, 0);
                    } else {
                        handleError(errorCode);
                    }
                    break;
                default:
                    // The loading state shown by a login click is dismissed here, on a verify
                    // error, or in onEvent(LoginFailEvent).
                    dismissLoading();
                    handleError(errorCode);
            }
            LoginReporter.reportLoginError(phoneNumber, errorCode, errorType + "_" + errorDetail, 7, "urs_sdk");
        } catch (Exception e) {
            Log.e("PhoneSmsLoginFragment", "onError CallBack Error", e, true);
        }
    }

    /**
     * Only code 411 with unlock details opens the dialog that offers to unlock by SMS; code 411
     * without those details, and every other code, takes the general error mapping.
     */
    private void handleUnlockCodeError(int errorCode, SmsUnlockCode unlockCode) {
        if (errorCode == 411 && unlockCode != null) {
            KeyboardUtils.hideSoftKeyboard(this);
            ToastUtils.show(AppContext.getContext(), R.string.ccrlsdk_get_verify_code_error_7, 0);
            showMaxTimesDialog(unlockCode.getUnlockCode(), unlockCode.getNumber());
        } else {
            handleError(errorCode);
        }
    }

    /**
     * The positive button opens the SMS app to send the unlock code to the given number; the
     * negative button does nothing more.
     */
    private void showMaxTimesDialog(final String code, final String number) {
        ConfirmDialog dialog = DialogFactory.createConfirmDialog(this,
                StringResources.getString(R.string.ccrlsdk_login_sms_error_reach_max_times_dialog_content),
                new DialogResultListener() {
                    @Override
                    public final void onResult(boolean positive) {
                        if (positive) {
                            // Opens the SMS app with the unlock code addressed to the given number
                            Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + number));
                            intent.putExtra("sms_body", code);
                            LivePhoneLoginActivity.this.startActivity(intent);
                        }
                    }
                });

        dialog = dialog.setPositiveText(StringResources.getString(R.string.ccrlsdk_login_sms_error_reach_max_times_dialog_positive))
                .setNegativeText(StringResources.getString(R.string.ccrlsdk_login_sms_error_reach_max_times_dialog_negative));
        // Replaces the dialog text with the same string formatted with the code and number and
        // rendered as HTML, so the values appear in the content.
        dialog.contentText.setText(Html.fromHtml(StringResources.getString(
                R.string.ccrlsdk_login_sms_error_reach_max_times_dialog_content, code, number)));
        dialog.show();
    }

    /**
     * Maps a fixed set of codes to toasts; any code not listed shows nothing.
     */
    private void showErrorByCode(int errorCode) {
        if (errorCode == 413) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_sms_code_error_sms_not_right));
        } else if (errorCode == 1003) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_sms_error_phone_number_is_invalid));
        } else if (errorCode == 4131) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_error_code_password_wrong));
        } else if (errorCode == 420) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_error_code_user_not_exist));
        } else if (errorCode == 609) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_error_code_need_sms_login));
        } else if (errorCode == 602) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_error_code_account_freeze));
        } else if (errorCode == 422) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_error_code_user_has_lock));
        }
    }

    private void handleError(int errorCode) {
        // A 401 is shown as an invalid phone number only when the raw field text fails
        // isValidPhone; otherwise 401 falls through to the lookup at the end. For example, "12345"
        // with country code "86" fails and shows the 1003 message.
        if (errorCode == 401 && phoneInput != null && !isValidPhone(phoneInput.getText())) {
            showErrorByCode(1003);
        } else if (errorCode == 1003) {
            showErrorByCode(1003);
        } else if (errorCode == 422) {
            showErrorByCode(422);
        } else if (errorCode == 2002 || errorCode == 2003 || errorCode == 2006) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_sms_error_network_unable));
        } else if (errorCode == 602) {
            showToast(StringResources.getString(R.string.ccrlsdk_login_error_code_account_freeze));
        } else {
            // Looks first in the login error table, with the server code message as its fallback;
            // if both are empty, the toast shows the system error text followed by the code, for
            // example "… 错误码(-1)".
            String message = LoginErrorMessages.getMessage(errorCode, ServerCodeMessages.getMessage(String.valueOf(errorCode)));
            if (StringUtils.isEmpty(message)) {
                message = StringResources.getString(R.string.ccrlsdk_login_error_code_system_error) + "  错误码(" + errorCode + ")";
            }
            showToast(message);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The keyboard is hidden for both buttons before any validation toast appears.
        KeyboardUtils.hideSoftKeyboard(this);
        if (viewId == R.id.txt_get_validate_code) {
            readPhoneInput();
            if (StringUtils.isEmpty(phoneNumber)) {
                ToastUtils.show(AppContext.getContext(), R.string.ccrlsdk_login_sms_input_phone_number, 0);
            } else {
                // The button stays disabled with a fetching label until onSuccess starts the
                // countdown or onError restores the resend label.
                getCodeView.setText("获取中");
                codeInput.getEditText().requestFocus();
                getCodeView.setEnabled(false);
                URSdk.customize(this).setProgress(this).build().aquireSmsCode(getFullPhoneNumber());
            }
        } else if (viewId == R.id.txt_login) {
            readPhoneInput();
            if (StringUtils.isEmpty(phoneNumber)) {
                ToastUtils.show(AppContext.getContext(), R.string.ccrlsdk_login_sms_input_phone_number, 0);
            } else {
                String code = codeInput.getText();
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.show(AppContext.getContext(), R.string.ccrlsdk_login_sms_input_sms_code, 0);
                    return;
                }
                // Checks run in order: phone number, then code, then agreement. Only when all
                // three pass is the loading state shown and the verify request sent.
                boolean checked = agreementCheck != null && agreementCheck.isChecked();
                if (!checked) {
                    ToastUtils.show(this, StringResources.getString(R.string.ccrlsdk_txt_agreement_before_login_mail_or_mobile_dialog), 0);
                    return;
                }
                KeyboardUtils.hideSoftKeyboard(this);
                showLoadingState("登录中");
                LoginReporter.reportLoginStart(true, 7);
                URSdk.customize(this).setProgress(this).build().vertifySmsCode(getFullPhoneNumber(), code, null);
            }
        }
    }

    /**
     * Logs the space-stripped phone number and passes it unchanged to both SDK calls.
     */
    private String getFullPhoneNumber() {
        String num = phoneNumber;
        Log.d("BasePhoneLoginFragment", "getPhoneNumWithCTCode num = " + num);
        return num;
    }

    private boolean isValidPhone(String phone) {
        if (StringUtils.isEmpty(phone)) {
            return false;
        }
        // Example: "13800138000" passes because it has 11 characters; with countryCode "86",
        // "12345" fails, and with any other country code it passes.
        return phone.length() == 11 || (!TextUtils.equals(countryCode, "86") && phone.length() > 0);
    }

    private void showToast(String message) {
        // Toasts are skipped when isActive() is false, such as for callbacks that arrive after the
        // screen stops being active.
        if (isActive()) {
            ToastUtils.show(AppContext.getAppContext(), message, 0);
        }
    }

    /**
     * Tells the SDK controller that login has finished before closing the screen; it is reached
     * from onResume after a ticket login and from a login success event.
     */
    private void finishLogin() {
        CCRecordLiveSDKMgr.getInstance().getCcSDKController().onLoginFinished();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending countdown tick, so the handler does not update views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onDone(boolean success) {
    }

    // Counts down the resend button until the deadline passes
    public Handler handler = new Handler(new Handler.Callback() {
        // Each tick recomputes the remaining seconds from the deadline instead of decrementing a
        // counter, so ticks that run late still show the correct value. Returning false also
        // passes the message to the handler's own handleMessage.
        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                int remaining = resendDeadline - (int) (System.currentTimeMillis() / 1000L);
                if (getCodeView != null) {
                    if (remaining > 0) {
                        getCodeView.setEnabled(false);
                        getCodeView.setText(StringResources.getString(R.string.ccrlsdk_login_sms_login_deadline, remaining));
                    } else {
                        getCodeView.setEnabled(true);
                        getCodeView.setText(StringResources.getString(R.string.ccrlsdk_login_sms_login_resend));
                    }
                }
                if (remaining > 0) {
                    // Ticks every half second while time remains; no new tick is queued once the
                    // deadline is reached, which ends the countdown.
                    handler.sendEmptyMessageDelayed(1, 500L);
                }
            }
            return false;
        }
    });

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
        // A successful login stores agreement acceptance, so the checkbox is preset on later
        // visits, and records the urs from the SDK init config as the third-party login info.
        AppConfig.setDefagetIsUserAgreeAgreement(true);
        finishLogin();
        AppConfig.setThirdLoginInfo(CCRecordLiveSDKMgr.getInstance().getLiveSdkInitConfig().urs);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
        Log.i("TAG_LOGIN", "logfail...event.result =" + event.getInt("loginCode"), true);
        dismissLoading();
        // An unusable access token is shown through handleError(-1), which reaches the general
        // message lookup; otherwise the event's loginCode is mapped.
        if (event.getBoolean("isAccessTokenUnable")) {
            handleError(-1);
        } else {
            handleError(event.getInt("loginCode"));
        }
    }

    @Override
    public void onBackPressed() {
        // afterBackPressed runs after the default back handling.
        super.onBackPressed();
        afterBackPressed();
    }

}
