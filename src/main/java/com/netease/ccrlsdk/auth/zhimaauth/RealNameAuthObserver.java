/*
 * Receives the server's real-name status as a JSON object, stores it in RealNameConfig, and then
 * runs the same check ZhimaAuthHelper runs. A passed check therefore leads to onSuccess, and any
 * other status, or a failed request, leads to the callback.
 */
package com.netease.ccrlsdk.auth.zhimaauth;

import android.app.Activity;

import com.netease.cc.common.config.RealNameConfig;
import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Takes the server's real-name status: keeps it, then checks it; a failed request tells the
 * callback that the network failed.
 */
public final class RealNameAuthObserver implements Observer<JSONObject> {
    private final Activity activity;
    private final ZhimaAuthHelper.AuthCallback callback;
    private final Runnable onSuccess;

    public RealNameAuthObserver(Activity activity, ZhimaAuthHelper.AuthCallback callback, Runnable onSuccess) {
        this.activity = activity;
        this.callback = callback;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(JSONObject status) {
        // Keys that are missing read as 0 and false. For example, {"status":1,"adult":true} stores
        // 1 and true, which the check then passes, while {} stores 0 and false and goes to the
        // callback.
        RealNameConfig.setAuthStatus(status.optInt("status"), status.optBoolean("adult"));
        // The status must be stored before this call, because the check reads RealNameConfig
        // rather than the JSON it was given.
        ZhimaAuthHelper.checkRealNameAuth(activity, callback, onSuccess);
    }

    @Override
    public void onError(Throwable e) {
        // The message is set before run so that the callback can show it; on the onNext path,
        // message is not touched and keeps whatever value it had.
        callback.message = StringResources.getString(R.string.ccrlsdk_tips_err_net);
        callback.run();
    }

    @Override
    public void onComplete() {
    }
}
