/*
 * Gives a base class whose methods a screen overrides to react to bridge calls.
 */
package com.netease.ccrlsdk.web.js;

/** What a screen does when its page asks through the JS bridge; each call does nothing unless overridden. */
public class WebHelperListener {

    public void onCloseWeb() {
    }
}
