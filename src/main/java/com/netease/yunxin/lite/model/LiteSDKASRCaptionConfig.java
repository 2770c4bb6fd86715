/*
 * Recognition settings; the source language defaults to AUTO and the destination starts empty.
 */
package com.netease.yunxin.lite.model;

/** Speech-recognition caption settings for the engine. */
public class LiteSDKASRCaptionConfig {
    public String srcLanguage = "AUTO";
    public String dstLanguage = "";
}
