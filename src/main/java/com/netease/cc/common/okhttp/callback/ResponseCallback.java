/*
 * Base that the HTTP layer calls: RequestCall runs parse on the main thread, then calls onResponse
 * with the result or onError with the failure.
 */
package com.netease.cc.common.okhttp.callback;

/**
 * The answer to one HTTP request, on the main thread: onResponse gets the body, as parse makes
 * it, and the HTTP status; onError gets the failure and the status (0 when none came).
 */
public abstract class ResponseCallback<T> {

    public abstract void onResponse(T response, int id);

    public abstract void onError(Exception e, int id);

    /** The body as this callback takes it: the text. */
    public Object parse(String body) throws Exception {
        return body;
    }
}
