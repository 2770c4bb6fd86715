/*
 * Sends the current live title to the server for validation and continues only when the reply
 * approves it, aborting on rejection or on a request error.
 */
package com.netease.ccrlsdk.live.interceptor;

import com.netease.cc.common.log.CLog;
import com.netease.cc.common.okhttp.callback.ResultCallback;
import com.netease.cc.common.request.HttpRequest;
import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.live.LiveInfoManager;

import org.json.JSONObject;

/**
 * 标题检测
 */

public final class TitleValidateInterceptor implements Interceptor {
    @Override
    public void intercept(final InterceptorChain chain) {
        HttpRequest.checkValidateTitle(
                LiveInfoManager.getInstance().getTitle(),
                new ResultCallback() {
                    @Override
                    public void onResponse(Object result, int id) {
                        JSONObject json = (JSONObject) result;
                        CLog.i("OpenLiveInterceptorChain", "CheckValidateTitleInterceptor checkValidateTitle-->" + json);
                        // Approval means the reply holds a true boolean keyed by the title itself,
                        // and optBoolean gives false for a missing key. For the title "abc", a
                        // reply of {"abc": true} proceeds and {} aborts. The title is read again
                        // here, so a title changed while the request was in flight is looked up
                        // under the new value.
                        if (json != null && json.optBoolean(LiveInfoManager.getInstance().getTitle())) {
                            chain.proceed();
                        } else {
                            chain.abort(StringResources.getString(R.string.ccrlsdk_title_un_validate), true, true);
                        }
                    }

                    @Override
                    public void onError(Exception e, int id) {
                        CLog.i("OpenLiveInterceptorChain", "CheckValidateTitleInterceptor checkValidateTitle error-->" + e.toString());
                        chain.abort(StringResources.getString(R.string.ccrlsdk_tips_err_net), true, true);
                    }
                });
    }

    @Override
    public void release() {
    }
}
