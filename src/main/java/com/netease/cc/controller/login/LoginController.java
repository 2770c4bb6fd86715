/*
 * Turns the answer to the TCP login into stored state and an EventBus event. onResponse saves the
 * user and account on result 0 and then posts the code. onTimeout posts 408, and only for the
 * login command.
 */
package com.netease.cc.controller.login;

import android.os.Bundle;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.controller.login.event.LoginEventFactory;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The CC login; loggedIn is read from UserConfig on each getInstance. responseListener hears the
 * TCP login's answer (and the logout's): a login's result 0 keeps the user in UserConfig and the
 * account in AppConfig; every login result, and a login that times out (code 408), is posted as
 * a login event.
 */
public final class LoginController {
    private static final LoginController instance = new LoginController();
    /**
     * Refreshed by getInstance, so it is only as current as the last getInstance call.
     */
    public boolean loggedIn;

    public final TcpResponseHandler responseListener = new TcpResponseHandler() {
        @Override
        public void onResponse(String tag, short sid, short cid, JsonData jsonData) {
            // Any command other than login, such as a logout answer, is logged and posts nothing.
            if (cid != LoginRequest.CID_LOGIN) {
                Log.i("TAG_LOGIN", "logout result " + jsonData, true);
                return;
            }
            int code = jsonData.mJsonData.optInt("result", -1);
            if (code == 0) {
                JSONObject user = jsonData.mJsonData.optJSONObject("data");
                LoginManager manager = LoginManager.getInstance();
                // ccid falls back to "0" when the answer lacks it. The account comes from
                // LoginManager, so LoginManager must still hold this login's details.
                UserConfig.login(user.optString("uid"), user.optString("eid"), user.optString("ccid", "0"),
                        manager.userName);
                AppConfig.saveUrsLoginInfo(manager.userName, manager.token, manager.loginType, manager.phoneNumber);
            }
            // Posted for every result, so listeners see failures as well as the success.
            post(code);
        }

        @Override
        public void onTimeout(String tag, short sid, short cid) {
            super.onTimeout(tag, sid, cid);
            if (cid == LoginRequest.CID_LOGIN) {
                post(408);
            }
        }
    };

    /**
     * Wraps the code in a Bundle so LoginEventFactory can choose the event: 0 gives a success
     * event, and 408 gives a failure event.
     */
    private static void post(int code) {
        Bundle result = new Bundle();
        result.putInt("loginCode", code);
        EventBus.getDefault().post(LoginEventFactory.create(result));
    }

    public static LoginController getInstance() {
        instance.loggedIn = UserConfig.isLogin();
        return instance;
    }
}
