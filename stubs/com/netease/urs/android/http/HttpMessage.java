package com.netease.urs.android.http;

/** Stand-in for the login SDK's HTTP library (outside code no registry serves): a message with headers. */
public interface HttpMessage {
    Header getFirstHeader(String name);
}
