/*
 * Validates the live setup stored in LiveInfoManager before starting: the title, game type and
 * game name must all be non-empty, and each failure uses the same invalid-live message. It also
 * requires the foreground activity to be a LiveSettingActivity or a VoiceLiveActivity. If it is
 * neither, it posts InvalidPageEvent instead of calling the chain.
 */
package com.netease.ccrlsdk.live.interceptor;

import com.netease.cc.common.log.CLog;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.resource.StringResources;
import com.netease.cc.utils.string.StringUtils;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.event.InvalidPageEvent;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.activity.LiveSettingActivity;
import com.netease.ccrlsdk.live.activity.VoiceLiveActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查直播内容
 */
public final class LiveInfoCheckInterceptor implements Interceptor {

    @Override
    public void intercept(final InterceptorChain chain) {
        // Checks run in order and stop at the first empty field, so each call issues at most one
        // abort.
        if (StringUtils.isEmpty(LiveInfoManager.getInstance().getTitle())) {
            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor 没有标题");
            chain.abort(StringResources.getString(R.string.ccrlsdk_text_live_invalid), true, true);
            return;
        }
        if (StringUtils.isEmpty(LiveInfoManager.getInstance().gameType)) {
            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor 没有游戏分类");
            chain.abort(StringResources.getString(R.string.ccrlsdk_text_live_invalid), true, true);
            return;
        }
        if (StringUtils.isEmpty(LiveInfoManager.getInstance().gameName)) {
            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor 没有游戏名称");
            chain.abort(StringResources.getString(R.string.ccrlsdk_text_live_invalid), true, true);
            return;
        }

        // A null current activity also fails both instanceof tests and takes this branch.
        if ((!(AppContext.getCurrentActivity() instanceof LiveSettingActivity))
                && (!(AppContext.getCurrentActivity() instanceof VoiceLiveActivity))) {
            CLog.i("OpenLiveInterceptorChain", "非LiveSettingActivity或 VoiceLiveActivity，拦截");
            EventBus.getDefault().post(new InvalidPageEvent());
            // Returns without proceed or abort, so the chain is left waiting; InvalidPageEvent is
            // the only signal of this outcome.
            return;
        }

        chain.proceed();
    }

    @Override
    public void release() {
    }

}
