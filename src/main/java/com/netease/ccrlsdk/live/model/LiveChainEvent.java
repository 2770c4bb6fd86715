/*
 * Is posted once per chain, which LiveSettingActivity shows.
 */
package com.netease.ccrlsdk.live.model;

/** The open-live checks' result: type 1 all passed, 2 failed with the reason. */
public class LiveChainEvent {
    public final int type;
    /**
     * Is set only for type 2, by abort; type 1 leaves it null.
     */
    public String reason;

    public LiveChainEvent(int type) {
        this.type = type;
    }
}
