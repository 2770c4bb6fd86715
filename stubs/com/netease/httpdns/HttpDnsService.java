package com.netease.httpdns;

/**
 * Stand-in for the httpdns library (outside code no registry serves). The login SDK only probes
 * that it is there; it resolves nothing here, so the SDK's client uses the system's resolver.
 */
public class HttpDnsService {
    private static final HttpDnsService INSTANCE = new HttpDnsService();

    public static HttpDnsService getInstance() {
        return INSTANCE;
    }
}
