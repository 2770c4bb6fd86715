/*
 * Sends the login server's SMS calls for the callback given to customize(), first fetching an app
 * id and key when the SDK does not yet hold them. call() packs name and value pairs into a request
 * and wraps it in a Call; if NEW_INIT_WAY is not yet done, it posts SDK_INIT instead and carries
 * the Call along as that request's user parameter. Dispatcher sees each answer first: on the
 * SDK_INIT success it stores the id and key and runs the waiting Call, and on a verify success it
 * stores the login into NEConfig. Errors end the progress with false, and a failed init is
 * reported under the API that was waiting. Global error handlers sit in one static table keyed by
 * error type.
 */
package com.netease.loginapi;

import android.content.Context;
import android.util.SparseArray;

import com.netease.loginapi.expose.Progress;
import com.netease.loginapi.expose.SDKInitException;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPIBuilder;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.loginapi.expose.URSErrorHandler;
import com.netease.loginapi.expose.URSException;
import com.netease.loginapi.expose.vo.LoginOptions;
import com.netease.loginapi.http.PretaskException;
import com.netease.loginapi.http.URSHttp;
import com.netease.loginapi.http.URSResponse;
import com.netease.urs.android.http.HttpMethod;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The login SDK: init once, then customize(callback)...build() makes API calls. A call made before
 * the SDK holds an app id and key first asks the server for them (SDK_INIT).
 */
public class URSdk {
    /**
     * Shared by every URSdk instance and keyed by error type; putting null leaves get returning
     * null, which is how the tests clear a handler.
     */
    private static final SparseArray<URSErrorHandler> ERROR_HANDLERS = new SparseArray<>();
    private final URSAPIBuilder builder;

    public URSdk(URSAPIBuilder builder) {
        this.builder = builder;
    }

    public static void init(Context context, String product, String serverPubKey, String clientPrivateKey)
            throws SDKInitException {
        SdkManager.getInstanceForInit().init(context, product, serverPubKey, clientPrivateKey);
    }

    public static URSAPIBuilder customize(URSAPICallback callback) {
        return new URSAPIBuilder(callback);
    }

    /** The handler for errors of one type (URSException's types), or 7 for all. */
    public static void setGlobalErrorHandler(int errorType, URSErrorHandler handler) {
        ERROR_HANDLERS.put(errorType, handler);
    }

    public static URSErrorHandler getGlobalErrorHandler(int errorType) {
        return ERROR_HANDLERS.get(errorType);
    }

    /** Has the server text a login code to the phone. */
    public void aquireSmsCode(String mobile) {
        call(URSAPI.AQUIRE_SMS_CODE, ApiPaths.AQUIRE_SMS_CODE_PATH, "mobile", mobile);
    }

    /** Logs in with the texted code: NEConfig then holds the token. */
    public void vertifySmsCode(String mobile, String code, LoginOptions options) {
        call(URSAPI.VERTIFY_SMS_CODE, ApiPaths.VERTIFY_SMS_CODE_PATH, "mobile", mobile, "code", code);
    }

    /**
     * params must alternate name and value; an odd count makes params[i + 1] throw. For example
     * ("mobile", m, "code", c) gives {mobile=m, code=c}, and a repeated name keeps its later
     * value.
     */
    private void call(URSAPI api, String path, String... params) {
        Map<String, String> values = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            values.put(params[i], params[i + 1]);
        }
        // onProgress comes before any request, and done() later closes it with the outcome.
        if (builder.getProgress() != null) {
            builder.getProgress().onProgress();
        }
        Call call = new Call(api, path, values);
        // Once init is done the call goes straight out; otherwise the Call rides on the SDK_INIT
        // request so Dispatcher can send it when the id and key arrive.
        if (NEConfig.checkIfInit(NEConfig.NEW_INIT_WAY)) {
            call.run();
            return;
        }
        Map<String, String> init = new HashMap<>();
        init.put("product", NEConfig.getProduct());
        // The callback id SDK_INIT.code is what lets Dispatcher tell the init answer apart from
        // the call's own.
        URSHttp.async(new Dispatcher()).setURSAPIBuilder(builder).setCallbackId(URSAPI.SDK_INIT.code, call)
                .request(HttpMethod.POST, ApiPaths.INIT_SDK_PATH, init);
    }

    /**
     * Runs once per API call, on its final success or error; the SDK_INIT success does not call
     * it, because the real call still follows.
     */
    private void done(boolean success) {
        if (builder.getProgress() != null) {
            builder.getProgress().onDone(success);
        }
    }

    private final class Call {
        final URSAPI api;
        final String path;
        final Map<String, String> params;

        Call(URSAPI api, String path, Map<String, String> params) {
            this.api = api;
            this.path = path;
            this.params = params;
        }

        /**
         * Each request gets a fresh Dispatcher, and this Call goes with it as the user parameter,
         * so the answer knows which API and params it belongs to.
         */
        void run() {
            URSHttp.async(new Dispatcher()).setURSAPIBuilder(builder).setCallbackId(api.code, this)
                    .request(HttpMethod.POST, path, params);
        }
    }

    /** Keeps what the server gives (app id and key, token) before the caller hears of it. */
    private final class Dispatcher extends ApiCallbackDispatcher {
        /**
         * Returning true marks the answer as intercepted, as for SDK_INIT, whose success the
         * caller never hears; returning false lets the answer pass on.
         */
        @Override
        public boolean interceptSuccess(Object result, URSAPIBuilder bld, int callbackId, Object userParam) {
            JSONObject json = ((URSResponse) result).getExposedData(false);
            Call call = (Call) userParam;
            if (callbackId == URSAPI.SDK_INIT.code) {
                // optString yields an empty string when the field is absent rather than throwing.
                NEConfig.setId(json.optString("id"));
                NEConfig.setKey(json.optString("key"));
                // Marking init done before call.run() means later calls skip SDK_INIT.
                NEConfig.newInitDone();
                call.run();
                return true;
            }
            if (call.api == URSAPI.VERTIFY_SMS_CODE) {
                String token = json.optString("token");
                NEConfig.setToken(token);
                NEConfig.setUserName(json.optString("username"));
                // The mobile comes from the request's own params, not from the response.
                NEConfig.setMobile(call.params.get("mobile"));
                NEConfig.setAccountType(NEConfig.getAccountTypeByToken(token));
            }
            done(true);
            return false;
        }

        @Override
        public void onError(URSException e, URSHttp.AsyncCommsBuilder bld, int callbackId, Object userParam) {
            done(false);
            // For a failed SDK_INIT, the PretaskException carries the waiting call's API, so the
            // caller hears the error as that API's, for example VERTIFY_SMS_CODE with type 2 and
            // code 2002 when no server answers.
            super.onError(callbackId == URSAPI.SDK_INIT.code ? new PretaskException(((Call) userParam).api, e) : e,
                    bld, callbackId, userParam);
        }
    }
}
