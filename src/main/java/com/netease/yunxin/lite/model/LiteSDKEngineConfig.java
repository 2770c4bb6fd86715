/*
 * Holds one public engine mode value, default 0, with a getter.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKEngineConfig {

  public int mode = 0;

  public int getMode() {
    return mode;
  }
}
