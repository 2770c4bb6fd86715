/*
 * Holds the latest CPU usage percentage, averaged across cores, written by CpuSampler.
 */
package com.netease.leihuo.peaseonline;

public final class CpuSampleData {
    public float usage;
}
