/*
 * Asks the room service to enter the room and channel held by LiveInfoManager, and continues the
 * chain only on a zero result. On success it copies the user's role in the sub-channel and the
 * root channel into LiveInfoManager and posts EnterRoomEvent(1). On a non-zero result, a missing
 * payload or a timeout it posts EnterRoomEvent(2) and aborts. The request is registered under the
 * tag "EnterRoomInterceptor", which release passes to removeRequest, so the two strings must
 * match.
 */
package com.netease.ccrlsdk.live.interceptor;

import com.netease.cc.common.log.CLog;
import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.utils.resource.StringResources;
import com.netease.cc.utils.string.StringUtils;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.LiveRoomHelper;
import com.netease.ccrlsdk.live.model.EnterRoomEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 去进房间
 */

public final class EnterRoomInterceptor implements Interceptor {
    @Override
    public void intercept(final InterceptorChain chain) {
        CLog.i("OpenLiveInterceptorChain", "EnterRoomInterceptor enterRoom");
        LiveRoomHelper.getInstance().enterRoom(
                "EnterRoomInterceptor",
                LiveInfoManager.getInstance().roomId,
                LiveInfoManager.getInstance().channelId,
                new TcpResponseHandler() {
                    @Override
                    public void onResponse(String cmd, short seq, short result, JsonData jsonData) {
                        // Default reason, kept when the response or its JSON body is null.
                        String reason = "请求进房间失败";
                        if ((jsonData != null) && (jsonData.mJsonData != null)) {
                            CLog.i("OpenLiveInterceptorChain", "enterRoom-->" + jsonData.mJsonData);
                            // optInt yields 0 when "result" is absent, so a body without that key
                            // is treated as success.
                            if (jsonData.mJsonData.optInt("result") == 0) {
                                String role = jsonData.mJsonData.optString("role_in_current_subcid");
                                String rootRole = jsonData.mJsonData.optString("role_in_rootcid");
                                // A role is overwritten only when the server sent a non-empty
                                // value, so an absent field keeps the previous role.
                                if (StringUtils.isNotEmpty(role)) {
                                    LiveInfoManager.getInstance().roleInSubChannel = StringUtils.toInt(role);
                                }
                                if (StringUtils.isNotEmpty(rootRole)) {
                                    LiveInfoManager.getInstance().roleInRootChannel = StringUtils.toInt(rootRole);
                                }
                                EventBus.getDefault().post(new EnterRoomEvent(1));
                                chain.proceed();
                                return;
                            } else {
                                // optString returns an empty string when "reason" is absent, so
                                // the abort may carry an empty message.
                                reason = jsonData.mJsonData.optString("reason");
                            }
                        }

                        EventBus.getDefault().post(new EnterRoomEvent(2));
                        chain.abort(reason, true, true);
                    }

                    @Override
                    public void onTimeout(String cmd, short sid, short cid) {
                        super.onTimeout(cmd, sid, cid);
                        CLog.i("OpenLiveInterceptorChain", "EnterRoomInterceptor enterRoom time out");
                        EventBus.getDefault().post(new EnterRoomEvent(2));
                        chain.abort(StringResources.getString(R.string.ccrlsdk_tips_time_out), true, true);
                    }
                });
    }

    @Override
    public void release() {
        CLog.i("OpenLiveInterceptorChain", "EnterRoomInterceptor remove");
        LiveRoomHelper.getInstance().removeRequest("EnterRoomInterceptor");
    }
}
