/*
 * Holds camera capture settings as public int fields that all default to 0, each read back
 * unchanged by its getter.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKCameraCaptureConfiguration {
  public int captureOutputPreference = 0;
  public int captureWidth = 0;
  public int captureHeight = 0;
  public int extraRotation = 0;

  public int getCaptureOutputPreference() {
    return captureOutputPreference;
  }

  public int getCaptureWidth() {
    return captureWidth;
  }

  public int getCaptureHeight() {
    return captureHeight;
  }

  public int getExtraRotation() {
    return extraRotation;
  }
}
