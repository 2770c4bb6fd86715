/*
 * A one-method listener the caller implements to get harbor probe results.
 */
package com.netease.pharos;

/**
 * Receives the result of a harbor probe from the native engine, as JSON text.
 */
public interface HarborCallback {
    void onResult(String result);
}
