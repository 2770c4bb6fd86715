/*
 * Reads the OS brand and version by reflection, so the class loads even where those classes are
 * absent. Any lookup or call failure gives false or an empty string.
 */
package com.netease.yunxin.lite.util.emulator;

/** Detects HarmonyOS and its version from the system properties. */
public class HarmonyUtils {
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // String.valueOf turns a null brand into the text "null", which does not match
            // harmony.
            return "harmony".equalsIgnoreCase(String.valueOf(buildEx.getMethod("getOsBrand").invoke(null)));
        } catch (Throwable e) {
            return false;
        }
    }

    public static String getHarmonyVersion() {
        return getProperty("hw_sc.build.platform.version");
    }

    public static String getHarmonyDisplayVersion() {
        return android.os.Build.DISPLAY;
    }

    private static String getProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            // The second argument is the default that SystemProperties.get returns for an unset
            // key.
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Throwable e) {
            return "";
        }
    }
}
