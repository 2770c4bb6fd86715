/*
 * Plain holder for private endpoints: lookup, channel, room, statistics, storage and proxy
 * servers, plus an IPv6 flag. Unset strings stay null.
 */
package com.netease.lava.nertc.sdk;

/** Private server addresses for the engine (a mirror of LiteSDKServerAddresses). */
public class NERtcServerAddresses {
    public String lbsServer;
    public String channelServer;
    public String compatServer;
    public String roomServer;
    public String statisticsServer;
    public String statisticsDispatchServer;
    public String statisticsBackupServer;
    public String nosLbsServer;
    /**
     * The field is spelled nosUploadSever, so code that sets it must use that exact name.
     */
    public String nosUploadSever;
    public String nosTokenServer;
    public String cloudProxyServer;
    public String webSocketProxyServer;
    public String quicProxyServer;
    public String mediaProxyServer;
    public boolean useIPv6;
}
