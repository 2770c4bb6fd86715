/*
 * Ties one user id to its list of stream entries, which starts empty, not null.
 */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;
import java.util.List;

/** One remote user's audio statistics. */
public class NERtcAudioRecvStats {
    public long uid;
    public List<NERtcAudioLayerRecvStats> layers = new ArrayList<>();
}
