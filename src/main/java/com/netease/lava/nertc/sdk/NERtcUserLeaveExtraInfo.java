/*
 * Carries one free-form string that comes with a remote user's leave.
 */
package com.netease.lava.nertc.sdk;

/** Extra information that comes with a remote user's leave. */
public class NERtcUserLeaveExtraInfo {
    public String customInfo;
}
