/*
 * Builds a JSONObject from the map and returns its compact text.
 */
package com.netease.leihuo.chatroom;

import org.json.JSONObject;
import java.util.Map;

/** Turns the callback maps sent to Unity into JSON text. */
public class JsonUtil {
    public static String getJsonStringFromMap(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
