/*
 * Snapshot of a finished HTTP exchange, so status, headers and body stay readable after the okhttp
 * response is closed; its exposed data parses the body as JSON again on each call.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.library.Exposed;
import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpResponse;

import org.json.JSONObject;

/** A response read in full: status, headers and body; its exposed data is the body's JSON. */
public class URSResponse implements HttpResponse, Exposed {
    /**
     * Package-visible so URSHttp can read the status and headers directly when it classifies
     * errors.
     */
    final int status;
    final Header[] headers;
    private final String body;

    URSResponse(int status, Header[] headers, String body) {
        this.status = status;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public int getStatusCode() {
        return status;
    }

    @Override
    public String getResponseAsString(String charset) {
        return body;
    }

    @Override
    public Header getFirstHeader(String name) {
        return URSException.findHeader(headers, name);
    }

    /** The body's JSON object, or null when the body is not one. */
    @Override
    public JSONObject getExposedData(boolean forReport) {
        // forReport makes no difference; a body that is not a JSON object, such as a JSON array,
        // also yields null.
        try {
            return new JSONObject(body);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return body;
    }

    static Header header(final String name, final String value) {
        return new Header() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getValue() {
                return value;
            }
        };
    }
}
