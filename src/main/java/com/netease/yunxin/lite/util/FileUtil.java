/*
 * Path helpers for file names and for content URIs passed to native code.
 */
package com.netease.yunxin.lite.util;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

/** File name helpers. */
public class FileUtil {
    public static String getFileNameNoEx(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        // Only a dot after the first character counts: "a.b.mp3" gives "a.b", ".nomedia" and "x"
        // are kept whole, and null stays null.
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /** A content:// path becomes a file descriptor path the native engine can open; any other path is kept. */
    public static String getContentFileFDForNative(Context context, String path) {
        if (context == null || path == null || !path.startsWith("content://")) {
            return path;
        }
        try {
            ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            // detachFd hands over the raw descriptor, which stays open for the native side, so fd
            // 57 becomes "/proc/self/fd/57"; any failure falls back to the original path.
            return fd == null ? path : "/proc/self/fd/" + fd.detachFd();
        } catch (Exception e) {
            return path;
        }
    }
}
