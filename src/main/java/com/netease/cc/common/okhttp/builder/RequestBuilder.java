/*
 * Collects the url, params and headers, then build turns them into a RequestCall.
 */
package com.netease.cc.common.okhttp.builder;

import com.netease.cc.common.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request whose params go into the query.
 */
public class RequestBuilder {
    private String url;
    /**
     * These maps keep insertion order, and a repeated key replaces its value but keeps its first
     * place: addParam("a",1), addParam("b","x"), addParam("a",2) gives ?a=2&b=x.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder addParam(String key, String value) {
        params.put(key, value);
        return this;
    }

    public RequestBuilder addParam(String key, int value) {
        return addParam(key, String.valueOf(value));
    }

    public RequestBuilder addHeader(String key, String value) {
        headers.put(key, value);
        return this;
    }

    public RequestCall build() {
        // HttpUrl.get throws IllegalArgumentException for a malformed url. A query already in the
        // url is kept, and the params are percent-encoded and appended after it.
        HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            query.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(query.build());
        for (Map.Entry<String, String> header : headers.entrySet()) {
            // header replaces by name, though the map already holds one value per key.
            request.header(header.getKey(), header.getValue());
        }
        return new RequestCall(request.build());
    }
}
