/*
 * Contract for a pluggable module: it reports a name and a minimum SDK version, is set up with a
 * URSdkEnv, and may fail on release.
 */
package com.netease.loginapi;

/** A module plugged into the SDK (SdkManager.registerCapability). */
public interface URSdkCapability {
    String getName();

    String requiredMinSdkVersion();

    void setup(URSdkEnv env);

    void release() throws URSCapabilityException;

    class URSCapabilityException extends Exception {
        public URSCapabilityException(String message) {
            super(message);
        }
    }
}
