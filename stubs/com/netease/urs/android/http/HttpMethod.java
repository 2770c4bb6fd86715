package com.netease.urs.android.http;

/** Stand-in for the login SDK's HTTP library (outside code no registry serves): request methods. */
public enum HttpMethod {
    GET, POST
}
