/*
 * Makes sure the app may draw a floating window before live streaming continues. If the permission
 * is already held, the chain proceeds at once. Otherwise PermissionUtil shows a request with an
 * explanatory message and button text. The chain then resumes from the result callback, or aborts
 * from the result or cancel callback.
 */
package com.netease.ccrlsdk.live.interceptor;

import com.netease.cc.common.log.CLog;
import com.netease.cc.permission.PermissionActivity;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

/**
 * 悬浮窗权限检查
 */

public final class FloatWindowPermissionInterceptor implements Interceptor {

    @Override
    public void intercept(final InterceptorChain chain) {
        if (PermissionUtil.hasFloatWindowPermission(AppContext.getApplication())) {
            // 有权限
            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor 有悬浮窗权限，检查麦克风");
            chain.proceed();
        } else {
            // 没有权限
            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor 没有权限，检查悬浮窗权限");
            // The chain is suspended here: neither proceed nor abort is called until one of the
            // two callbacks fires.
            PermissionUtil.requestFloatWindowPermission(
                    AppContext.getCurrentActivity(),
                    StringResources.getString(R.string.ccrlsdk_toast_permission_float_window_setting_in_app),
                    StringResources.getString(R.string.ccrlsdk_text_permssion_known),
                    new PermissionActivity.ResultCallback() {
                        @Override
                        public void onResult(Boolean success) {
                            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor onRequestPermissionsResult:" + success);
                            if (success.booleanValue()) {
                                chain.proceed();
                            } else {
                                // Denial and cancellation abort the same way, with the second flag
                                // false, unlike the network and room checks.
                                chain.abort("没有悬浮窗权限", false, true);
                            }
                        }
                    },
                    new PermissionActivity.CancelCallback() {
                        @Override
                        public void onCancel() {
                            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor onCancel");
                            chain.abort("没有悬浮窗权限", false, true);
                        }
                    });
        }
    }

    @Override
    public void release() {
    }
}
