/*
 * Requires both a connected TCP client and a logged-in LoginController before live streaming
 * continues. On failure, the message depends on which part is missing. No connection gives the
 * reconnect text, while a live connection without login gives a wait-and-retry text.
 */
package com.netease.ccrlsdk.live.interceptor;

import com.netease.cc.common.log.CLog;
import com.netease.cc.common.tcp.TCPClient;
import com.netease.cc.controller.login.LoginController;
import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

/**
 * 检查登录状态
 */

public final class TcpLoginInterceptor implements Interceptor {

    @Override
    public void intercept(InterceptorChain chain) {
        CLog.i("OpenLiveInterceptorChain", "CheckTcpAndLoginInterceptor check tcp and login state");
        if ((TCPClient.getInstance().isConnected())
                && (LoginController.getInstance().loggedIn)) {
            CLog.i("OpenLiveInterceptorChain", "CheckTcpAndLoginInterceptor check ok");

            chain.proceed();
        } else {
            CLog.i("OpenLiveInterceptorChain", "CheckTcpAndLoginInterceptor check，but tcp is connected ? "
                    + TCPClient.getInstance().isConnected() + " or is login ? " + LoginController.getInstance().loggedIn);

            // Connection state is read again here, so a reconnect between the two reads picks the
            // login message.
            if (!TCPClient.getInstance().isConnected()) {
                chain.abort(StringResources.getString(R.string.ccrlsdk_text_network_reconnect), true, true);
            } else {
                chain.abort("正在连接服务器，请稍后再试", true, true);
            }
        }
    }

    @Override
    public void release() {
    }
}
