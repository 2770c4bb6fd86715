/*
 * Maps server login codes to string resource ids in a table filled once when the class loads;
 * getMessage turns an id into text through StringResources on each call.
 */
package com.netease.cc.controller.login.error;

import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

import java.util.HashMap;
import java.util.Map;

/** The messages of the login's error codes. */
public final class LoginErrorMessages {
    private static final Map<Integer, Integer> messages = new HashMap<>();

    static {
        messages.put(413, R.string.ccrlsdk_login_sms_code_error_sms_not_right);
        messages.put(1003, R.string.ccrlsdk_login_sms_error_phone_number_is_invalid);
        messages.put(4131, R.string.ccrlsdk_login_error_code_password_wrong);
        messages.put(420, R.string.ccrlsdk_login_error_code_user_not_exist);
        messages.put(609, R.string.ccrlsdk_login_error_code_need_sms_login);
        messages.put(602, R.string.ccrlsdk_login_error_code_account_freeze);
        messages.put(422, R.string.ccrlsdk_login_error_code_user_has_lock);
    }

    /** The code's message, or fallback for a code the table doesn't hold. */
    public static String getMessage(int code, String fallback) {
        // A code absent from the table, such as 408 posted for a login timeout, returns fallback
        // exactly as given.
        Integer message = messages.get(code);
        return message == null ? fallback : StringResources.getString(message);
    }
}
