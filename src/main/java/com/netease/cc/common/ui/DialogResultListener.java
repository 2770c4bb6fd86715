/*
 * Implemented by users of ConfirmDialog, whose button handlers call it.
 */
package com.netease.cc.common.ui;

/** Which button closed a dialog: true for the positive one. */
public interface DialogResultListener {
    void onResult(boolean positive);
}
