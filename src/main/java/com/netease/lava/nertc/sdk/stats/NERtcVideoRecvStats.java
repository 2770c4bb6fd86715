/*
 * Ties one user id to its list of video layer entries, which starts empty, not null.
 */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;
import java.util.List;

/** One remote user's video statistics. */
public class NERtcVideoRecvStats {
    public long uid;
    public List<NERtcVideoLayerRecvStats> layers = new ArrayList<>();
}
