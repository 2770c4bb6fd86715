package com.netease.pharos;

/**
 * Handed to the native engine by setNetlagCallback; only native code calls it.
 */
public interface NetLagCallback {
}
