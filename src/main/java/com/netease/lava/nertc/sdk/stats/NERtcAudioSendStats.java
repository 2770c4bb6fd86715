/*
 * Holds one list of per-stream entries, which starts empty, not null.
 */
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;
import java.util.List;

/** Local audio statistics, one entry per stream. */
public class NERtcAudioSendStats {
    public List<NERtcAudioLayerSendStats> audioLayers = new ArrayList<>();
}
