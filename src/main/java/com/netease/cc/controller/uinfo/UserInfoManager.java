package com.netease.cc.controller.uinfo;

import com.netease.cc.common.config.UserConfig;

/**
 * The logged-in user's info; uid is read from UserConfig on each getInstance.
 */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();
    public String uid;

    public static UserInfoManager getInstance() {
        instance.uid = UserConfig.getUserUID();
        return instance;
    }
}
