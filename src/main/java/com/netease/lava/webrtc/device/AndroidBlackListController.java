/*
 * Reports whether the device model matches either of two model lists, one for GPU sync and one for
 * GPU copy. Each check is a case-sensitive exact match of the whole model string.
 */
package com.netease.lava.webrtc.device;

import java.util.Arrays;

/**
 * This class support control some android api hw capabilities
 */
public class AndroidBlackListController {
    static final String[] GPU_Sync_BLACKLIST = {"V2219A"};
    static final String[] GPU_Copy_BLACKLIST = {"CPH1609"};

    public static boolean isGPUSyncBlackList() {
        String currentDevice = AndroidBuildInfo.getDeviceModel();
        // List.contains uses equals, so a model string of null gives false.
        if (Arrays.asList(GPU_Sync_BLACKLIST).contains(currentDevice)) {
            return true;
        }
        return false;
    }

    public static boolean isGPUCopyBlackList() {
        String currentDevice = AndroidBuildInfo.getDeviceModel();
        if (Arrays.asList(GPU_Copy_BLACKLIST).contains(currentDevice)) {
            return true;
        }
        return false;
    }
}
