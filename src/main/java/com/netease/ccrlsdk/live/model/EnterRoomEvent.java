/*
 * Carries the result of the room entry step that runs before a live.
 */
package com.netease.ccrlsdk.live.model;

/** The room entry before a live: type 1 entered, 2 failed. */
public class EnterRoomEvent {
    public final int type;

    public EnterRoomEvent(int type) {
        this.type = type;
    }
}
