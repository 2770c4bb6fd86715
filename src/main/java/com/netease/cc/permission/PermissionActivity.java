/*
 * Runs a permission request on a screen of its own, then closes. The static starters put either
 * the permissions or a settings action into the intent, and keep the callback in one static slot.
 * onCreate reads the intent and shows the system dialog or the settings page. Whichever result
 * comes back goes through answer, which hands the verdict to the waiting callback once and
 * finishes.
 */
package com.netease.cc.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks the user for a permission away from the screen that needs it, then closes: runtime
 * permissions through the system's dialog, or a settings page (the overlay permission; before
 * Android 6, the app's own settings). The answer goes to the callback given, if any.
 */
public class PermissionActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_SETTINGS = "settings";
    /**
     * One slot for every request: starting a new request overwrites the callback of one not yet
     * answered.
     */
    private static ResultCallback waiting;

    public interface ResultCallback {
        void onResult(Boolean success);
    }

    public interface CancelCallback {
        void onCancel();
    }

    /** The system's dialog for the permissions; requestCode and types name the request for its asker. */
    public static void startActivityFor23(Context context, long requestCode, String[] permissions, int[] types) {
        // Passes no callback, which also drops any callback still waiting, so the dialog's answer
        // only closes this screen.
        start(context, new Intent(context, PermissionActivity.class).putExtra(EXTRA_PERMISSIONS, permissions), null);
    }

    /** Before Android 6 a permission comes with the install; the app's settings page is where it is turned on. */
    public static void startActivityForOld(Context context, int[] types, CancelCallback cancelCallback, ResultCallback callback) {
        start(context, new Intent(context, PermissionActivity.class)
                .putExtra(EXTRA_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS), callback);
    }

    static void startForOverlay(Context context, ResultCallback callback) {
        start(context, new Intent(context, PermissionActivity.class)
                .putExtra(EXTRA_SETTINGS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION), callback);
    }

    private static void start(Context context, Intent intent, ResultCallback callback) {
        waiting = callback;
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions != null) {
            // With EXTRA_PERMISSIONS present, no settings page is opened; the answer comes through
            // onRequestPermissionsResult.
            requestPermissions(permissions, 1);
        } else {
            // The package URI makes the settings page open on this app's own entry.
            startActivityForResult(new Intent(getIntent().getStringExtra(EXTRA_SETTINGS),
                    Uri.fromParts("package", getPackageName(), null)), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        // An empty results array, as when the request is interrupted, counts as refused; otherwise
        // every permission must be granted.
        boolean granted = results.length > 0;
        for (int result : results) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        answer(granted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A settings page returns no verdict, so the state is checked again: the overlay
        // permission is checked directly, and any other page is judged by whether the mic records
        // now.
        answer(Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(getIntent().getStringExtra(EXTRA_SETTINGS))
                ? PermissionUtil.hasFloatWindowPermission(this) : PermissionChecker.canRecordAudio());
    }

    private void answer(boolean granted) {
        ResultCallback callback = waiting;
        // Taken and cleared before the call, so a callback that starts another request keeps its
        // new callback.
        waiting = null;
        if (callback != null) {
            callback.onResult(granted);
        }
        finish();
    }
}
