/*
 * Wraps one HttpURLConnection request: callers set timeouts, headers and an optional body, call
 * sendRequest, then read the text with getResponse and close the connection with cleanup.
 * sendRequest disconnects any earlier connection and clears the cached response, so one instance
 * can be sent again; getResponse reads from the connection that sendRequest left open. Neither
 * method throws on failure; failures show up as false or null.
 */
package com.netease.leihuo.peaseonline;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public final class HTTPRequest {
    public final String url;
    public final String method;
    private int connectTimeout, readTimeout;
    private Map<String, String> headers;
    private ByteBuffer content;  // request body
    private HttpURLConnection connection;
    private String response;
    /**
     * Zero or negative values keep the connection's own default, since sendRequest applies only
     * positive timeouts.
     */
    public void setTimeout(int connect, int read) {
        this.connectTimeout = connect;
        this.readTimeout = read;
    }
    /**
     * A repeated key replaces the earlier value; all stored headers are applied on every send.
     */
    public void setHeader(String key, String value) {
        headers.put(key, value);
    }
    public void setContent(ByteBuffer contentBuffer) {
        this.content = contentBuffer;
    }

    public HTTPRequest(String url, String method) {
        connectTimeout = 0;
        readTimeout = 0;
        headers = new HashMap<>();
        content = null;
        this.url = url;
        this.method = method;
    }
    public boolean sendRequest() {
        URL aURL = null;
        try {
            aURL = new URL(url);
        } catch (MalformedURLException e) {
            return false;
        }
        try {
            cleanup();
            response = null;
            connection = (HttpURLConnection) aURL.openConnection();
            connection.setRequestMethod(method);
            // GET and HEAD send no body; every other method enables output even when no content is
            // set.
            if ("GET".equals(method) || "HEAD".equals(method)) {
                connection.setDoOutput(false);
            } else {
                connection.setDoOutput(true);
            }
            {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey(), value = entry.getValue();
                    connection.setRequestProperty(key, value);
                }
            }
            if (connectTimeout > 0) {
                connection.setConnectTimeout(connectTimeout);
            }
            if (readTimeout > 0) {
                connection.setReadTimeout(readTimeout);
            }
            try {
                // The buffer is rewound first so a resend starts again from position 0, then
                // copied one byte at a time until no bytes remain.
                if (null != content) {
                    ((Buffer) content).rewind();
                    OutputStream out = null;
                    try {
                        out = connection.getOutputStream();
                        while (content.hasRemaining()) {
                            out.write(content.get());
                        }
                    } finally {
                        if (null != out) {
                            out.close();
                        }
                    }
                }

                // Only status 200 counts as success; a 201 or 204 returns false, though
                // getResponse can still read the body.
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
    }
    public void cleanup() {
        if (null != connection) {
            connection.disconnect();
            connection = null;
        }
    }
    /**
     * The first successful read after each send is cached and returned on every later call.
     */
    public String getResponse() {
        if (null != response) return response;

        StringBuilder sb = new StringBuilder();
        try {
            InputStream stream = null;
            // Status 400 and above is read from the error stream and everything else from the
            // input stream. Without a prior send the connection is null, and the method returns
            // null.
            if (connection.getResponseCode() >= 400) {
                stream = connection.getErrorStream();
            } else {
                stream = connection.getInputStream();
            }

            try (BufferedReader in = new BufferedReader(new InputStreamReader(stream))) {
                String line;
                // readLine strips line terminators, so a multi-line body is joined with no
                // separators.
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
            }
            return response = sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
