/*
 * Mutable holder for one battery reading, overwritten by BatterySampler on each sample.
 */
package com.netease.leihuo.peaseonline;

public final class BatterySampleData {
    public int currentNow;
    public int status;
    public int temperature;
    public int voltage;
    public int level;
}
