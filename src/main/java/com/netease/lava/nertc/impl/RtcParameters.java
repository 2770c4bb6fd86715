/*
 * A HashMap of untyped values behind typed getters. A missing key or a value of the wrong type
 * gives the type's default instead of throwing, so callers cannot tell "unset" from "set to the
 * default" without containsKey.
 */
package com.netease.lava.nertc.impl;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The raw key/value store behind NERtcParameters. */
public class RtcParameters {
    /**
     * A plain HashMap with no locking, so it must be used from one thread at a time.
     */
    private final Map<String, Object> mParameters = new HashMap<>();

    public void setObject(String key, Object value) {
        mParameters.put(key, value);
    }

    public Set<String> keys() {
        // This is a live view of the map's keys, so later sets and removes show through it.
        return mParameters.keySet();
    }

    public boolean containsKey(String key) {
        return mParameters.containsKey(key);
    }

    public Object getObject(String key) {
        return mParameters.get(key);
    }

    public boolean getBoolean(String key) {
        Object value = mParameters.get(key);
        // A missing key, a null value or a non-Boolean such as the string "true" all read as
        // false.
        return value instanceof Boolean && (Boolean) value;
    }

    public int getInteger(String key) {
        Object value = mParameters.get(key);
        // Only a boxed Integer counts, so a stored Long 5L reads as 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public String getString(String key) {
        Object value = mParameters.get(key);
        // A missing key or a non-String value reads as null.
        return value instanceof String ? (String) value : null;
    }

    public void removeParameters(String key) {
        mParameters.remove(key);
    }
}
