/*
 * Loads a native library by name, falling back to ABI-suffixed variants when the plain name cannot
 * be loaded. It tries each ABI the device reports, then an armeabi-v7a variant, and if every
 * attempt fails it logs a warning listing the supported ABIs and the link errors, then returns.
 */
package com.netease.yunxin.lite.util;

import android.os.Build;

import com.netease.lava.webrtc.Logging;

public class NativeLibLoader {

    public static void loadLibrary(String libName) throws UnsatisfiedLinkError {

        boolean loaded = false;

        try {
            System.loadLibrary(libName);
            Logging.i("NativeLibLoader", "loadLibrary " + libName+" done.");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            UnsatisfiedLinkError err = new UnsatisfiedLinkError();

            String[] abis = null;
            // SUPPORTED_ABIS is read only on Lollipop or higher; older devices fall back to the
            // single CPU_ABI.
            if (Compatibility.runningOnLollipopOrHigher()) {
                abis = Build.SUPPORTED_ABIS;
            }
            if (abis == null) {
                abis = new String[]{ Build.CPU_ABI };
            }
            // Try ABI-suffixed variants of the library
            for (String abi : abis) {
                try {
                    // For libName "foo" on an arm64-v8a device this tries "foo_arm64-v8a", which
                    // System.loadLibrary maps to libfoo_arm64-v8a.so.
                    System.loadLibrary(libName + '_' + abi);
                    loaded = true;
                } catch (UnsatisfiedLinkError error) {
                    // Keeps only the most recent failure, which is reported later alongside the
                    // first and the last errors.
                    err = error;
                }

                if (loaded) break;
            }

            if (!loaded) {
                String suffix = "armeabi-v7a";
                try {
                    System.loadLibrary(libName + '_' + suffix);
                    loaded = true;
                } catch (UnsatisfiedLinkError error) {

                    StringBuilder sb = new StringBuilder();
                    sb.append("Supported ABI[ ");
                    for (String abi : abis) {
                        sb.append(abi).append(" ");
                    }
                    sb.append("]");

                    String linkError = e.getMessage() + "\n" + err.getMessage() + "\n" + error.getMessage() + "\n";

                    Logging.w("NativeLibLoader","Can not load " + libName + " ," +
                            sb.toString() +
                            "Please use {lib" + libName + ".so or lib" + libName + "_" + Build.CPU_ABI + ".so} \n" +
                            "LinkError: \n" + linkError);
                }

            }
        }

    }
}
