/*
 * Holds a text watermark's settings: the text content, the font name, colour and size, an opacity,
 * and the watermark's width, height, colour and offset. The constructor sets each public field
 * once, and the getters return the fields unchanged. Any direct field assignment is what the
 * getters report.
 */
package com.netease.yunxin.lite.video.encode.watermark;

public class LiteSDKVideoWatermarkTextConfig {
    public String content;
    public String fontName;
    public int fontColor;
    public int fontSize;
    public float wmAlpha;
    public int wmWidth;
    public int wmColor;
    public int wmHeight;
    public int offsetX;
    public int offsetY;
    /**
     * The parameter order puts wmAlpha before wmWidth and puts wmColor between wmWidth and
     * wmHeight. Positional calls must follow this order; width and height are not adjacent here.
     */
    public LiteSDKVideoWatermarkTextConfig(String content, String fontName, int fontColor, int fontSize, float wmAlpha,
                                      int wmWidth,  int wmColor, int wmHeight, int offsetX, int offsetY) {
        this.content = content;
        this.fontName = fontName;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.wmAlpha = wmAlpha;
        this.wmWidth = wmWidth;
        this.wmColor = wmColor;
        this.wmHeight = wmHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public String getContent() {
        return content;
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

    public float getWmAlpha() {
        return wmAlpha;
    }

    public int getWmWidth() {
        return wmWidth;
    }

    public int getWmColor() { return wmColor; }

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
