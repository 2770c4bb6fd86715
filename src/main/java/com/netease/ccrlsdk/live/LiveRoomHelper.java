/*
 * Builds the room requests as JsonData and sends them through TcpHelper under one service id with
 * a command id for each request. room() adds the shared room and channel fields, enterRoom adds
 * the user's ccid on top, and removeRequest drops whatever is still pending under a tag.
 */
package com.netease.ccrlsdk.live;

import com.netease.cc.common.tcp.JsonData;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.cc.common.tcp.helper.TcpResponseHandler;
import com.netease.cc.controller.uinfo.UserInfoController;
import com.netease.cc.utils.string.StringUtils;

import org.json.JSONException;

/**
 * The room requests over the CC TCP connection, each sent with a timeout under the caller's tag.
 */
public final class LiveRoomHelper {
    /**
     * These are the service and command ids passed straight to TcpHelper.send; both requests share
     * SID_ROOM.
     */
    public static final short SID_ROOM = 512;
    public static final short CID_ENTER_ROOM = 1;
    public static final short CID_ROOM_VIDEO_STATE = 2;
    private static final LiveRoomHelper instance = new LiveRoomHelper();

    public static LiveRoomHelper getInstance() {
        return instance;
    }

    /** Enters the room's channel as the logged-in user; the answer holds the user's roles. */
    public void enterRoom(String tag, int roomId, int channelId, TcpResponseHandler handler) {
        // The keys here are lowercase ("roomid", "channelid"), unlike the camelCase keys
        // LiveInfoManager reads and writes.
        JsonData data = room(roomId, channelId);
        // The ccid is read from UserInfoController at send time, so the request goes out as
        // whichever user is logged in at that moment.
        put(data, "ccid", StringUtils.toInt(UserInfoController.getInstance().ccid));
        TcpHelper.getInstance().send(tag, SID_ROOM, CID_ENTER_ROOM, data, true, false, handler);
    }

    /** Asks whether the room is streaming: mobileurl and the streamer's ccid. */
    public void queryRoomVideoState(String tag, int roomId, int channelId, TcpResponseHandler handler) {
        TcpHelper.getInstance().send(tag, SID_ROOM, CID_ROOM_VIDEO_STATE, room(roomId, channelId), true, false, handler);
    }

    /**
     * Passing the same tag that enterRoom or queryRoomVideoState was sent with drops every request
     * still pending under it.
     */
    public void removeRequest(String tag) {
        TcpHelper.getInstance().removeRequest(tag);
    }

    private static JsonData room(int roomId, int channelId) {
        // A fresh JsonData is obtained on each call, so the two requests never share a payload.
        JsonData data = JsonData.obtain();
        put(data, "roomid", roomId);
        put(data, "channelid", channelId);
        return data;
    }

    /**
     * JSONException is caught here so that callers can build payloads without a try block of their
     * own.
     */
    private static void put(JsonData data, String key, int value) {
        try {
            data.mJsonData.put(key, value);
        } catch (JSONException e) {
            // a name and an int always go in
        }
    }
}
