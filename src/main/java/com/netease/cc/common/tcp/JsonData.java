/*
 * Wraps one org.json object as a TCP message body; TcpHelper serialises it to send and fills it
 * from each answer.
 */
package com.netease.cc.common.tcp;

import org.json.JSONObject;

/**
 * The JSON body of one CC TCP message.
 */
public class JsonData {
    public JSONObject mJsonData = new JSONObject();

    public static JsonData obtain() {
        return new JsonData();
    }

    /** The server's "result" is 0. */
    public boolean success() {
        // A missing or non-numeric result reads as -1, so such an answer counts as a failure.
        return mJsonData.optInt("result", -1) == 0;
    }

    @Override
    public String toString() {
        return mJsonData.toString();
    }
}
