package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Unity engine's player view (the host program, not rebuilt): it holds the
 * current activity and prints each message the Java side sends to the game's C# objects.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** Every message sent, as printed, for whoever plays the game's part. */
    public static final List<String> messages = new ArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    /**
     * Unity delivers this to the named GameObject's method; the stub only records and prints it.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = "UnitySendMessage " + gameObject + " " + method + " " + message;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println(line);
    }
}
