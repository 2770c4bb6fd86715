/*
 * Returns the class loader that loaded this package's classes, typed as Object.
 */
package com.netease.lava.webrtc;

class WebRtcClassLoader {
    static Object getClassLoader() {
        return WebRtcClassLoader.class.getClassLoader();
    }
}
