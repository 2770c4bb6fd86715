/*
 * Unchecked error for every SDK failure, carrying a bit-flag type, a numeric code, an optional
 * detail object and response headers. from() turns any Throwable into one, sorting network
 * IOExceptions by kind, and the header lookup lets the error answer HttpMessage queries as a
 * response would.
 */
package com.netease.loginapi.expose;

import com.netease.urs.android.http.Header;
import com.netease.urs.android.http.HttpMessage;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * An API error: its type (one bit; a global error handler for type 7 sees them all), its code (the
 * server's result code, or 2002 no connection, 2003 timed out, 2006 other network failure) and the
 * response headers it came with.
 */
public class URSException extends RuntimeException implements HttpMessage {
    /**
     * Distinct powers of two, so a mask test such as type & IO_EXCEPTION picks out one kind.
     */
    public static final int RUNTIME_EXCEPTION = 1;
    public static final int IO_EXCEPTION = 2;
    public static final int BUSINESS_EXCEPTION = 4;

    private final int type;
    private final int code;
    private final Object exposedErrorResponse;
    /**
     * Not final: it is set after construction and stays null until setHeaders runs.
     */
    private Header[] headers;

    public URSException(int type, int code, String message, Object exposedErrorResponse) {
        super(message);
        this.type = type;
        this.code = code;
        this.exposedErrorResponse = exposedErrorResponse;
    }

    public static URSException ofRuntime(int code, String message) {
        return new URSException(RUNTIME_EXCEPTION, code, message, null);
    }

    /**
     * An existing URSException is returned unchanged, so converting one twice never nests it.
     */
    public static URSException from(Throwable e) {
        if (e instanceof URSException) {
            return (URSException) e;
        }
        // Example: a SocketTimeoutException becomes IO type with code 2003, an
        // UnknownHostException gives 2002, any other IOException gives 2006, and a non-IO
        // throwable becomes runtime type with code -1.
        URSException ue = e instanceof IOException
                ? new URSException(IO_EXCEPTION, e instanceof SocketTimeoutException ? 2003
                : e instanceof ConnectException || e instanceof UnknownHostException ? 2002 : 2006, e.toString(), null)
                : ofRuntime(-1, String.valueOf(e));
        // Keeps the original as the cause so its stack trace can still be reached.
        ue.initCause(e);
        return ue;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    /** What the caller gets as the error's detail (SmsUnlockCode for a send refused until unlocked), or null. */
    public Object getExposedErrorResponse() {
        return exposedErrorResponse;
    }

    public void setHeaders(Header[] headers) {
        this.headers = headers;
    }

    public Header[] getHeaders() {
        return headers;
    }

    @Override
    public Header getFirstHeader(String name) {
        return findHeader(headers, name);
    }

    /** The first of the headers named so (any case), or null. */
    public static Header findHeader(Header[] headers, String name) {
        // A null header array yields null instead of throwing.
        if (headers != null) {
            for (Header header : headers) {
                if (header.getName().equalsIgnoreCase(name)) {
                    return header;
                }
            }
        }
        return null;
    }
}
