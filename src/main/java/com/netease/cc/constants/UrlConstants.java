/*
 * Joins a host to a path by plain concatenation, so each path must start with "/": "/v1/jwt/token"
 * gives apiHost + "/v1/jwt/token".
 */
package com.netease.cc.constants;

/**
 * The hosts of the CC web services; a run points them at its own server.
 */
public final class UrlConstants {
    public static String apiHost = "https://api.stream.example";
    public static String fileServiceHost = "https://file.stream.example";

    public static String buildUrl(String path) {
        return apiHost + path;
    }

    public static String apiUrl(String path) {
        return buildUrl(path);
    }

    public static String fileServiceUrl(String path) {
        return fileServiceHost + path;
    }

    public static boolean isRelativeUrl(String url) {
        return url != null && !url.startsWith("http://") && !url.startsWith("https://");
    }
}
