/*
 * One shared instance whose fields are overwritten from UserConfig on every getInstance, so its
 * values are those of the last call.
 */
package com.netease.cc.controller.uinfo;

import com.netease.cc.common.config.UserConfig;

/**
 * The logged-in user's info; uid and ccid are read from UserConfig on each getInstance.
 */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();
    public String uid;
    public String ccid;

    public static UserInfoManager getInstance() {
        instance.uid = UserConfig.getUserUID();
        instance.ccid = UserConfig.getUserCCID();
        return instance;
    }
}
