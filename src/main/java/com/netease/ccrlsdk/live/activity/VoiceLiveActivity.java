/*
 * Reuses the whole setting flow for voice live. It starts with extra tag and cover extras, shows
 * the tags beside the game, and sets screenLive() to false, which picks the voice title and a
 * chain without the screen checks.
 */
package com.netease.ccrlsdk.live.activity;

import android.content.Intent;

/**
 * The voice-live setting screen: as the screen-live one, with the live's tags shown and no
 * screen checks; the cover url goes with the intent.
 */
public class VoiceLiveActivity extends LiveSettingActivity {

    public static void start(String gameType, String gameName, String mainTag, String subTag, String coverUrl) {
        open(VoiceLiveActivity.class, new Intent().putExtra(KEY_GAME_TYPE, gameType).putExtra(KEY_GAME_NAME, gameName)
                .putExtra("main_tag", mainTag).putExtra("sub_tag", subTag).putExtra("cover_url", coverUrl));
    }

    @Override
    protected String gameLine() {
        // For example, game "G" with tags "A" and "B" shows "G  A / B". A missing extra is joined
        // in as the text "null".
        return super.gameLine() + "  " + getIntent().getStringExtra("main_tag") + " / " + getIntent().getStringExtra("sub_tag");
    }

    @Override
    protected boolean screenLive() {
        return false;
    }
}
