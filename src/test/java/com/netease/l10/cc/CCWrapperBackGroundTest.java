/*
 * Checks the background video player, which adds a view layer to the game activity's content and
 * passes frames to Unity through bufferAddress. show() loads the shared test video, places the
 * layer below or above the game, then runs the main looper and the GL thread shadow so the layer
 * is laid out and playing. Close removes the layer. Whether Unity keeps the last front buffer
 * depends on whether the layer was on top.
 */
package com.netease.l10.cc;

import static com.netease.l10.cc.CCWrapperTest.VIDEO;
import static com.netease.l10.cc.CCWrapperTest.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.example.addressbuffer.bufferAddress;
import com.gallafen.pm02.RxTx;
import com.unity3d.player.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnityHost.GlThread.class)
public class CCWrapperBackGroundTest {
    private ViewGroup content;

    @Before
    public void launch() {
        Activity activity = Robolectric.buildActivity(RxTx.class).setup().get();
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        content = activity.findViewById(android.R.id.content);
    }

    private CCWrapperBackGroundV3 show(boolean top) {
        CCWrapperBackGroundV3 player = new CCWrapperBackGroundV3();
        player.SetInfo(VIDEO, "", "", 0, "", "", "", false, "", false, false, true);
        player.SetBackGroundTop(top);
        player.ShowPlayerBackGround(null, true);
        // Ten milliseconds of main-looper time and then two GL frames are needed before the layer
        // is playing and has a frame ready to swap.
        idle(10);
        UnityHost.GlThread.frames(2);
        return player;
    }

    @Test
    public void theVideoLayerPlaysAndItsFramesReachUnity() {
        CCWrapperBackGroundV3 player = show(false);
        // The content holds the game's own view plus the video layer.
        assertEquals(2, content.getChildCount());
        assertTrue(player.IsPlaying());
        assertNull(player.GetOpenglVersion());
        player.SwapData();
        View layer = content.getChildAt(1);
        // A frame is 4 bytes per pixel at the layer's size, so after SwapData the first front
        // plane is width × height × 4 bytes long.
        assertEquals(layer.getWidth() * layer.getHeight() * 4, bufferAddress.front(player.GetCode())[0].length);
        player.Close();
        // After Close, one GL frame and then the main looper must run before the layer is gone and
        // the front buffer is cleared.
        UnityHost.GlThread.frames(1);
        idle(10);
        assertEquals(1, content.getChildCount());
        assertFalse(player.IsPlaying());
        assertNull(bufferAddress.front(player.GetCode()));
    }

    @Test
    public void aLayerOnTopLeavesUnityItsLastFrame() {
        CCWrapperBackGroundV3 player = show(true);
        player.SwapData();
        player.Close();
        UnityHost.GlThread.frames(1);
        assertFalse(player.IsPlaying());
        // With the layer on top, Close keeps the last front buffer, so Unity still has a frame to
        // show.
        assertNotNull(bufferAddress.front(player.GetCode()));
    }

    @Test
    public void theVideoFitsTheScreenOrTheGamesHelper() {
        CCWrapperBackGroundV3 player = new CCWrapperBackGroundV3();
        player.SetInfo(VIDEO, "", "", 0, "", "", "", false, "", false, false, true);
        player.Load();
        // Worked case: scaled to cover a 160x160 screen, the 16x8 video becomes 320x160, so half
        // its width shows, starting a quarter of the way in ({0.5, 1, 0.25, 0}). For 64x8 it
        // becomes 64x32, so a quarter of its height shows, starting at 0.375.
        player.SetScreenSize(160, 160);
        assertArrayEquals(new float[]{0.5f, 1, 0.25f, 0}, player.GetScaleAndOffset(), 1e-6f);
        player.SetScreenSize(64, 8);
        assertArrayEquals(new float[]{1, 0.25f, 0, 0.375f}, player.GetScaleAndOffset(), 1e-6f);
        // A helper passed to ShowPlayerBackGround replaces that fit. It receives the video's size,
        // here 16 and 8, and its array is returned unchanged.
        player.ShowPlayerBackGround((w, h) -> new float[]{w, h, 0, 0}, false);
        assertArrayEquals(new float[]{16, 8, 0, 0}, player.GetScaleAndOffset(), 1e-6f);
    }
}
