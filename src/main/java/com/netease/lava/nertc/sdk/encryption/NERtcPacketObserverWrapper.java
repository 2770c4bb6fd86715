/*
 * Wraps an app observer as a LiteSDKPacketObserver so it can be passed where that interface is
 * expected. The observer is fixed at construction, and the constructor accepts null without
 * checking.
 */
package com.netease.lava.nertc.sdk.encryption;

import com.netease.yunxin.lite.model.LiteSDKPacketObserver;

/** Holds the app's packet observer for the engine, which calls it by JNI. */
public class NERtcPacketObserverWrapper implements LiteSDKPacketObserver {
    private final NERtcPacketObserver mObserver;

    public NERtcPacketObserverWrapper(NERtcPacketObserver observer) {
        mObserver = observer;
    }
}
