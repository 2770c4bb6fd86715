package com.netease.ccrlsdk.live;

/**
 * The live about to open: the room and channel it goes to, the game and title the setting screen
 * gives, and the user's roles that entering the room reports.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
