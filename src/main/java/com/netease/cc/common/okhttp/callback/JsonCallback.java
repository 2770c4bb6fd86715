/*
 * Parses the text into a JSONObject; a JSON array or plain text throws JSONException, which
 * RequestCall turns into onError.
 */
package com.netease.cc.common.okhttp.callback;

import org.json.JSONObject;

/**
 * A callback that gets the body as a JSONObject; a body that is no JSON object is an error.
 */
public abstract class JsonCallback extends ResponseCallback<Object> {

    @Override
    public Object parse(String body) throws Exception {
        return new JSONObject(body);
    }
}
