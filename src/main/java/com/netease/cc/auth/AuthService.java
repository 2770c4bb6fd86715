/*
 * Wraps the real-name status request in an RxJava Observable that yields one JSON object or an
 * error.
 */
package com.netease.cc.auth;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.okhttp.OkHttpRequester;
import com.netease.cc.common.okhttp.callback.JsonCallback;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.UrlConstants;

import org.json.JSONObject;

import java.io.IOException;

import io.reactivex.Observable;

/** The real-name service over HTTP. */
public final class AuthService {

    /**
     * The logged-in user's real-name status: one "data" object ({"status": 1 verified or 2 not,
     * "adult": true/false}), or an error.
     */
    public static Observable<JSONObject> requestAuthStatus() {
        // Observable.create is lazy, so each subscription sends its own request with the current
        // user's uid.
        return Observable.create(emitter -> OkHttpRequester.newRequest()
                .url(UrlConstants.apiUrl(ApiConstants.AUTH_STATUS_PATH))
                .addParam("uid", UserConfig.getUserUID())
                .build()
                .execute(new JsonCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        JSONObject data = ((JSONObject) response).optJSONObject("data");
                        // A reply without a data object becomes an IOException carrying the whole
                        // response, so subscribers see only two outcomes.
                        if (data == null) {
                            emitter.onError(new IOException("no status: " + response));
                        } else {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(Exception e, int id) {
                        // Transport and parse failures reach the subscriber unchanged.
                        emitter.onError(e);
                    }
                }));
    }
}
