/*
 * A one-method listener for network-change reports pushed from native code.
 */
package com.netease.pharos;

/**
 * Handed to the native engine by setNetWorkChangedCallback; only native code calls it, with each
 * network change as JSON text.
 */
public interface NetworkChangedCallback {
    void onResult(String result);
}
