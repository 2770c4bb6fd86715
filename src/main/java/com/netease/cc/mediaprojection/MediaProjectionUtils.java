/*
 * Lets the user consent to screen capture and returns the MediaProjection, with the display size,
 * to one waiting callback. RequestMediaProjection stores the callback and opens the system's
 * consent screen. The host activity must pass its own onActivityResult calls to onActivityResult
 * here. That method takes the callback once and answers with an error code, or with the projection
 * and the size in pixels. A second request made before the first is answered replaces the first
 * callback.
 */
package com.netease.cc.mediaprojection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;

/**
 * Asks the user for screen capture and hands the MediaProjection, with the screen's size, to the
 * callback once the activity's result arrives (the host forwards it to onActivityResult).
 */
public final class MediaProjectionUtils {
    /**
     * Marks the consent result among the host's other results; results with any other code are
     * ignored.
     */
    public static final int REQUEST_CODE = 0x4343;
    /** The user refused screen capture. */
    public static final int ERROR_REFUSED = -301;
    /** The system gave no projection. */
    public static final int ERROR_UNAVAILABLE = -303;
    /**
     * Set by RequestMediaProjection and cleared once a result is handled, so a result that arrives
     * with no request waiting does nothing.
     */
    private static ReqMediaProjectionCallback pending;

    public interface ReqMediaProjectionCallback {
        void onSuccess(int width, int height, MediaProjection projection);

        void onError(int code, String message);
    }

    public static void RequestMediaProjection(Activity activity, ReqMediaProjectionCallback callback) {
        pending = callback;
        activity.startActivityForResult(manager(activity).createScreenCaptureIntent(), REQUEST_CODE);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ReqMediaProjectionCallback callback = pending;
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // Cleared before any callback runs, so each request gets one answer and a callback may
        // start a new request.
        pending = null;
        if (resultCode != Activity.RESULT_OK) {
            callback.onError(ERROR_REFUSED, "screen capture refused");
            return;
        }
        MediaProjection projection;
        try {
            // A failure here is reported like a null projection, under the same code, with the
            // exception's message added.
            projection = manager(activity).getMediaProjection(resultCode, data);
        } catch (RuntimeException e) {
            callback.onError(ERROR_UNAVAILABLE, "screen capture unavailable: " + e.getMessage());
            return;
        }
        if (projection == null) {
            callback.onError(ERROR_UNAVAILABLE, "screen capture unavailable");
            return;
        }
        // The size comes from the activity's resources at the moment the answer is given.
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        callback.onSuccess(screen.widthPixels, screen.heightPixels, projection);
    }

    private static MediaProjectionManager manager(Activity activity) {
        return (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    }
}
