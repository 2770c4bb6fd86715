/*
 * Guards the default EventBus, which throws if a subscriber registers twice. Checking first makes
 * repeat calls from lifecycle methods harmless.
 */
package com.netease.cc.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers with the default EventBus at most once, and unregisters only what is registered.
 */
public final class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
