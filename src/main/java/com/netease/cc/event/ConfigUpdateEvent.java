/*
 * Carries only the key of the updated config, in a public mutable field.
 */
package com.netease.cc.event;

/**
 * Posted on EventBus when a server config, named by its key (such as "app_config"), was updated.
 */
public final class ConfigUpdateEvent {
    public String configKey;

    public ConfigUpdateEvent(String configKey) {
        this.configKey = configKey;
    }
}
