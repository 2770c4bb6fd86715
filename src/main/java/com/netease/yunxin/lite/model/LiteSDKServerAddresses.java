/*
 * Groups server addresses for load balancing, channels, statistics, rooms, file upload and proxy
 * routes, together with an IPv6 switch. Every field is public and has a plain getter that returns
 * it unchanged, so callers fill the object by direct assignment and readers see exactly what was
 * stored. All addresses start as null and useIPv6 starts as false, so an unset address reads as
 * null rather than as an empty string.
 */
package com.netease.yunxin.lite.model;

/**
 * 服务器地址结构体
 */
public class LiteSDKServerAddresses {
    /**
     * 负载均衡服务器地址，可为公有云默认或者私有云设置
     */
    public String lbsServer;

    /**
     * 点对点模式下使用的，频道唯一标识服务器地址，可为公有云默认或者私有云设置
     */
    public String channelServer;

    /**
     * 私有云统计服务地址
     */
    public String statisticsServer;

    /**
     * 私有云统计调度服务地址
     */
    public String statisticsDispatchServer;

    /**
     * 私有云统计备用服务地址
     */
    public String statisticsBackupServer;

    /**
     * 房间服务器地址，可为公有云默认或者私有云设置
     */
    public String roomServer;

    /**
     * 兼容服务器地址，可为公有云默认或者私有云设置
     */
    public String compatServer;

    /**
     * NOS 负载均衡服务器，可为上传文件功能配置
     */
    public String nosLbsServer;

    /**
     * NOS 文件上传服务器，可为上传文件功能配置
     */
    public String nosUploadSever;

    /**
     * NOS 文件上传 token 生成服务器
     */
    public String nosTokenServer;
    /**
     * cloudProxy 服务器地址
     */
    public String cloudProxyServer;

    /**
     * 使用双流云代理WebSocket方案，设置WebSocket服务器地址
     */
    public String webSocketProxyServer;

    /**
     * 使用双流云代理QUIC方案，设置QUIC服务器地址
     */
    public String quicProxyServer;

    /**
     * 使用单流云代理方案，设置媒体流代理地址
     */
    public String mediaProxyServer;

    /**
     * 云端连接是否使用IPV6，默认false
     */
    public boolean useIPv6 = false;

    /**
     * The getters do no validation and supply no defaults, so a null result means the field was
     * never assigned.
     */
    public String getLbsServer() {
        return lbsServer;
    }

    public String getChannelServer() {
        return channelServer;
    }

    public String getStatisticsServer() {
        return statisticsServer;
    }

    public String getStatisticsDispatchServer() {
        return statisticsDispatchServer;
    }

    public String getStatisticsBackupServer() {
        return statisticsBackupServer;
    }

    public String getRoomServer() {
        return roomServer;
    }

    public String getCompatServer() {
        return compatServer;
    }

    public String getNosLbsServer() {
        return nosLbsServer;
    }

    public String getNosUploadSever() {
        return nosUploadSever;
    }

    public String getNosTokenServer() {
        return nosTokenServer;
    }

    public String getCloudProxyServer() {
        return cloudProxyServer;
    }

    public String getWebSocketProxyServer() {
        return webSocketProxyServer;
    }

    public String getQuicProxyServer() {
        return quicProxyServer;
    }

    public String getMediaProxyServer() {
        return mediaProxyServer;
    }

    /**
     * Returns false unless a caller has set useIPv6 to true.
     */
    public boolean isUseIPv6() {
        return useIPv6;
    }
}
