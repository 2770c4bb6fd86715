/*
 * Subclasses get onResponse for each matched answer and may override onTimeout; calling super
 * keeps the warning in the log.
 */
package com.netease.cc.common.tcp.helper;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.JsonData;

/**
 * The answer to one CC TCP request, on the main thread.
 */
public abstract class TcpResponseHandler {

    public abstract void onResponse(String tag, short sid, short cid, JsonData jsonData);

    /** No answer came in time; the request is dropped. */
    public void onTimeout(String tag, short sid, short cid) {
        Log.w("TcpHelper", tag + " sid " + sid + " cid " + cid + " timed out", null, true);
    }
}
