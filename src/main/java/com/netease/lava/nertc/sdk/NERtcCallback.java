/*
 * Declares the base channel and user events an app implements. None has a default body, so every
 * implementer must supply all of them, including both forms of user join and user leave.
 */
package com.netease.lava.nertc.sdk;

/**
 * NERtc 基础回调: channel and user events. {@link NERtcCallbackEx} adds the rest.
 */
public interface NERtcCallback {
    void onJoinChannel(int result, long channelId, long elapsed, long uid);

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    /**
     * This overload adds the joining user's extra info. Implementers must handle both forms.
     */
    void onUserJoined(long uid, NERtcUserJoinExtraInfo joinExtraInfo);

    void onUserLeave(long uid, int reason);

    void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo leaveExtraInfo);

    void onDisconnect(int reason);

    void onClientRoleChange(int oldRole, int newRole);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);
}
