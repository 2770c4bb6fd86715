package com.netease.androidcrashhandler;

import com.netease.androidcrashhandler.other.NTAssociatedFile;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the crash hunter SDK (its report server is not rebuilt): it keeps the lag
 * monitor's settings while the monitor runs, and each upload of files it is handed.
 */
public class NTCrashHunterKit {
    private static final NTCrashHunterKit kit = new NTCrashHunterKit();

    /** The running lag monitor's settings, or null. */
    public JSONObject lagMonitor;
    /** Each upload: "uuid main [other, ...]". */
    public final List<String> uploads = new ArrayList<>();

    public static NTCrashHunterKit sharedKit() {
        return kit;
    }

    public void startLagMonitor(JSONObject settings) {
        lagMonitor = settings;
    }

    public void stopLagMonitor() {
        lagMonitor = null;
    }

    public void postFile(NTAssociatedFile mainFile, ArrayList<NTAssociatedFile> files, String uuid) {
        uploads.add(uuid + " " + mainFile + " " + files);
    }
}
