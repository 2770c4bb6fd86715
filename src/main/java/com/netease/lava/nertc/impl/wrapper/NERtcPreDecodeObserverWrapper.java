/*
 * Adapts the engine's pre-decode observer to the app's, passing each frame info on the reporting
 * thread.
 */
package com.netease.lava.nertc.impl.wrapper;

import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.yunxin.lite.model.LiteSDKPreDecodeFrameInfo;
import com.netease.yunxin.lite.model.LiteSDKPreDecodeObserver;

/** Hands the engine's pre-decode frames to the app's observer. */
public class NERtcPreDecodeObserverWrapper implements LiteSDKPreDecodeObserver {
    private final NERtcPreDecodeObserver mObserver;

    public NERtcPreDecodeObserverWrapper(NERtcPreDecodeObserver observer) {
        mObserver = observer;
    }

    @Override
    public void onFrame(LiteSDKPreDecodeFrameInfo frameInfo) {
        mObserver.onFrame(frameInfo);
    }
}
