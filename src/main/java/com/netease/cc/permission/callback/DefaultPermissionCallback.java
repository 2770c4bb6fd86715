/*
 * A ResultCallback that ignores the verdict, for starters that require one.
 */
package com.netease.cc.permission.callback;

import com.netease.cc.permission.PermissionActivity;

/** A permission answer's callback for askers that do nothing more with it. */
public class DefaultPermissionCallback implements PermissionActivity.ResultCallback {

    @Override
    public void onResult(Boolean success) {
    }
}
