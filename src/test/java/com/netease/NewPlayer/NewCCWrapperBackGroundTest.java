/*
 * Runs the background player inside a Robolectric activity and checks its frame handoff to Unity.
 * The player is given a local y4m file, shown, and stepped by the shadow GL thread until it
 * reports playing; its layer is then the content view's second child. The test takes the read lock
 * and checks that a SwapData thread blocks while the data width is still zero. Once the lock is
 * released, the swapped frame must match the layer view's size. Closing removes the layer, which
 * leaves one child in the content view.
 */
package com.netease.NewPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.pm02.RxTx;
import com.unity3d.player.UnityHost;

import java.nio.ByteBuffer;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnityHost.GlThread.class)
public class NewCCWrapperBackGroundTest {
    @Test
    public void theLayerPlaysAndUnityReadsItsFramesUnderTheReadLock() throws Exception {
        Activity activity = Robolectric.buildActivity(RxTx.class).setup().get();
        shadowOf(activity).setCurrentFocus(activity.getWindow().getCurrentFocus());
        ViewGroup content = activity.findViewById(android.R.id.content);
        NewCCWrapperBackGround player = new NewCCWrapperBackGround();
        player.SetInfo("stubs/com/unity3d/player/video.y4m", "", "", 0, "", "", "", false, "", false, false, true);
        player.ShowPlayerBackGround(null, true);
        // The main looper is idled before GL frames are stepped, so anything the player posted
        // there has run by the time the layer is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        UnityHost.GlThread.frames(2);
        assertTrue(player.IsPlaying());
        View layer = content.getChildAt(1);

        player.RLock();
        Thread swap = new Thread(player::SwapData);
        swap.start();
        // join(200) returns with the thread still alive, which shows SwapData waits for the reader
        // to let go rather than writing while the lock is held.
        swap.join(200);
        assertTrue(swap.isAlive());
        assertEquals(0, player.getDataWidth());
        player.RUnlock();
        swap.join();
        player.RLock();
        assertEquals(layer.getWidth(), player.getDataWidth());
        assertEquals(layer.getHeight(), player.getDataHeight());
        ByteBuffer pixels = ByteBuffer.allocateDirect(16);
        player.getData(pixels);
        player.RUnlock();
        // destroyData is called only after RUnlock; the zero height afterwards shows the data was
        // dropped.
        player.destroyData();
        assertEquals(0, player.getDataHeight());

        player.Close();
        UnityHost.GlThread.frames(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(1, content.getChildCount());
        assertFalse(player.IsPlaying());
    }
}
