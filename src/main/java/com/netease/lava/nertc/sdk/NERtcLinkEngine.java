/*
 * Declares an abstract direct-call engine: an init step that takes a context and a callback, start
 * and hang-up calls that return int codes, and a release step.
 */
package com.netease.lava.nertc.sdk;

import android.content.Context;
import com.netease.lava.nertc.pstn.NERtcDirectCallParam;

/** The PSTN direct-call API; NERtcPstnImpl is the implementation. */
public abstract class NERtcLinkEngine {
    public abstract int init(Context context, NERtcLinkEngineCallback callback);

    public abstract int directCallStartCall(NERtcDirectCallParam callParam);

    public abstract int directCallHangup();

    public abstract void release();
}
