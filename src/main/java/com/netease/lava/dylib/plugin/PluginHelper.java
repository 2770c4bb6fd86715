package com.netease.lava.dylib.plugin;

import com.netease.lava.webrtc.Logging;

public class PluginHelper {

    /**
     * 0 means no native pointer is stored yet; nothing here clears it once set.
     */
    static long staticPtr;

    /**
     * @return classloader.
     */
    static Object getClassLoader() {
        return PluginHelper.class.getClassLoader();
    }

    /**
     * Stores the native instance pointer if none has been stored yet.
     *
     * @param ptr the native instance pointer
     * @return 0 when the pointer was stored, otherwise the pointer stored before
     */
    public static long setInstanceAddrPtr(long ptr) {
        Logging.i("Alex PluginHelper ", "setInstanceAddrPtr: " + ptr);
        // Not synchronized. Storing 0 leaves the slot empty, so a later call can still claim it.
        if (staticPtr == 0) {
            staticPtr = ptr;
            return 0;
        }
        return staticPtr;
    }

    /**
     * @return the stored native instance pointer
     */
    public static long getInstanceAddrPtr() {
        Logging.i("Alex PluginHelper ", "getInstanceAddrPtr： " + staticPtr);
        return staticPtr;
    }

}
