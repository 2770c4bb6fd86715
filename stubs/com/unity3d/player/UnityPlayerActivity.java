package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

/**
 * Stand-in for the Unity engine's activity (the host program, not rebuilt): it shows a player
 * with the game's surface focused inside and makes itself the current activity.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        // Unity draws the game in its player view; this stub's surface stays empty.
        SurfaceView surface = new SurfaceView(this);
        surface.setFocusable(true);
        mUnityPlayer.addView(surface);
        setContentView(mUnityPlayer);
        surface.requestFocus();
        UnityPlayer.currentActivity = this;
    }
}
