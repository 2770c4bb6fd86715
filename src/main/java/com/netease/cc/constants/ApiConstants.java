/*
 * Holds relative paths that UrlConstants.apiUrl or fileServiceUrl prefix with a host; debug,
 * linkUrl and pageUrl are mutable, so a run can change them.
 */
package com.netease.cc.constants;

/**
 * Paths of the CC web services (joined to a host by UrlConstants) and the agreement pages.
 */
public final class ApiConstants {
    public static boolean debug = false;
    public static final String JWT_SERVICE_PATH = "/v1/jwt/token";
    public static final String GET_UPLOAD_URL = "/v1/upload/url";
    public static final String REPORT_LOG_URL = "/v1/log/report";
    public static final String AUTH_STATUS_PATH = "/v1/auth/status";
    public static final String CHECK_TITLE_PATH = "/v1/live/title/check";
    public static String linkUrl = "https://stream.example/agreement.html";
    /**
     * This is a path, not a full link: UrlConstants.isRelativeUrl is true for it and false for
     * linkUrl.
     */
    public static String pageUrl = "/privacy.html";
}
