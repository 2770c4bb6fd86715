/*
 * Converter type whose only method, release, performs no action.
 */
package com.netease.lava.webrtc;

public class YuvConverter {


    public void release() {

    }
}
