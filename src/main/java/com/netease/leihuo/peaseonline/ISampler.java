/*
 * Sampler contract: onAwake prepares, and onSample refreshes what getSampleData returns.
 */
package com.netease.leihuo.peaseonline;

public interface ISampler {
    boolean onAwake();
    void onDisable();
    void onEnable();
    Object getSampleData();
    boolean onSample(long nowMs);
}
