/*
 * Gates live streaming on real-name verification for a logged-in user. It builds a failure
 * callback that aborts with the server message or a default text, and a success runnable that
 * proceeds. Both go to an AuthService status request when RealNameConfig reports status 0, and to
 * ZhimaAuthHelper otherwise. The chain resumes only through those two callbacks.
 */
package com.netease.ccrlsdk.live.interceptor;

import android.app.Activity;

import com.netease.cc.auth.AuthService;
import com.netease.cc.common.config.RealNameConfig;
import com.netease.cc.common.config.UserConfig;
import com.netease.cc.common.log.CLog;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.resource.StringResources;
import com.netease.cc.utils.string.StringUtils;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.auth.zhimaauth.RealNameAuthObserver;
import com.netease.ccrlsdk.auth.zhimaauth.ZhimaAuthHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 实名认证检查
 */

public final class RealNameInterceptor implements Interceptor {

    @Override
    public void intercept(final InterceptorChain chain) {
        CLog.i("OpenLiveInterceptorChain", "CheckRealNameInterceptor check realName");
        if (!UserConfig.isLogin()) {
            chain.abort(StringResources.getString(R.string.ccrlsdk_tip_unlogin), true, true);
            return;
        }

        ZhimaAuthHelper.AuthCallback authCallback = new ZhimaAuthHelper.AuthCallback() {
            @Override
            public void run() {
                // message comes from the AuthCallback base type; when it is empty, the generic
                // not-verified text is used.
                if (StringUtils.isEmpty(message)) {
                    // Unlike most checks in this package, both failure aborts pass false as the
                    // third flag.
                    chain.abort(StringResources.getString(R.string.ccrlsdk_text_dont_real_name), true, false);
                } else {
                    chain.abort(message, true, false);
                }
            }
        };

        Runnable onSuccess = new Runnable() {
            @Override
            public void run() {
                CLog.d("TAG_REAL_NAME", "CheckRealNameInterceptor: RealName successfully!");
                chain.proceed();
            }
        };

        Activity activity = AppContext.getCurrentActivity();
        // With no usable activity, the method returns without proceed or abort, so nothing
        // continues the chain.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (UserConfig.isLogin()) {
            // Status 0 triggers a fresh status query subscribed on the main thread; any other
            // status goes straight to the local check.
            if (RealNameConfig.getAuthStatus() == 0) {
                CLog.i("TAG_REAL_NAME", "checkAuthAndOpenLive RealNameConfig.getAuthStatus() == 0");
                AuthService.requestAuthStatus().subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new RealNameAuthObserver(activity, authCallback,
                                onSuccess));
            } else {
                ZhimaAuthHelper.checkRealNameAuth(activity, authCallback, onSuccess);
            }
        } else {
            authCallback.run();
        }
    }

    @Override
    public void release() {
    }

}
