/*
 * Holds one HTTP response as public fields: the status code, a last-modified time, the headers as
 * one string and the body bytes. Each getter returns its field as stored.
 */
package com.netease.yunxin.lite.util.http;

public class HttpStackResponse {

    public int code;

    public long lastModified;

    public String headers;

    /**
     * Starts as an empty array, so getResult() returns a non-null value unless a caller assigns
     * null.
     */
    public byte[] result = new byte[0];


    @Override
    public String toString() {
        return "code:" + code + ", res:" + result;
    }

    public int getCode() {
        return code;
    }

    public long getLastModified() {
        return lastModified;
    }

    public byte[] getResult() {
        return result;
    }

    public String getHeaderFields() {
        return headers;
    }

}
