/*
 * Names a timed-out request by its sid and cid; TcpHelper posts it only when the sender asked.
 */
package com.netease.cc.common.tcp.event;

/**
 * Posted on EventBus when a CC TCP request (sid, cid) got no answer in time.
 */
public final class TCPTimeoutEvent {
    public final short sid;
    public final short cid;

    public TCPTimeoutEvent(short sid, short cid) {
        this.sid = sid;
        this.cid = cid;
    }
}
