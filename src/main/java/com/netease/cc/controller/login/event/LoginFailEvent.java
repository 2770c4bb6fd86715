/*
 * Subscribers read the result through typed getters; a missing key gives Bundle's default, 0 or
 * false.
 */
package com.netease.cc.controller.login.event;

import android.os.Bundle;

/** Posted on EventBus when the CC login fails; it carries the result ("loginCode", ...). */
public class LoginFailEvent {
    private final Bundle result;

    public LoginFailEvent(Bundle result) {
        this.result = result;
    }

    public int getInt(String key) {
        return result.getInt(key);
    }

    public boolean getBoolean(String key) {
        return result.getBoolean(key);
    }
}
