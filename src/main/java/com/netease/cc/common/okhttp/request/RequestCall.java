/*
 * Wraps an okhttp Request. execute derives a client from one shared OkHttpClient, applying any
 * positive timeouts. It sends the call asynchronously and posts every outcome to the main looper.
 * Transport failures report status 0, and unreadable bodies and non-2xx replies report their
 * status. A 2xx body goes through the callback's parse before onResponse.
 */
package com.netease.cc.common.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.netease.cc.common.okhttp.callback.ResponseCallback;
import com.netease.cc.common.okhttp.utils.HttpException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request, with its timeouts in ms; execute sends it and answers on the main thread.
 */
public final class RequestCall {
    /**
     * Shared by every call; newBuilder keeps its connection pool and dispatcher, so per-call
     * timeouts do not create a new pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Request request;
    private long readTimeOut;
    private long connTimeOut;
    private long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    public RequestCall readTimeOut(long ms) {
        readTimeOut = ms;
        return this;
    }

    public RequestCall connTimeOut(long ms) {
        connTimeOut = ms;
        return this;
    }

    public RequestCall writeTimeOut(long ms) {
        writeTimeOut = ms;
        return this;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void execute(final ResponseCallback callback) {
        OkHttpClient.Builder client = CLIENT.newBuilder();
        // Zero or negative values leave the shared client's timeout in place; for example,
        // readTimeOut(5000) sets a 5 s read timeout for this call only.
        if (readTimeOut > 0) {
            client.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
        }
        if (connTimeOut > 0) {
            client.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
        }
        if (writeTimeOut > 0) {
            client.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
        }
        // Every callback method runs on the main thread through this handler.
        final Handler main = new Handler(Looper.getMainLooper());
        client.build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response arrived, so the status is 0.
                main.post(() -> callback.onError(e, 0));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body;
                try {
                    // Read on okhttp's thread, where blocking is allowed; string() consumes the
                    // body, so it can be read only once.
                    body = response.body().string();
                } catch (IOException e) {
                    main.post(() -> callback.onError(e, code));
                    return;
                }
                if (!response.isSuccessful()) {
                    // For example, a 404 gives onError(HttpException(404, body), 404), which keeps
                    // the body for the caller.
                    main.post(() -> callback.onError(new HttpException(code, body), code));
                    return;
                }
                main.post(() -> {
                    Object parsed;
                    try {
                        // parse runs on the main thread, so a slow parse blocks it. A JsonCallback
                        // given "[1]" with status 200 ends in onError(JSONException, 200).
                        parsed = callback.parse(body);
                    } catch (Exception e) {
                        callback.onError(e, code);
                        return;
                    }
                    // The id passed here is the HTTP status, such as 200.
                    callback.onResponse(parsed, code);
                });
            }
        });
    }
}
