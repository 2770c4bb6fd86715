/*
 * Relabels a failed prerequisite's error for the API that needed it, copying type, code, message,
 * detail and headers so callers see the same fields.
 */
package com.netease.loginapi.http;

import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSException;

/** A step that an API needs first (the SDK's init) failed: the error of that step, for the API. */
public class PretaskException extends URSException {
    private final URSAPI api;

    public PretaskException(URSAPI api, URSException cause) {
        super(cause.getType(), cause.getCode(), cause.getMessage(), cause.getExposedErrorResponse());
        this.api = api;
        setHeaders(cause.getHeaders());
        // Keeps the original error as the cause for its trace.
        initCause(cause);
    }

    public URSAPI getAPI() {
        return api;
    }
}
