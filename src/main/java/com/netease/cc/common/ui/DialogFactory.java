/*
 * Builds confirm dialogs for callers; the dialog comes back unshown, so the caller must call
 * show().
 */
package com.netease.cc.common.ui;

import android.content.Context;

public final class DialogFactory {

    /** A dialog with the content, OK and Cancel; the listener hears the button pressed. */
    public static ConfirmDialog createConfirmDialog(Context context, String content, DialogResultListener listener) {
        return new ConfirmDialog(context, content, listener);
    }
}
