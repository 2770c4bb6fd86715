/*
 * Sends the live service's HTTP calls through OkHttpRequester, each built from an API path and
 * parameters and answered through a ResultCallback.
 */
package com.netease.cc.common.request;

import com.netease.cc.common.okhttp.OkHttpRequester;
import com.netease.cc.common.okhttp.callback.ResultCallback;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.UrlConstants;

/** The live service's HTTP requests. */
public final class HttpRequest {

    /** Asks whether a live title may be used; the answer maps the title to true or false. */
    public static void checkValidateTitle(String title, ResultCallback callback) {
        // The URL is built at call time from UrlConstants, so it uses whatever apiHost holds then.
        OkHttpRequester.newRequest()
                .url(UrlConstants.apiUrl(ApiConstants.CHECK_TITLE_PATH))
                .addParam("title", title)
                .build()
                .execute(callback);
    }
}
