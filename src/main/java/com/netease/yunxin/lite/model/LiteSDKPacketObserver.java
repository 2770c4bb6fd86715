package com.netease.yunxin.lite.model;

/** The engine's packet encryption hook; the engine calls it by JNI. */
public interface LiteSDKPacketObserver {

}
