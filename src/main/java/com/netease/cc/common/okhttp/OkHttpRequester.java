/*
 * Static entry points that hand out fresh request builders, plus a one-call GET helper.
 */
package com.netease.cc.common.okhttp;

import com.netease.cc.common.okhttp.builder.FileRequestBuilder;
import com.netease.cc.common.okhttp.builder.RequestBuilder;
import com.netease.cc.common.okhttp.callback.ResponseCallback;

import java.util.Map;

/**
 * The SDK's HTTP requests, through okhttp.
 */
public final class OkHttpRequester {

    public static RequestBuilder newRequest() {
        return new RequestBuilder();
    }

    public static FileRequestBuilder newFileRequest() {
        return new FileRequestBuilder();
    }

    /** A GET of url with the params in the query and the given headers; the body comes as text. */
    public static void request(String url, Map<String, String> headers, Map<String, String> params, ResponseCallback<String> callback) {
        // Params are added before headers. Each map's iteration order decides the query order, and
        // a null map throws NullPointerException.
        RequestBuilder builder = newRequest().url(url);
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addParam(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // No timeouts are set, so the shared client's settings apply; the callback's parse decides
        // the body's type, and a plain ResponseCallback keeps the text.
        builder.build().execute(callback);
    }
}
