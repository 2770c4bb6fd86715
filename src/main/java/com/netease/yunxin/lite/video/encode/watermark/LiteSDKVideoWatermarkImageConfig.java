/*
 * Holds an image watermark's settings: opacity, size, offset, a list of image paths, a frame rate
 * and a loop flag. The constructor assigns each argument to the matching public field, and the
 * getters return those fields unchanged. Because the fields are public, a direct assignment after
 * construction is what the getters report.
 */
package com.netease.yunxin.lite.video.encode.watermark;

import java.util.ArrayList;

public class LiteSDKVideoWatermarkImageConfig {
    public float wmAlpha;
    public int wmWidth;
    public int wmHeight;
    public int offsetX;
    public int offsetY;
    public ArrayList<String> imagePaths;
    public int fps;
    public boolean loop;
    /**
     * imagePaths is stored as the given list reference, so later changes the caller makes to that
     * list are visible through getImagePaths.
     */
    public LiteSDKVideoWatermarkImageConfig(
            float wmAlpha, int wmWidth, int wmHeight, int offsetX, int offsetY,
            ArrayList<String> imagePaths, int fps,
            boolean loop) {
        this.wmAlpha = wmAlpha;
        this.wmWidth = wmWidth;
        this.wmHeight = wmHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.imagePaths = imagePaths;
        this.fps = fps;
        this.loop = loop;
    }
    
    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }
    
    public float getWmAlpha() {
        return wmAlpha;
    }
    
    public int getWmWidth() {
        return wmWidth;
    }
    
    public int getWmHeight() {
        return wmHeight;
    }
    
    public int getOffsetX() {
        return offsetX;
    }
    
    public int getOffsetY() {
        return offsetY;
    }
    
    public int getFps() {
        return fps;
    }
    
    public boolean isLoop() {
        return loop;
    }
}
