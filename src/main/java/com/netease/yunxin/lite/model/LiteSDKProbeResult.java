/*
 * Result of a probe run, made up of a type code, per-direction link statistics and round-trip
 * time, filled through public setters on an instance created inside this class.
 */
package com.netease.yunxin.lite.model;

public class LiteSDKProbeResult {
    /**
     * STATE 探测结果状态
     */
    public int type = 3;//探测结果类型

    /**
     * 上下行统计信息
     */
    public LiteSDKProbeResultOfLink upLinkResult;
    /**
     * Both link results stay null until their setters run.
     */
    public LiteSDKProbeResultOfLink downLinkResult;

    /**
     * RTT 往返时延
     */
    public long rtt = 0;

    private LiteSDKProbeResult() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setRtt(long rtt) {
        this.rtt = rtt;
    }

    public void setUpLinkResult(LiteSDKProbeResultOfLink upLinkResult) {
        this.upLinkResult = upLinkResult;
    }

    public void setDownLinkResult(LiteSDKProbeResultOfLink downLinkResult) {
        this.downLinkResult = downLinkResult;
    }
}
