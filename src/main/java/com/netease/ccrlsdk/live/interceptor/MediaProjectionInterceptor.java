/*
 * Requests screen-capture permission from the system before live streaming continues. intercept
 * stores a callback and the MediaProjectionManager in the shared ProjectionConfig singleton, then
 * starts the system capture dialog from the current activity with request code 1. This class never
 * calls onGranted itself, so the code that receives that activity result must invoke the stored
 * callback. Two static flags tie intercept, release and postProjectionFailure together, so a
 * failure event is posted only while a request is outstanding.
 */
package com.netease.ccrlsdk.live.interceptor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;

import com.netease.cc.common.config.ProjectionConfig;
import com.netease.cc.common.log.CLog;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.live.model.LiveChainEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 检查录屏权限
 */

public final class MediaProjectionInterceptor implements Interceptor {

    /**
     * Static, so every instance shares it. It is reset to false at the start of each intercept and
     * set to true whenever an outcome has been handled.
     */
    private static boolean projectionFailed = false;
    /**
     * True from intercept until release; postProjectionFailure does nothing outside that window.
     */
    private static boolean awaitingProjection = false;

    @Override
    public void intercept(final InterceptorChain chain) {
        projectionFailed = false;
        awaitingProjection = true;
        CLog.i("OpenLiveInterceptorChain", "CheckMediaProjectionInterceptor check MediaProjection");
        if (AppContext.getCurrentActivity() != null) {
            ProjectionConfig projectionConfig = ProjectionConfig.getInstance();
            Activity activity = AppContext.getCurrentActivity();
            projectionConfig.projectionCallback = new ProjectionConfig.ProjectionCallback() {

                @Override
                public void onGranted() {
                    projectionFailed = true;
                    chain.proceed();
                }

                @Override
                public void onDenied() {
                    projectionFailed = true;
                    chain.abort(StringResources.getString(R.string.ccrlsdk_tip_need_media_projection), true, true);
                }
            };
            projectionConfig.mediaProjectionManager = (MediaProjectionManager) AppContext.getApplication()
                    .getSystemService("media_projection");
            // Without a manager, the denial callback runs at once and aborts the chain with the
            // projection message.
            if (projectionConfig.mediaProjectionManager == null) {
                CLog.i("OpenLiveInterceptorChain",
                        "CheckMediaProjectionInterceptor requestMediaProjection, mMediaProjectionManager is NULL");
                projectionConfig.projectionCallback.onDenied();
                return;
            }
            Intent intent = projectionConfig.mediaProjectionManager.createScreenCaptureIntent();
            if (activity != null) {
                try {
                    activity.startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            projectionFailed = true;
            chain.abort(StringResources.getString(R.string.ccrlsdk_tip_need_media_projection), true, true);
        }
    }

    @Override
    public void release() {
        awaitingProjection = false;
    }

    /**
     * Posts LiveChainEvent(2) with a retry message only when intercept is waiting, no outcome has
     * been handled and ProjectionConfig still holds no MediaProjection.
     */
    public static void postProjectionFailure() {
        if (!projectionFailed && awaitingProjection) {
            if (ProjectionConfig.getInstance().mediaProjection == null) {
                CLog.i("OpenLiveInterceptorChain", "checkMediaProjectionPermission, but mediaProjection is null");
                LiveChainEvent event = new LiveChainEvent(2);
                event.reason = "获取录屏权限失败，请重试";
                EventBus.getDefault().post(event);
            }
        }
    }
}
