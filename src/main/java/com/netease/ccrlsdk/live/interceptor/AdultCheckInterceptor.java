/*
 * Lets the open-live chain continue only when AuthHelper reports the user as an adult, and
 * otherwise aborts with the age-limit message.
 */
package com.netease.ccrlsdk.live.interceptor;

import com.netease.cc.auth.AuthHelper;
import com.netease.cc.common.log.CLog;
import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

/**
 * 检查是否成年
 */

public final class AdultCheckInterceptor implements Interceptor {

    @Override
    public void intercept(InterceptorChain chain) {
        CLog.i("OpenLiveInterceptorChain", "CheckIsAdultInterceptor check isAdult:" + AuthHelper.isAdult());
        if (AuthHelper.isAdult()) {
            chain.proceed();
        } else {
            // Both flags are true for this refusal, as in the other hard-failure checks.
            chain.abort(StringResources.getString(R.string.ccrlsdk_tips_age_limit), true, true);
        }
    }

    @Override
    public void release() {
    }
}
