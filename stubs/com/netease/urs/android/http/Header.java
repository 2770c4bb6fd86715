package com.netease.urs.android.http;

/** Stand-in for the login SDK's HTTP library (outside code no registry serves): one header. */
public interface Header {
    String getName();

    String getValue();
}
