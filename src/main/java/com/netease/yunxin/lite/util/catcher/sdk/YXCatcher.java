/*
 * Public entry point that checks a component and keeps at most one per sdk type, then forwards
 * setup, release and native stacks to the shared exception handler. The map here is guarded by its
 * own lock, and the handler calls are made after that lock is released.
 */
package com.netease.yunxin.lite.util.catcher.sdk;

import android.text.TextUtils;

import com.netease.yunxin.lite.util.catcher.extra.YXExceptionHandler;

import java.util.HashMap;

public class YXCatcher {
    /**
     * Makes a repeated setup for a registered type a no-op, instead of a replacement.
     */
    private static final HashMap<String, YXCatcherComponent> CRASH_COMPONENT = new HashMap<>();
    private YXCatcher() {

    }

    /**
     * Ignored unless the type is non-empty, matches the component's own type, and the component
     * has a CrashHandler or a CrashCallback.
     */
    public static void setup(String sdkType, YXCatcherComponent crashHandler) {
        if (TextUtils.isEmpty(sdkType) || crashHandler == null) {
            return;
        }
        if (!sdkType.equals(crashHandler.getSdkType())) {
            return;
        }
        if (crashHandler.getCrashHandler() == null && crashHandler.getCrashCallback() == null) {
            return;
        }

        synchronized (CRASH_COMPONENT) {
            YXCatcherComponent component = CRASH_COMPONENT.get(sdkType);
            if (component != null) {
                return;
            }
            CRASH_COMPONENT.put(sdkType, crashHandler);
        }
        YXExceptionHandler.setup(crashHandler);
    }

    public static void updateCrashLogHeader(String sdkType, HashMap<String, String> headMap) {
        if (headMap == null || headMap.isEmpty()) {
            return;
        }
        synchronized (CRASH_COMPONENT) {
            YXCatcherComponent crashHandler = CRASH_COMPONENT.get(sdkType);
            if (crashHandler == null) {
                return;
            }
            // Writes into the component's live header map, so later crash files and callbacks see
            // the new entries; existing keys are overwritten.
            crashHandler.getCrashLogHeader().putAll(headMap);
        }
    }

    public static void release(String sdkType) {
        if (TextUtils.isEmpty(sdkType)) {
            return;
        }
        synchronized (CRASH_COMPONENT) {
            YXCatcherComponent component = CRASH_COMPONENT.get(sdkType);
            if (component == null) {
                return;
            }
            CRASH_COMPONENT.remove(sdkType);
        }
        // Reached only when the type was registered here.
        YXExceptionHandler.release(sdkType);
    }


    public static void processJNIException(String sdkType, String stack) {
        YXExceptionHandler.processJNIException(sdkType, stack);
    }
}
