package com.netease.yunxin.lite.model;

/**
 * Minimal call module
 */

public interface LiteSDKLinkEngineSink {
    /**
     * 呼叫方发起呼叫，通知被呼叫方
     *
     * @param callerAccId  呼叫方accId
     * @param callType     {@link LiteSDKLinkCallType}
     * @param channelExtra 额外信息
     */
    void onLinkDirectCallStartCall(String callerAccId, int callType, String channelExtra);

    /**
     * 被叫方回复接受
     *
     * @param channelId 通道id
     * @param uid       用户id
     */
    void onLinkDirectCallAccept(int channelId, int uid);

    /**
     * 呼叫通知
     *
     * @param uid 用户id
     */
    void onLinkDirectCallRing(int uid);

    /**
     *  呼叫状态变化通知
     *  @param reason 呼叫拒绝回调 {@link LiteSDKLinkCallCode}
     */
    void onLinkDirectCallDisconnect(String channelId, int reason);

    /**
     *  挂断通知
     *  @param reason  挂断原因 NetLinkHangUpReason
     *  @param cid 通道id
     *  @param isSelf 是否自己挂断
     */
    void onLinkDirectCallHangUp(String userId, int reason, int  cid, boolean isSelf);
}
