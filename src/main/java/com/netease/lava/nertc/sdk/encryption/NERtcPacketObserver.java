package com.netease.lava.nertc.sdk.encryption;

/** The app's packet encryption hook for custom encryption mode; the engine calls it. */
public interface NERtcPacketObserver {
}
