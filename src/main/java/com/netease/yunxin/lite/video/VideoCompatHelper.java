/*
 * Picks a capture frame rate from a config string of comma-separated KEY=value pairs, choosing the
 * entry by the pixel count of the requested resolution. findBestFpsForCapture parses the string
 * with parseString, then walks the pixel tiers from smallest to largest. It reads the value for
 * the first tier that the frame fits into.
 */
package com.netease.yunxin.lite.video;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoCompatHelper {
    private static final String KEY_LOWEST = "LOWEST";
    private static final String KEY_LOW = "LOW";
    private static final String KEY_480P = "480P";
    private static final String KEY_720P = "720P";
    private static final String KEY_1080P = "1080P";

    /**
     * Pixel-count ceilings for each tier; a frame belongs to the first tier whose ceiling it does
     * not exceed.
     */
    private static final long QUALITY_LOWEST_PIXEL = 160 * 120;
    private static final long QUALITY_LOW_PIXEL = 320 * 240;
    private static final long QUALITY_480P_PIXEL = 640 * 480;
    private static final long QUALITY_720P_PIXEL = 1280 * 720;
    private static final int QUALITY_1080P_PIXEL = 1920 * 1080;

    public static int findBestFpsForCapture(String fpsCompat, int width, int height) {
        // Returned unchanged for an empty string or for a frame larger than 1920x1080 pixels.
        int default_fps = -1;

        if (TextUtils.isEmpty(fpsCompat)) {
            return default_fps;
        }

        Map<String, String> map = parseString(fpsCompat);
        if (map == null) return default_fps;

        // Widened to long before multiplying, so large sizes do not overflow int. For example,
        // 640x360 gives 230400, which is above 76800 but within 307200, so the 480P value is used.
        long quality_pixel = (long) width * height;
        if (quality_pixel <= QUALITY_LOWEST_PIXEL) {
            default_fps = Integer.parseInt(map.get(KEY_LOWEST));
        } else if (quality_pixel <= QUALITY_LOW_PIXEL) {
            default_fps = Integer.parseInt(map.get(KEY_LOW));
        } else if (quality_pixel <= QUALITY_480P_PIXEL) {
            default_fps = Integer.parseInt(map.get(KEY_480P));
        } else if (quality_pixel <= QUALITY_720P_PIXEL) {
            default_fps = Integer.parseInt(map.get(KEY_720P));
        } else if (quality_pixel <= QUALITY_1080P_PIXEL) {
            default_fps = Integer.parseInt(map.get(KEY_1080P));
        }

        return default_fps;
    }

    // Parses comma-separated "KEY=value" pairs into a map.
    private static Map<String, String> parseString(String raw) {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(raw)) {
            return null;
        }
        String[] arr = raw.split(",");
        for (String s : arr) {
            if (TextUtils.isEmpty(s)) continue;
            // A segment is kept only if it has exactly one '=', so "LOW=15" is kept while "LOW"
            // and "A=B=C" are ignored. A repeated key keeps its last value.
            String[] pair = s.split("=");
            if (pair.length == 2) {
                map.put(pair[0], pair[1]);
            }
        }
        return map;
    }
}
