package com.netease.cc.controller.uinfo;

/** The name the web screens give UserInfoManager. */
public final class UserInfoController extends UserInfoManager {
}
