/*
 * Reads resources through AppContext, so AppContext.init must run first. Context.getColor needs
 * Android 6 or later.
 */
package com.netease.cc.utils.resource;

import com.netease.cc.utils.app.AppContext;

/**
 * The app's resources, read through the context the program handed the CC code.
 */
public final class StringResources {

    public static String getString(int id) {
        return AppContext.getContext().getString(id);
    }

    public static String getString(int id, Object... args) {
        // args fill the string's format placeholders in order.
        return AppContext.getContext().getString(id, args);
    }

    public static int getColor(int id) {
        return AppContext.getContext().getColor(id);
    }
}
