/*
 * Builds an AlertDialog around a padded TextView. The constructor installs OK and Cancel from the
 * platform strings, and each setter replaces one button's label while keeping its call to the
 * listener.
 */
package com.netease.cc.common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

/** A message (contentText) with a positive and a negative button; either tells the listener and closes. */
public class ConfirmDialog extends AlertDialog {
    public final TextView contentText;
    private final DialogResultListener listener;

    public ConfirmDialog(Context context, String content, DialogResultListener listener) {
        super(context);
        this.listener = listener;
        contentText = new TextView(context);
        // 20 dp converted to pixels: at density 2.0 the top and sides get 40 px, and the bottom
        // gets none.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        contentText.setPadding(padding, padding, padding, 0);
        contentText.setText(content);
        setView(contentText);
        setPositiveText(context.getString(android.R.string.ok));
        setNegativeText(context.getString(android.R.string.cancel));
    }

    public ConfirmDialog setPositiveText(String text) {
        // listener is called without a null check, so it must be set.
        setButton(BUTTON_POSITIVE, text, (dialog, which) -> listener.onResult(true));
        return this;
    }

    public ConfirmDialog setNegativeText(String text) {
        setButton(BUTTON_NEGATIVE, text, (dialog, which) -> listener.onResult(false));
        return this;
    }
}
