/*
 * The builder fixes the account fields. build writes them, with auto_login, into one JsonData.
 * execute sends it through TcpHelper with a timeout but without a TCPTimeoutEvent.
 */
package com.netease.cc.controller.login;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;

import org.json.JSONException;

/**
 * The CC TCP login (sid 6144, cid 1) of an account with its URS token; LoginController's
 * responseListener hears the answer.
 */
public final class LoginRequest {
    public static final short SID = 6144;
    public static final short CID_LOGIN = 1;
    private final JsonData data = new JsonData();

    public static Builder builder(int loginType, String account, String token, String phone) {
        return new Builder(loginType, account, token, phone);
    }

    public void execute() {
        // Sent under the tag "TAG_LOGIN", so removeRequest with that tag cancels both the answer
        // and the timeout.
        TcpHelper.getInstance().send("TAG_LOGIN", SID, CID_LOGIN, data, true, false, LoginController.getInstance().responseListener);
    }

    public static final class Builder {
        private final int loginType;
        private final String account;
        private final String token;
        private final String phone;
        /**
         * Read only by build, so set it before building.
         */
        public boolean autoLogin;

        Builder(int loginType, String account, String token, String phone) {
            this.loginType = loginType;
            this.account = account;
            this.token = token;
            this.phone = phone;
        }

        public LoginRequest build() {
            LoginRequest request = new LoginRequest();
            try {
                // org.json drops a key whose value is null, so a null account, token or phone
                // leaves that key out.
                request.data.mJsonData.put("login_type", loginType).put("account", account).put("token", token)
                        .put("phone", phone).put("auto_login", autoLogin);
            } catch (JSONException e) {
                // Rethrown unchecked, so build keeps a plain signature.
                throw new IllegalStateException(e);
            }
            return request;
        }
    }
}
