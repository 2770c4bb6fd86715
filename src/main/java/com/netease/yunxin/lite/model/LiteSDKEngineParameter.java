/*
 * Holds one public int named test, default 0, read by getTest.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKEngineParameter {

  public int test;

  public int getTest() {
    return test;
  }
}
