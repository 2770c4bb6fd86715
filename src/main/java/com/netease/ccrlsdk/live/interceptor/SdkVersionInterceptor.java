/*
 * Lets the chain continue only on API 21 or newer, the level where Android added the
 * MediaProjection screen-capture API, and otherwise aborts with the unsupported message.
 */
package com.netease.ccrlsdk.live.interceptor;

import android.os.Build;

import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

/**
 *  检查手机SDK版本 系统版本号API21以上支持录屏
 */

public final class SdkVersionInterceptor implements Interceptor {

    @Override
    public void intercept(InterceptorChain chain) {
        if (Build.VERSION.SDK_INT >= 21) {
            chain.proceed();
        } else {
            chain.abort(
                    StringResources.getString(R.string.ccrlsdk_tip_screen_live_sdk_un_support),
                    true,
                    true);
        }
    }

    @Override
    public void release() {
    }
}
