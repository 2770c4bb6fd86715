/*
 * Carries one free-form string that comes with a remote user's join.
 */
package com.netease.lava.nertc.sdk;

/** Extra information that comes with a remote user's join. */
public class NERtcUserJoinExtraInfo {
    public String customInfo;
}
