/*
 * Obtains a JWT in two steps. First it fetches a user token over TCP with sid 3 and cid 28. Then
 * it calls the JWT service over HTTP, signed with an MD5 of the app id, a timestamp and that
 * token. start sets the listener and a budget of three retries, then begins with the token
 * request. On each failure the code either spends a retry, which restarts from the token or signs
 * again with the server's time, or it reports onFailure. On success the static jwt field holds the
 * token and onSuccess runs. The instance registers on the event bus when built and unregisters on
 * success or on any reported failure.
 */
package com.netease.cc.common.jwt;

import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.okhttp.OkHttpRequester;
import com.netease.cc.common.okhttp.callback.ResponseCallback;
import com.netease.cc.common.okhttp.utils.HttpException;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.event.TCPTimeoutEvent;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.UrlConstants;
import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.crypto.Md5Utils;
import com.netease.cc.utils.string.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JwtHelper {
    private static final String logTag = JwtHelper.class.getName();
    private String userToken;
    private JwtListener listener;
    private String serverTimestamp;
    private int retryCount;
    /**
     * Set while a TCP token request is pending. A timeout clears it, so a response that arrives
     * after a timeout is ignored.
     */
    private boolean requesting = false;

    enum RetryType {
        USER_TOKEN, JWT_SERVICE
    }

    /**
     * Static, so the last JWT is shared by every instance until clearJwt runs. A reply without a
     * jwt field sets it to an empty string before the failure path runs.
     */
    public static String jwt;

    public JwtHelper() {
        EventBusHelper.register(this);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(TCPTimeoutEvent event) {
        //timeout
        if (event.sid == 3 && event.cid == 28) {
            String error = "onEvent(TCPTimeoutEvent event) > request user token timeout";
            Log.e(logTag, error, false);
            requesting = false;
            notifyFailure(error);
        }
    }

    /**
     * 请求jwt服务，获取Jwt
     * @param refeshJwt 是否刷新jwt
     */
    private void requestJwtService(boolean refeshJwt) {
        String error;

        boolean isLogin = UserConfig.isLogin();
        String uid = UserConfig.getUserUID();
        // An empty uid or "0" counts as not logged in, and that fails at once with no retry.
        boolean isUIDValid = StringUtils.isNotEmpty(uid) && !"0".equals(uid);
        String eid = UserConfig.getUserEID();
        boolean isEIDValid = StringUtils.isNotEmpty(eid) && !"0".equals(eid);

        if (!isLogin || !isUIDValid || !isEIDValid) {
            error = "requestJwtService > is not valid login";
            Log.e(logTag, error, false);
            notifyFailure(error);
            return;
        }
        // A missing token sends the flow back to the token request at the cost of one retry.
        if (userToken == null) {
            error = "requestJwtService > user token is null";
            Log.e(logTag, error, false);
            if (!retry(RetryType.USER_TOKEN)) {
                notifyFailure(error);
            }
            return;
        }
        // Seconds since the epoch. After an INVALID_TIMESTAMP reply the retry passes false, so the
        // stored server time is signed instead. For example, a timestamp of 1000 and the token abc
        // sign "JWT_ANDROID_1000_abc".
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (!refeshJwt && StringUtils.isNotEmpty(serverTimestamp)) {
            timestamp = serverTimestamp;
        }
        String md5 = Md5Utils.md5(String.format(Locale.getDefault(), "%s_%s_%s", "JWT_ANDROID", timestamp, userToken));
        if (StringUtils.isEmpty(md5)) {
            error = "requestJwtService > md5 signature error";
            Log.e(logTag, error, false);
            if (!retry(RetryType.USER_TOKEN)) {
                notifyFailure(error);
            }
            return;
        }
        Map<String, String> headers = new HashMap<>();
        // The header signature and the timestamp parameter must come from the same value, or the
        // server would compute a different hash.
        headers.put("Authentication", md5);
        Map<String, String> params = new HashMap<>();
        params.put("appid", "JWT_ANDROID");
        params.put("uid", UserConfig.getUserUID());
        params.put("eid", UserConfig.getUserEID());
        params.put("timestamp", timestamp);
        OkHttpRequester.request(UrlConstants.buildUrl(ApiConstants.JWT_SERVICE_PATH), headers, params, new ResponseCallback<String>() {
            @Override
            public void onResponse(String response, int code) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error;
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (data == null) {
                        error = "requestJwtService > data is null";
                        Log.e(logTag, error, false);
                        if (!retry(RetryType.USER_TOKEN)) {
                            notifyFailure(error);
                        }
                        return;
                    }
                    jwt = data.optString("jwt");
                    if (StringUtils.isEmpty(jwt)) {
                        error = "requestJwtService > jwt is null";
                        Log.e(logTag, error, false);
                        if (!retry(RetryType.USER_TOKEN)) {
                            notifyFailure(error);
                        }
                        return;
                    }

                    //成功
                    EventBusHelper.unregister(JwtHelper.this);

                    if (listener != null) {
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    // A malformed response is logged and handled like any other bad reply.
                    Log.e(logTag, e, false);
                    if (!retry(RetryType.USER_TOKEN)) {
                        notifyFailure("requestJwtService > response is not valid json");
                    }
                }
            }

            @Override
            public void onError(Exception e, int code) {
                // Only an INVALID_TIMESTAMP body retries the JWT call itself with the server time.
                // Every other error restarts from the user token.
                if (checkInvalidTimestamp(e)) {
                    String error = "requestJwtService > INVALID_TIMESTAMP";
                    Log.e(logTag, error, false);
                    if (!retry(RetryType.JWT_SERVICE)) {
                        notifyFailure(error);
                    }
                    return;
                }
                String error = String.format(Locale.getDefault(), "requestJwtService > failed to request jwt token > %d", code);
                Log.e(logTag, error, false);
                if (!retry(RetryType.USER_TOKEN)) {
                    notifyFailure(error);
                }
                Log.e(logTag, e, false);
            }
        });
    }

    /**
     * 获取用户token
     */
    private void requestUserToken() {
        if (!UserConfig.isLogin()) {
            String error = "requestUserToken > not login";
            Log.e(logTag, error, false);
            notifyFailure(error);
            return;
        }
        // A call made while a request is pending sends nothing, and the pending request's outcome
        // answers both calls.
        if (requesting) return;
        requesting = true;
        // These are the same sid and cid that the timeout event filter checks.
        TcpHelper.getInstance().send("TAG_USER_INFO", (short) 0x0003, (short) 28, JsonData.obtain(), true, true, new TcpResponseHandler() {
            @Override
            public void onResponse(String tag, short sid, short cid, JsonData jsonData) {
                if (requesting) {
                    requesting = false;
                } else {
                    return;
                }
                if (!jsonData.success()) {
                    String error = String.format("onRecvUserToken > failed to get user token > %s", jsonData.toString());
                    Log.e(logTag, error, false);
                    if (!retry(RetryType.USER_TOKEN)) {
                        notifyFailure(error);
                    }
                    return;
                }
                String error;
                JSONObject data = jsonData.mJsonData.optJSONObject("data");
                if (data == null) {
                    error = "onRecvUserToken > data is null";
                    Log.e(logTag, error, false);
                    if (!retry(RetryType.USER_TOKEN)) {
                        notifyFailure(error);
                    }
                    return;
                }

                userToken = data.optString("token", null);
                if (userToken == null) {
                    error = "onRecvUserToken > token is null";
                    Log.e(logTag, error, false);
                    if (!retry(RetryType.USER_TOKEN)) {
                        notifyFailure(error);
                    }
                    return;
                }

                // true makes a fresh token be signed with the local clock rather than a stored
                // server time.
                requestJwtService(true);
            }

            @Override
            public void onTimeout(String tag, short sid, short cid) {
                super.onTimeout(tag, sid, cid);
                String error = "onEvent(TCPTimeoutEvent event) > request user token timeout";
                Log.e(logTag, error, false);
                // The timeout callback also clears the flag and reports failure directly, without
                // a retry.
                requesting = false;
                notifyFailure(error);
            }
        });
    }

    /**
     * Returns true only for an HttpException whose JSON body has the code INVALID_TIMESTAMP, and
     * it stores that body's time field for the next signature. An empty or unparsable body returns
     * false.
     */
    private boolean checkInvalidTimestamp(Exception e) {
        if (e == null || !(e instanceof HttpException)) return false;
        HttpException httpException = (HttpException) e;
        String result = httpException.body();
        if (StringUtils.isNotEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String code = jsonObject.optString("code");
                if ("INVALID_TIMESTAMP".equals(code)) {
                    serverTimestamp = jsonObject.optString("time");
                    return true;
                }
                return false;
            } catch (Exception ex) {
                return false;
            }
        }
        return false;
    }

    public static boolean isJwtExpired(Exception e) {
        if (e != null && (e instanceof HttpException)) {
            HttpException httpException = (HttpException) e;
            String body = httpException.body();
            // Any other exception type, including null, counts as not expired.
            return isJwtExpiredMessage(body);
        }
        return false;
    }

    public static boolean isJwtExpiredMessage(String body) {
        if (StringUtils.isNotEmpty(body)) {
            try {
                // A plain substring test on the raw body, with no JSON parsing, and a null or
                // empty body returns false.
                return body.contains("JWT_CLAIM_EXPIRED");
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    public final void start(JwtListener listener) {
        this.listener = listener;
        // Calling start again resets the budget. The budget is shared by both retry kinds, so one
        // start allows at most three retries in total.
        retryCount = 3;//重试次数为3
        requestUserToken();
    }

    public static void clearJwt() {
        jwt = null;
    }

    private boolean retry(RetryType type) {
        // With a budget of 3 the first three failures each retry, and the fourth reports
        // onFailure.
        if (retryCount <= 0) return false;
        retryCount--;
        switch (type) {
            case USER_TOKEN:
                requestUserToken();
                break;
            case JWT_SERVICE:
                requestJwtService(false);
        }
        return true;
    }

    private void notifyFailure(String error) {
        // Unregistering comes before the listener call, so a failed helper receives no further
        // timeout events.
        EventBusHelper.unregister(this);
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    public interface JwtListener {
        void onSuccess();

        void onFailure(String error);
    }
}
