/*
 * Asks the room service for the room's video state and aborts if someone else is already
 * broadcasting there. The query uses the room and channel ids from LiveInfoManager and the tag
 * "CheckIsLivingInterceptor", which release passes to removeRequest to drop the pending query.
 * isRoomLive makes the decision from the response JSON.
 */
package com.netease.ccrlsdk.live.interceptor;

import com.netease.cc.common.log.CLog;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.controller.uinfo.UserInfoController;
import com.netease.cc.utils.resource.StringResources;
import com.netease.cc.utils.string.StringUtils;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.LiveRoomHelper;

import org.json.JSONObject;

/**
 *  检查房间是否已在直播
 */

public final class LivingCheckInterceptor implements Interceptor {

    @Override
    public void intercept(final InterceptorChain chain) {
        CLog.i("OpenLiveInterceptorChain", "CheckIsLivingInterceptor check is living?");
        LiveRoomHelper.getInstance().queryRoomVideoState(
                "CheckIsLivingInterceptor",
                LiveInfoManager.getInstance().roomId,
                LiveInfoManager.getInstance().channelId,
                new TcpResponseHandler() {
                    @Override
                    public void onResponse(String cmd, short seq, short result, JsonData jsonData) {
                        // A null response or body falls through to the abort below, so an
                        // unreadable answer counts as already live.
                        if ((jsonData != null) && (jsonData.mJsonData != null)) {
                            CLog.i("OpenLiveInterceptorChain", "CheckIsLivingInterceptor queryRoomVideoState-->" + jsonData.mJsonData);
                            if (!isRoomLive(jsonData.mJsonData)) {
                                chain.proceed();
                                return;
                            }
                        }
                        chain.abort(StringResources.getString(R.string.ccrlsdk_tips_parameter_config_is_live), true, true);
                    }

                    @Override
                    public void onTimeout(String cmd, short sid, short cid) {
                        super.onTimeout(cmd, sid, cid);
                        CLog.i("OpenLiveInterceptorChain", "CheckIsLivingInterceptor queryRoomVideoState time out");
                        chain.abort(StringResources.getString(R.string.ccrlsdk_tips_time_out), true, true);
                    }
                });
    }

    @Override
    public void release() {
        LiveRoomHelper.getInstance().removeRequest("CheckIsLivingInterceptor");
    }

    /**
     * Returns true only when result is 0, mobileurl is non-empty and the broadcaster ccid differs
     * from the logged-in user's. For example, result 0 with mobileurl set, ccid 100 and an own
     * ccid of 200 gives true. The same reply with an own ccid of 100 gives false, so the user's
     * own stream does not block them.
     */
    static boolean isRoomLive(JSONObject json) {
        boolean state = false;
        try {
            // Defaults to -1, so a missing result key is read as failure and yields false.
            int _result = json.optInt("result", -1);
            if (_result == 0) {
                int curCcid = json.optInt("ccid", -1);
                state = StringUtils.isNotEmpty(json.optString("mobileurl"))
                        && curCcid != StringUtils.toInt(UserInfoController.getInstance().ccid);
            }
        } catch (Exception e) {
            CLog.e("OpenLiveInterceptorChain", "enter room response parse exception-->" + json);
        }
        return state;
    }

}
