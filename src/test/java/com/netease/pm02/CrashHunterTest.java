/*
 * Checks the two crash-kit helpers against the shared NTCrashHunterKit. LagHunterHelper sets and
 * clears the kit's lag monitor settings, and PostFileHelper hands files to the kit's upload list.
 */
package com.netease.pm02;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.androidcrashhandler.NTCrashHunterKit;
import com.netease.androidcrashhandler.other.NTAssociatedFile;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHunterTest {
    private final NTCrashHunterKit kit = NTCrashHunterKit.sharedKit();

    @Test
    public void lagMonitorGetsOneValueArraysUntilStopped() {
        LagHunterHelper.startLagHunter(1, 0, 1, 30, 80, 20, 5);
        // Each int argument, in order, becomes a one-element string array under its own key; the 0
        // for the FPS monitor is kept as "0".
        assertEquals("{\"openLagLog\":[\"1\"],\"openFPSMonitor\":[\"0\"],\"openCPUMonitor\":[\"1\"],\"fpsThreshold\":[\"30\"],"
                + "\"cpuThreshold\":[\"80\"],\"cpuSurgeThreshold\":[\"20\"],\"cpuIntervalThreshold\":[\"5\"]}", kit.lagMonitor.toString());
        LagHunterHelper.stopLagHunter();
        // Stopping the hunter sets the monitor back to null.
        assertNull(kit.lagMonitor);
    }

    @Test
    public void postFileHandsTheMainFileAndTheOtherTwo() {
        // The kit is a shared instance, so the list is cleared first and only this call's upload
        // is compared.
        kit.uploads.clear();
        PostFileHelper.postFile(kit, new NTAssociatedFile("main.dmp"), new NTAssociatedFile("game.log"), null, "u1");
        // The entry is the user id, the main file's name, then the other two files in order, with
        // a null file kept as null.
        assertEquals(Collections.singletonList("u1 main.dmp [game.log, null]"), kit.uploads);
    }
}
