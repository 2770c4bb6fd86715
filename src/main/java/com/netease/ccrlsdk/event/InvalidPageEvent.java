package com.netease.ccrlsdk.event;

/** The open-live checks ran while no live setting screen was in front. */
public class InvalidPageEvent {
}
