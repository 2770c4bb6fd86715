/*
 * A one-method listener for netlag results pushed from native code.
 */
package com.netease.pharos;

/**
 * Handed to the native engine by setNetlagCallback; only native code calls it, with each netlag
 * result as JSON text.
 */
public interface NetLagCallback {
    void onResult(String result);
}
