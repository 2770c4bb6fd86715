/*
 * Computes both folders once, when the class first loads, so AppContext must already hold a
 * context by then.
 */
package com.netease.cc.constants;

import com.netease.cc.utils.app.AppContext;

import java.io.File;

/**
 * The SDK's folders, in the app's files directory.
 */
public final class PathConstants {
    public static final String BASE_DIR = new File(AppContext.getContext().getFilesDir(), "ccrecord").getAbsolutePath();
    public static final String LOG_DIR = BASE_DIR + "/log";
}
