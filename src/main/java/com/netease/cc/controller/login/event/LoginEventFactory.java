/*
 * A Bundle without "loginCode" reads as -1 and so yields a LoginFailEvent.
 */
package com.netease.cc.controller.login.event;

import android.os.Bundle;

/** The event of a CC login result: "loginCode" 0 is a success, any other code a failure. */
public final class LoginEventFactory {

    public static Object create(Bundle result) {
        return result.getInt("loginCode", -1) == 0 ? new LoginSuccessEvent() : new LoginFailEvent(result);
    }
}
