/*
 * Lifecycle a capture follows: setup and start before ticking, drawFrame once per tick, then stop;
 * each step returns an int result code.
 */
package com.netease.cc.capture.video;

import android.os.Handler;

/**
 * A video source for VideoTicker: started, set up and drawn on the ticker thread, whose EGL
 * surface the encoder reads.
 */
public interface VideoCapture {
    int setup(Handler tickerHandler, int captureWidth, int captureHeight, int width, int height);

    int start();

    /** Draws the newest frame into the current surface. */
    int drawFrame();

    int stop();
}
