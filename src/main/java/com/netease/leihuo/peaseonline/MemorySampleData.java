/*
 * Holds one process memory reading, with PSS values in kilobytes, overwritten by MemorySampler on
 * each sample.
 */
package com.netease.leihuo.peaseonline;

public final class MemorySampleData {
    public int totalPss;
    public int nativePss;
    public int dalvikPss;
    public int totalSwap;
}
