/*
 * A thread-safe set of module names shared by the whole process; adding a name twice keeps one
 * entry, and the context argument is ignored.
 */
package com.netease.loginapi.util;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The SDK modules this process has loaded. */
public final class ModuleRegistry {
    public static final Set<String> modules = ConcurrentHashMap.newKeySet();

    public static void register(Context context, String module) {
        modules.add(module);
    }
}
