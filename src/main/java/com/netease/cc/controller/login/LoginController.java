package com.netease.cc.controller.login;

import com.netease.cc.common.config.UserConfig;

/**
 * The CC login; loggedIn is read from UserConfig on each getInstance.
 */
public final class LoginController {
    private static final LoginController instance = new LoginController();
    public boolean loggedIn;

    public static LoginController getInstance() {
        instance.loggedIn = UserConfig.isLogin();
        return instance;
    }
}
