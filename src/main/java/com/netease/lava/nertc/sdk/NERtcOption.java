/*
 * Plain settings for engine initialization: log level and directory, audio dump directory, private
 * server addresses and area code type.
 */
package com.netease.lava.nertc.sdk;

/** Options for {@link NERtc#init}. */
public class NERtcOption {
    public int logLevel;
    public String logDir;
    public String audioDumpDir;
    public NERtcServerAddresses serverAddresses;
    public int areaCodeType;
    /** An android.opengl.EGLContext or javax.microedition.khronos.egl.EGLContext to share, or null. */
    public Object eglContext;
}
