/*
 * Gives each image a process-wide handle from one shared atomic counter, so the first image
 * created gets 1 and the next gets 2; the pixel storage comes from CCHBuffer.
 */
package com.netease.cc.ccvkimage;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An image on the game's Vulkan device that the game's renderer copies its frames into; its
 * handle goes to the native side (ScreenShot.PushVKImage), which knows the device. The capture
 * reads it as a frame buffer.
 */
public class CCVkImage extends CCHBuffer {
    private static final AtomicLong handles = new AtomicLong();
    private final long image = handles.incrementAndGet();

    public CCVkImage(long vkDevice, int width, int height) {
        super(width, height);
    }

    public long GetVkImage() {
        return image;
    }
}
