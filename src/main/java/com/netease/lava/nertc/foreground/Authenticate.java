/*
 * Checks an app key against a configuration server on a background thread. It posts the key and
 * SDK version as a form and parses the JSON reply. A reply with code 200 whose data array contains
 * AUTHENTICATE_CODE makes the callback report false, and any code-200 reply ends the loop. Each
 * attempt disconnects, pauses for TIME_OUT and then uses one of the RETRY_NUM tries. One shared
 * instance is kept until release clears it, and release also sets the volatile stop flag that the
 * loop reads.
 */
package com.netease.lava.nertc.foreground;

import android.text.TextUtils;

import com.netease.lava.webrtc.Logging;
import com.netease.yunxin.lite.util.ContextUtils;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Authenticate extends Thread {

    public static final String TAG = "Authenticate";

    public static final int AUTHENTICATE_CODE = 1999;

    public static final String kRtcDot = "-";

    public static final int RETRY_NUM = 3;

    public static final int TIME_OUT = 8 * 1000;

    /** The setting (a system property) that points the check at another config server's URL. */
    public static final String CONFIG_SERVER_PROPERTY = "nertc.config.server";

    /**
     * Volatile because release may set it from another thread while run polls it. The loop reads
     * it only between attempts, so an attempt already in progress still finishes, including its
     * pause.
     */
    public volatile boolean stop = false;

    private final String appKey;

    private AuthenticateCallback callback;

    private int retryNum;

    /**
     * Once this is set, getInstance ignores its arguments. A later caller with another key or
     * callback gets this same object until release sets it back to null.
     */
    private static Authenticate instance;

    private Authenticate(String appKey, AuthenticateCallback callback) {
        this.appKey = appKey;
        this.callback = callback;
        retryNum = RETRY_NUM;
    }

    public static Authenticate getInstance(String appKey, AuthenticateCallback callback) {
        if (instance == null) {
            instance = new Authenticate(appKey, callback);
        }
        return instance;
    }

    @Override
    public void run() {
        super.run();
        while (!stop) {
            // Retries are counted down in the finally block. Once they reach zero, run returns
            // even though stop was never set.
            if (retryNum <= 0) {
                return;
            }
            HttpURLConnection httpURLConnection = null;
            InputStream is = null;
            try {
                // The server address is looked up again on every attempt, so a system property set
                // between retries applies to the next try.
                URL url = new URL(getSDKConfigServer());
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
                httpURLConnection.setRequestProperty("Charset", "UTF-8");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setUseCaches(false);
                // Only the connect timeout is set; TIME_OUT is 8 * 1000 ms, i.e. eight seconds.
                httpURLConnection.setConnectTimeout(TIME_OUT);
                httpURLConnection.connect();
                // 封装参数
                StringBuffer params = new StringBuffer();
                params.append("appkey").append("=").append(appKey);
                params.append("&");
                params.append("sdkVersion").append("=").append("5.6.50-2600-9870a4c155");

                // 获取URLConnection对象对应的输出流
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(httpURLConnection.getOutputStream(), StandardCharsets.UTF_8));
                bufferedWriter.write(params.toString());
                bufferedWriter.close();
                // The response code is read only after the writer is closed, so the whole form
                // body has been sent. A non-200 status leaves stop false, and the loop tries
                // again.
                int response = httpURLConnection.getResponseCode();
                if (response == HttpURLConnection.HTTP_OK) {
                    is = httpURLConnection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int len;
                    StringBuilder sb = new StringBuilder();
                    while ((len = is.read(buffer)) != -1) {
                        sb.append(new String(buffer, 0, len, StandardCharsets.UTF_8));
                    }
                    String data = sb.toString();
                    // An empty body, or one that fails to parse as JSON, also leaves stop false,
                    // so the check is repeated.
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optInt gives 0 when "code" is missing, so only an explicit 200 ends the
                        // checks.
                        if (jsonObject != null && jsonObject.optInt("code") == 200) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // getInt throws JSONException for an entry that is not a
                                    // number. The outer catch then logs a network error and the
                                    // attempt is repeated.
                                    if (AUTHENTICATE_CODE == jsonArray.getInt(i)) {
                                        if (callback != null) {
                                            // Example: data [5, 1999] calls result(false) once and
                                            // leaves the loop. With data [] or no matching entry
                                            // the callback is never called.
                                            callback.result(false);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Any code-200 reply stops further checks, whether or not a matching
                            // code was found.
                            stop = true;
                        }
                    }
                }
            } catch (Exception e) {
                Logging.i(TAG, "auth check failed, reason " + "network error.");
            } finally {
                // Every attempt ends with cleanup, a pause and one used retry
                try {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                    if (is != null) {
                        is.close();
                    }
                    // The pause also runs after a successful reply, so run returns about eight
                    // seconds after the last response. An interrupt here skips the retryNum
                    // decrement.
                    Thread.sleep(TIME_OUT);
                    retryNum--;
                } catch (Exception ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    private String getSDKConfigServer() {
        // A system property that is set overrides both built-in endpoints. Otherwise the debug
        // flag from ContextUtils chooses between the test and production addresses.
        String url = System.getProperty(CONFIG_SERVER_PROPERTY);
        if (url != null) {
            return url;
        }
        if (ContextUtils.getDebug()) {
            url = "http://webtest.rtc-config.example/nrtcproxy/nrtc/getSdkConfig.action";
        } else {
            // 上线
            url = "https://rtc-config.example/nrtc/getSdkConfig.action";
        }
        return url;
    }

    /**
     * The running thread finishes its current attempt. If the callback is cleared mid-check, the
     * null test in run skips calling it.
     */
    public void release() {
        stop = true;
        instance = null;
        callback = null;
    }

    public interface AuthenticateCallback {
        /**
         * Called on the checking thread, not on the caller's thread. The code here only ever
         * passes false.
         */
        void result(boolean pass);
    }
}
