/*
 * Plain record with a numeric versionCode and string build details. Each field is zero or null
 * until filled.
 */
package com.netease.lava.nertc.sdk;

/** The SDK's version information, as {@link NERtc#version()} fills it. */
public class NERtcVersion {
    public int versionCode;
    public String versionName;
    public String buildDate;
    public String buildType;
    public String buildBranch;
    public String buildHost;
    public String buildRevision;
    public String engineRevision;
    public String serverEnv;
}
