/*
 * Reads and requests permission state without a screen of its own. The checks answer from the
 * platform. The overlay request shows a dialog and then hands off to PermissionActivity, which
 * reports the verdict.
 */
package com.netease.cc.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public final class PermissionUtil {

    /** Whether the app may show windows over others (always, before Android 6). */
    public static boolean hasFloatWindowPermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /** Whether all the permissions (requireAll) or any of them are granted. */
    public static boolean hasPermissions(Context context, String[] permissions, boolean requireAll) {
        // Stops at the first permission that settles the answer. With requireAll, the first denial
        // returns false; without it, the first grant returns true.
        for (String permission : permissions) {
            boolean granted = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if (granted != requireAll) {
                return granted;
            }
        }
        // No permission settled it. An empty array gives true when all are required and false when
        // any one is enough.
        return requireAll;
    }

    /**
     * Tells why the overlay permission is needed; the button opens its settings page, whose
     * answer goes to resultCallback; dismissing the message goes to cancelCallback.
     */
    public static void requestFloatWindowPermission(Activity activity, String message, String button,
            PermissionActivity.ResultCallback resultCallback, PermissionActivity.CancelCallback cancelCallback) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(button, (dialog, which) -> PermissionActivity.startForOverlay(activity, resultCallback))
                .setOnCancelListener(dialog -> cancelCallback.onCancel())
                .show();
    }
}
