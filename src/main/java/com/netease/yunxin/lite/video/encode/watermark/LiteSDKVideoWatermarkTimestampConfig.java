/*
 * Holds a timestamp watermark's settings: the font name, colour and size, the watermark's colour,
 * opacity, size and offset, with no content field. The constructor sets each public field, and the
 * getters return them unchanged.
 */
package com.netease.yunxin.lite.video.encode.watermark;

public class LiteSDKVideoWatermarkTimestampConfig {
    public String fontName;
    public int fontColor;
    public int fontSize;
    public int wmColor;
    public float wmAlpha;
    public int wmWidth;
    public int wmHeight;
    public int offsetX;
    public int offsetY;
    /**
     * Unlike the text watermark constructor, wmColor and wmAlpha come before both wmWidth and
     * wmHeight here. Arguments therefore cannot be passed in the same order to both classes.
     */
    public LiteSDKVideoWatermarkTimestampConfig(String fontName, int fontColor, int fontSize,
                                                int wmColor, float wmAlpha,
                                                int wmWidth, int wmHeight,
                                                int offsetX, int offsetY) {
        this.fontName = fontName;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.wmColor = wmColor;
        this.wmAlpha = wmAlpha;
        this.wmWidth = wmWidth;
        this.wmHeight = wmHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public String getFontName() {
        return fontName;
    }
    
    public int getFontColor() {
        return fontColor;
    }
    
    public int getFontSize() {
        return fontSize;
    }
    
    public int getWmColor() { return wmColor; }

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
}
