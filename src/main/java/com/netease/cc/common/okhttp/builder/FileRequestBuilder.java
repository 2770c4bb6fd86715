/*
 * Builds the upload request: url and headers go to an okhttp Request.Builder, and build turns file
 * and mediaType into a PUT body.
 */
package com.netease.cc.common.okhttp.builder;

import com.netease.cc.common.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A PUT of one file, as its body with the given media type, to an upload URL.
 */
public class FileRequestBuilder {
    private final Request.Builder request = new Request.Builder();
    /**
     * Both public fields must be set before build, which reads them.
     */
    public File file;
    public MediaType mediaType;

    public FileRequestBuilder url(String url) {
        request.url(url);
        return this;
    }

    public FileRequestBuilder addHeader(String key, String value) {
        // header replaces any earlier value for the same name.
        request.header(key, value);
        return this;
    }

    public RequestCall build() {
        return new RequestCall(request.put(RequestBody.create(mediaType, file)).build());
    }
}
