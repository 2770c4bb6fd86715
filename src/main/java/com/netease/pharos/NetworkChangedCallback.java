package com.netease.pharos;

/**
 * Handed to the native engine by setNetWorkChangedCallback; only native code calls it.
 */
public interface NetworkChangedCallback {
}
