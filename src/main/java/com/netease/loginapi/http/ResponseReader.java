/*
 * Response handling in two stages: findBizError runs first on a 2xx response, and read runs only
 * when that did not produce a URSException.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSException;
import com.netease.urs.android.http.HttpResponse;

/** Turns a response into a request's result. */
public interface ResponseReader {
    /** The server's refusal in a response, as a URSException, or null. */
    Object findBizError(HttpResponse response) throws URSException;

    Object read(URSHttp.HttpCommsBuilder<?, ?> builder, HttpResponse response) throws URSException;
}
