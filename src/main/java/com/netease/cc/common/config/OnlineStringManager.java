/*
 * Loads server-supplied key/value strings into OnlineStringConfig under one fixed namespace, and
 * reads error descriptions back from that namespace with a caller-given fallback. updateStrings
 * replaces the stored set from a JSON payload and records an application context on the shared
 * instance that getInstance hands out. getErrorString builds its key from an error code and reads
 * from the same namespace, so its results reflect the last successful update.
 */
package com.netease.cc.common.config;

import android.content.Context;

import com.netease.cc.common.log.Log;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineStringManager {

    /**
     * Being true, the context check in getErrorString never throws.
     */
    private static final boolean assertionsOff = true;

    private Context context = null;
    private static OnlineStringManager instance;

    public final boolean updateStrings(Context context, JSONObject root) {
        if (this.context == null) {
            // Only the first call records a context, and it keeps the application context rather
            // than the passed one.
            this.context = context.getApplicationContext();
        }

        long timeStamp = System.currentTimeMillis();
        try {
            JSONArray listArray = root.getJSONObject("data").getJSONArray("list");

            // Clearing comes before the loop, so a payload with an empty list leaves no strings,
            // and an item that lacks key or value keeps the earlier items and returns false.
            OnlineStringConfig.clear();

            if (listArray != null && listArray.length() > 0) {
                for (int i = 0; i < listArray.length(); i++) {
                    JSONObject item = listArray.getJSONObject(i);
                    OnlineStringConfig.setString("com.netease.cc.config.online_string", item.getString("key"), item
                            .getString("value"));
                }

                Log.i("OnlineString", String.format(Locale.getDefault(), "insert count:%d, take:%d(ms).", listArray
                        .length(), (System.currentTimeMillis() - timeStamp)), true);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static OnlineStringManager getInstance() {
        if (instance == null) {
            instance = new OnlineStringManager();
        }
        return instance;
    }

    /**
     * 获取服务器硬编码类的错误描述
     *
     * @param error         错误码
     * @param defaultString 默认描述
     */
    public static String getErrorString(int error, String defaultString) {
        // Error 12 gives the key error_6144_105_12.
        String key = "error_6144_105_" + String.valueOf(error);
        OnlineStringManager inst = OnlineStringManager.getInstance();
        if (!assertionsOff && null == inst.context) {
            throw new AssertionError();
        }
        return OnlineStringConfig.getString("com.netease.cc.config.online_string", key, defaultString);
    }
}
