package com.netease.urs.android.http;

import java.io.IOException;

/** Stand-in for the login SDK's HTTP library (outside code no registry serves): a response. */
public interface HttpResponse extends HttpMessage {
    int getStatusCode();

    String getResponseAsString(String charset) throws IOException;
}
