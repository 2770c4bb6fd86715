/*
 * Fits a video frame size into a bounding box while keeping its aspect ratio, rounding both sides
 * down to an even number, and reads the default display size. The long and short sides are matched
 * rather than width and height, so portrait and landscape sources fit the same box.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.WindowManager;

import com.netease.lava.webrtc.Size;

public class VideoUtils {
    private static final int ALIGNMENT_DEFAULT = 2;
    private static int ALIGNMENT = ALIGNMENT_DEFAULT;

    public static Size scaleSizeWithAlignment(int width, int height, int maxWidth, int maxHeight) {
        // A zero in any dimension skips scaling and returns the source size unchanged, which also
        // avoids dividing by zero.
        if (width == 0 || height == 0 || maxWidth == 0 || maxHeight == 0) {
            return new Size(width, height);
        }

        // Example: 1280x720 into 640x480 gives ratios 2.0 and 1.5, so the long side is the tighter
        // fit; width becomes 640 and height 640*720/1280 = 360, giving 640x360, while a 720x1280
        // source gives 360x640.
        int minSrc = Math.min(width, height);
        int maxSrc = Math.max(width, height);
        int minDst = Math.min(maxWidth, maxHeight);
        int maxDst = Math.max(maxWidth, maxHeight);

        int dstWidth;
        int dstHeight;
        // If fill image, use maxDst as width.
        boolean isFillImage = (maxSrc * 1.0f / maxDst) > (minSrc * 1.0f / minDst);
        if (isFillImage) {
            dstWidth = alignment(maxDst);
            dstHeight = alignment(maxDst * 1.0f * minSrc / maxSrc);
        } else {
            dstWidth = alignment(minDst * 1.0f * maxSrc / minSrc);
            dstHeight = alignment(minDst);
        }

        // Scale with 90 rotation
        if (width > height) {
            return new Size(dstWidth, dstHeight);
        } else {
            return new Size(dstHeight, dstWidth);
        }
    }

    public static Rect getDisplaySize(Context context) {
        WindowManager wmInstance =
                (android.view.WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        final Point point = new Point();

        android.view.Display display = wmInstance.getDefaultDisplay();
        display.getSize(point);
        int w = point.x;
        int h = point.y;
        // The rectangle starts at the origin and spans the default display's size in pixels.
        return new Rect(0, 0, w, h);
    }

    public static int alignment(double v) {
        int align = ALIGNMENT;
        // Rounds down to a multiple of ALIGNMENT, so with the default of 2, 361.5 becomes 360.
        return align * (int)Math.floor(v / align);
    }
}
