/*
 * Builds and sends the SDK's form requests and turns responses into results or URSExceptions. A
 * request goes from an AsyncCommsBuilder's request() through AsyncHttpComms to a worker thread.
 * There execute() flattens the parameters, resolves the URL against NEConfig, calls okhttp
 * synchronously and copies the response into a URSResponse. A ResponseReader then decides whether
 * a 2xx body is a refusal and what the result is, and a wanted type is checked last.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.NEConfig;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.SmsUnlockCode;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpMethod;
import com.netease.urs.android.http.HttpResponse;
import com.netease.urs.android.http.utils.parameter.library.Parameterizable;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The SDK's HTTP client (okhttp). A path goes to NEConfig.HTTPS_HOST; once NEConfig.setHost has
 * pointed the SDK at one server (HOST and HTTPS_HOST alike), every request, full URLs included,
 * goes to that server with its own path and query.
 */
public class URSHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /** The server's answers: JSON with "code" 200, or its refusal with "code" and "message". */
    static final ResponseReader JSON_READER = new ResponseReader() {
        @Override
        public Object findBizError(HttpResponse response) {
            // Reads the data meant for the caller (forReport false); a body that does not parse
            // becomes runtime error -2, whose message includes the body text.
            JSONObject json = ((URSResponse) response).getExposedData(false);
            if (json == null) {
                return URSException.ofRuntime(-2, "not JSON: " + response);
            }
            // optInt reads a missing code as 0, which is not 200, so the response counts as a
            // refusal with code 0.
            int code = json.optInt("code");
            if (code == 200) {
                return null;
            }
            // Example: a body with code 500 and message x gives a business error with code 500,
            // message x and null detail; only a body with an unlockCode key gets an SmsUnlockCode.
            return new URSException(URSException.BUSINESS_EXCEPTION, code, json.optString("message"),
                    json.has("unlockCode") ? new SmsUnlockCode(json.optString("unlockCode"), json.optString("number")) : null);
        }

        @Override
        public Object read(HttpCommsBuilder<?, ?> builder, HttpResponse response) {
            return response;
        }
    };

    /** The header name the server gives a response value of the SDK's under (such as "LH_DeviceInfo"). */
    public static String getLocalHeaderName(String name) {
        return "URS-" + name;
    }

    public static AsyncCommsBuilder async(AsyncHttpComms.AsyncCommsCallback callback) {
        return new AsyncCommsBuilder(callback);
    }

    /**
     * A path starting with a slash resolves against HTTPS_HOST and takes that URL's scheme, host
     * and port.
     */
    static HttpUrl url(String url) {
        HttpUrl host = HttpUrl.get(NEConfig.HTTPS_HOST);
        if (url.startsWith("/")) {
            return host.resolve(url);
        }
        HttpUrl full = HttpUrl.get(url);
        // When HOST equals HTTPS_HOST, a full URL keeps its own path and query, and only its
        // scheme, host and port are replaced by the HTTPS host's.
        return NEConfig.HOST.equals(NEConfig.HTTPS_HOST)
                ? full.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build() : full;
    }

    /** A Map's entries, or a Parameterizable's own fields (not transient or static). */
    static Map<String, String> parameters(Object params) throws IllegalAccessException {
        // LinkedHashMap keeps insertion order, so fields go out in the order the map or
        // getDeclaredFields yields them.
        Map<String, String> out = new LinkedHashMap<>();
        if (params instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) params).entrySet()) {
                // A null map value becomes an empty string; a null key becomes the text null
                // through String.valueOf.
                out.put(String.valueOf(e.getKey()), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
        } else if (params instanceof Parameterizable) {
            for (Field field : params.getClass().getDeclaredFields()) {
                // Synthetic fields, such as an inner class's outer reference, are skipped along
                // with transient and static ones.
                if ((field.getModifiers() & (Modifier.TRANSIENT | Modifier.STATIC)) != 0 || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(params);
                // A null field is dropped unless the object's addNullValue asks for it to be sent
                // as an empty string.
                if (value != null || ((Parameterizable) params).addNullValue()) {
                    out.put(field.getName(), value == null ? "" : String.valueOf(value));
                }
            }
        }
        return out;
    }

    /**
     * Self-typed builder: B is the concrete subclass, so setters chain without casts, and C is the
     * type of callback it stores.
     */
    public static class HttpCommsBuilder<B extends HttpCommsBuilder<B, C>, C> {
        final C callback;
        private ResponseReader reader = JSON_READER;
        private Class<?> want;

        HttpCommsBuilder(C callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        public B setResponseReader(ResponseReader reader) {
            this.reader = reader;
            return (B) this;
        }

        /** The type the result must have. */
        @SuppressWarnings("unchecked")
        public B want(Class<?> type) {
            want = type;
            return (B) this;
        }

        /**
         * Blocking call that runs on the caller's thread, so it has to stay off the Android main
         * thread; AsyncCommsBuilder reaches it only through AsyncHttpComms.
         */
        Object execute(HttpMethod method, String url, Object params) throws URSException {
            Request.Builder request = new Request.Builder();
            try {
                Map<String, String> values = parameters(params);
                // GET puts the parameters in the query; every other method, not only POST, is sent
                // as a POST form body.
                if (method == HttpMethod.GET) {
                    HttpUrl.Builder query = url(url).newBuilder();
                    for (Map.Entry<String, String> e : values.entrySet()) {
                        query.addQueryParameter(e.getKey(), e.getValue());
                    }
                    request.url(query.build());
                } else {
                    FormBody.Builder form = new FormBody.Builder();
                    for (Map.Entry<String, String> e : values.entrySet()) {
                        form.add(e.getKey(), e.getValue());
                    }
                    request.url(url(url)).post(form.build());
                }
            } catch (IllegalAccessException e) {
                throw URSException.from(e);
            }
            URSResponse response;
            try (Response r = CLIENT.newCall(request.build()).execute()) {
                // Headers are copied one by one in okhttp's order, repeats included, so findHeader
                // returns the first of a name.
                Header[] headers = new Header[r.headers().size()];
                for (int i = 0; i < headers.length; i++) {
                    headers[i] = URSResponse.header(r.headers().name(i), r.headers().value(i));
                }
                response = new URSResponse(r.code(), headers, r.body().string());
            } catch (IOException e) {
                throw URSException.from(e);
            }
            // A 2xx status goes to the reader to check for a refusal; any other status, such as
            // 404, becomes IO type with code 404 and message HTTP 404, and its body is not parsed.
            Object error = response.status / 100 == 2 ? reader.findBizError(response)
                    : new URSException(URSException.IO_EXCEPTION, response.status, "HTTP " + response.status, null);
            // A returned object that is not a URSException is ignored here, so a reader reports
            // failure only by returning or throwing one.
            if (error instanceof URSException) {
                ((URSException) error).setHeaders(response.headers);
                throw (URSException) error;
            }
            Object result = reader.read(this, response);
            // A mismatch fails as runtime code -3, for example want(String.class) with the default
            // reader, which returns a URSResponse.
            if (want != null && !want.isInstance(result)) {
                throw URSException.ofRuntime(-3, "wanted a " + want.getSimpleName() + ": " + result);
            }
            return result;
        }
    }

    /** A request whose result goes to an AsyncCommsCallback, on the main thread. */
    public static class AsyncCommsBuilder extends HttpCommsBuilder<AsyncCommsBuilder, AsyncHttpComms.AsyncCommsCallback> {
        private URSAPIBuilder ursapiBuilder;
        int callbackId;
        Object userParam;
        /**
         * False by default, which queues the request on the one serial thread behind earlier
         * requests.
         */
        private boolean parallel;

        AsyncCommsBuilder(AsyncHttpComms.AsyncCommsCallback callback) {
            super(callback);
        }

        /**
         * Kept only so getURSAPIBuilder can return it; the request path in this class never reads
         * it.
         */
        public AsyncCommsBuilder setURSAPIBuilder(URSAPIBuilder builder) {
            ursapiBuilder = builder;
            return this;
        }

        public URSAPIBuilder getURSAPIBuilder() {
            return ursapiBuilder;
        }

        /** The id and parameter the callback is handed back. */
        public AsyncCommsBuilder setCallbackId(int callbackId, Object userParam) {
            this.callbackId = callbackId;
            this.userParam = userParam;
            return this;
        }

        /** Runs beside the other requests instead of after them. */
        public AsyncCommsBuilder parallel() {
            parallel = true;
            return this;
        }

        /**
         * Returns at once; execute runs later on an executor and reads reader and want only then,
         * so changing those settings before it starts affects this request.
         */
        public void request(final HttpMethod method, final String url, final Object params) {
            AsyncHttpComms.run(this, parallel, () -> execute(method, url, params));
        }
    }
}
