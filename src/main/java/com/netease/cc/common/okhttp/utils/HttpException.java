/*
 * Carries a failed HTTP answer: the message names only the status, as "HTTP 404", and body()
 * returns the body as given.
 */
package com.netease.cc.common.okhttp.utils;

/**
 * An HTTP answer whose status is not a success, with its body.
 */
public class HttpException extends Exception {
    private final String body;

    public HttpException(int code, String body) {
        super("HTTP " + code);
        this.body = body;
    }

    public String body() {
        return body;
    }
}
