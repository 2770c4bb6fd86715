/*
 * Owners call retain to share an object and release when they are done.
 */
package com.netease.lava.webrtc;

/** An object whose owners retain and release it. */
public interface RefCounted {
    void retain();

    void release();
}
