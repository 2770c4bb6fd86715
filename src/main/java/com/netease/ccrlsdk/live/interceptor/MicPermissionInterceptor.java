/*
 * Checks microphone access before live streaming continues: first the declared RECORD_AUDIO
 * permission, then, through PermissionChecker, whether recording actually works. If the microphone
 * is in use elsewhere, it only shows a toast. If access is missing, it launches a permission
 * screen, with a different entry point before API 23 and from API 23 on. The decision to proceed
 * or abort is made in the same call from the local flag, so a permission request started here does
 * not resume the chain.
 */
package com.netease.ccrlsdk.live.interceptor;

import android.Manifest;
import android.app.Application;
import android.os.Build;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.ui.ToastHelper;
import com.netease.cc.permission.PermissionActivity;
import com.netease.cc.permission.PermissionChecker;
import com.netease.cc.permission.PermissionUtil;
import com.netease.cc.permission.callback.DefaultPermissionCallback;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.resource.StringResources;
import com.netease.ccrecordlivesdk.R;

/**
 * 检查麦克风权限
 */

public final class MicPermissionInterceptor implements Interceptor {

    @Override
    public void intercept(final InterceptorChain chain) {
        Application application = AppContext.getApplication();
        // The instance hash code serves as the request code handed to the API 23 permission
        // screen.
        long requestCode = this.hashCode();
        //检测是否有录音权限,若没有权限则选择使用后续流程提示用户
        boolean hasAudioRecordPermission = PermissionUtil.hasPermissions(application, new String[]{Manifest.permission.RECORD_AUDIO}, true);
        if (hasAudioRecordPermission) {
            // A granted permission can still fail to record, so a live check narrows the flag.
            hasAudioRecordPermission = PermissionChecker.canRecordAudio();
            CLog.i("checkMicPermission", "有权限，是否能录音:" + hasAudioRecordPermission);
        }
        if (!hasAudioRecordPermission && PermissionChecker.isMicOccupied()) {
            CLog.i("checkMicPermission", "麦克风被占用");
            ToastHelper.show(application, StringResources.getString(R.string.ccrlsdk_handle_cant_use_mic), 1);
            hasAudioRecordPermission = false;
        } else if (!hasAudioRecordPermission) {
            // API 23 is where Android added runtime permission requests, hence the split.
            if (Build.VERSION.SDK_INT >= 23) {
                CLog.i("checkMicPermissionAndApply", "startActivityFor23");
                PermissionActivity.startActivityFor23(application, requestCode,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        new int[]{
                                4
                        });
            } else {
                CLog.i("checkMicPermissionAndApply", "checkMicPermissionAndApply startActivityForOld");
                PermissionActivity.startActivityForOld(application,
                        new int[]{
                                4
                        },
                        null,
                        new DefaultPermissionCallback());
            }
        } else {
            CLog.i("checkMicPermissionAndApply", "setMicPermissionsApplySuccess true");
            // AppConfig records success only on the path where both checks passed.
            AppConfig.setMicPermissionsApplySuccess(true);
        }

        if (hasAudioRecordPermission) {
            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor 有麦克风权限");
            chain.proceed();
        } else {
            CLog.i("OpenLiveInterceptorChain", "CheckPermissionInterceptor 没有麦克风权限");
            chain.abort("没有麦克风权限", false, true);
        }
    }

    @Override
    public void release() {
    }

}
