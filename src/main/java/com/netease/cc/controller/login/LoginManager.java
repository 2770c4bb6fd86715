/*
 * Keeps the account fields that LoginController copies into AppConfig after a successful login;
 * getInstance also refreshes the login state and the controller.
 */
package com.netease.cc.controller.login;

import com.netease.cc.common.config.UserConfig;

/**
 * The account of the last login (type, URS account, token, phone) and the CC login state, which
 * is read from UserConfig on each getInstance.
 */
public final class LoginManager {
    private static final LoginManager instance = new LoginManager();
    public int loginType;
    public String userName;
    public String token;
    public String phoneNumber;
    public boolean isLoggedIn;
    public LoginController loginController;

    public static LoginManager getInstance() {
        instance.isLoggedIn = UserConfig.isLogin();
        // Calling LoginController.getInstance refreshes its loggedIn as well.
        instance.loginController = LoginController.getInstance();
        return instance;
    }

    /** Forgets the last login's account; the CC login state stays until UserConfig is cleared. */
    public void clearLoginInfo() {
        // 0 is the login type left after clearing.
        loginType = 0;
        userName = null;
        token = null;
        phoneNumber = null;
    }
}
