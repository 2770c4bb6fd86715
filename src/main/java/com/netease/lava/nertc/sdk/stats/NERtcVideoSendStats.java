/*
 * Holds one list of local video layer entries, which starts empty, not null.
 */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;
import java.util.List;

/** Local video statistics, one entry per stream. */
public class NERtcVideoSendStats {
    public List<NERtcVideoLayerSendStats> videoLayers = new ArrayList<>();
}
