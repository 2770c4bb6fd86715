/*
 * Aborts with the reconnect message when the device reports no network connection, and otherwise
 * lets the chain continue.
 */
package com.netease.ccrlsdk.live.interceptor;

import com.netease.cc.common.log.CLog;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.network.NetWorkUtil;
import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

/**
 *  网络检测拦截
 */

public final class NetworkInterceptor implements Interceptor {

    @Override
    public void intercept(InterceptorChain chain) {
        CLog.i("OpenLiveInterceptorChain", "CheckNetworkInterceptor check network:"
                + NetWorkUtil.isNetworkConnected(AppContext.getApplication()));
        // Connectivity is queried again rather than reusing the logged value, so the two could
        // differ if the state changes in between.
        if (!NetWorkUtil.isNetworkConnected(AppContext.getApplication())) {
            chain.abort(StringResources.getString(R.string.ccrlsdk_text_network_reconnect), true, true);
        } else {
            chain.proceed();
        }
    }

    @Override
    public void release() {
    }
}
