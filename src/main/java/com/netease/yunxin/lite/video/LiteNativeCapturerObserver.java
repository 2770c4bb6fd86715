/*
 * Both static setters accept any object and do nothing with it.
 */
package com.netease.yunxin.lite.video;

public class LiteNativeCapturerObserver {
    public static void setEGLBase(Object obj) {
    }
    
    public static void setFilter(Object obj) {
    }
}
