/*
 * Keeps one shared record of the live that is about to open. The setting screen and setRoomInfo
 * write its fields, and getLiveInfo packs them into one JSON object for the caller.
 */
package com.netease.ccrlsdk.live;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The live about to open: the room and channel it goes to, the game and title the setting screen
 * gives, and the user's roles that entering the room reports. The game gives the room and channel
 * (the controllers' "setRoomInfo") and reads them back with the rest ("getLiveInfo").
 */
public final class LiveInfoManager {
    private static final LiveInfoManager instance = new LiveInfoManager();
    public int roomId;
    public int channelId;
    public int roleInSubChannel;
    public int roleInRootChannel;
    public String gameType;
    public String gameName;
    private String title;

    public static LiveInfoManager getInstance() {
        return instance;
    }

    public void setRoomInfo(JSONObject room) {
        // Missing keys read as 0, so a room object without roomId or channelId leaves that field
        // at 0 rather than keeping the old value.
        roomId = room.optInt("roomId");
        channelId = room.optInt("channelId");
    }

    public JSONObject getLiveInfo() throws JSONException {
        // org.json drops a key whose value is null, so an unset title or game name is left out of
        // the object instead of appearing as null. The int puts never throw.
        return new JSONObject().put("roomId", roomId).put("channelId", channelId).put("gameType", gameType)
                .put("gameName", gameName).put("title", title).put("roleInSubChannel", roleInSubChannel)
                .put("roleInRootChannel", roleInRootChannel);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
