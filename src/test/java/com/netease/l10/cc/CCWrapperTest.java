/*
 * Checks the CC video players against a 16x8, 20-frame test stream played at ten frames a second.
 * It covers timing through pause, speed, seek and loop; error reporting to Unity; rendition names;
 * statistics sent over HTTP at the end of a stream; and the paths by which frames reach Unity.
 * Playback advances with main-looper time, so idle(ms) moves the player's clock. VIDEO, idle and
 * load are shared with the background player tests.
 */
package com.netease.l10.cc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.EasyMovieTexture.EasyMovieTexture;
import com.example.addressbuffer.bufferAddress;
import com.gallafen.pm02.RxTx;
import com.unity3d.player.UnityPlayer;

import host.FileServer;
import host.ReportServer;

import java.io.File;
import java.net.URLEncoder;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.danmaku.cc.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class CCWrapperTest {
    /** 16x8, 10 frames a second, 20 frames; frame n has luma 12n + x. */
    static final String VIDEO = "stubs/com/unity3d/player/video.y4m";

    @Before
    public void launch() {
        Robolectric.buildActivity(RxTx.class).setup();
        // UnityPlayer.messages is static, so messages left by earlier tests are cleared before
        // each test.
        UnityPlayer.messages.clear();
    }

    static void idle(long ms) {
        // Runs the main looper through the given amount of simulated time. The players advance by
        // this clock, not by wall time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends CCWrapper> T load(T player, String url, String src, boolean fromAssets) {
        // Every player loaded through this helper gets the same settings apart from url, src and
        // fromAssets. Its last setting is always true.
        player.SetInfo(url, src, "urs", 1, "sid", "720p", "", false, "", fromAssets, false, true);
        player.Load();
        return player;
    }

    @Test
    public void playsPausesSeeksAndLoopsTheStream() {
        CCWrapperOpenGL player = load(new CCWrapperOpenGL(), VIDEO, "", false);
        assertTrue(player.IsPlaying());
        assertFalse(player.IsError());
        // 20 frames at 10 frames a second gives 2000 ms.
        assertEquals(2000, player.GetWholeTime());
        idle(500);
        assertEquals(500, player.GetCurrentTime());
        player.Pause();
        idle(300);
        // While the player is paused, 300 ms of looper time does not move the position.
        assertEquals(500, player.GetCurrentTime());
        player.Resume();
        player.SetSpeed(2);
        idle(250);
        // At speed 2, 250 ms of looper time plays 500 ms of video: 500 + 500 = 1000.
        assertEquals(1000, player.GetCurrentTime());
        player.Seek(0.25f);
        // Seek takes a fraction of the whole time: 0.25 × 2000 = 500.
        assertEquals(500, player.GetCurrentTime());
        player.SetLoop(true);
        idle(2000);
        assertTrue(player.IsPlaying());
        // Speed is still 2, so 2000 ms plays 4000 ms of video. From 500 that wraps around twice
        // and lands back at 500.
        assertEquals(500, player.GetCurrentTime());
        player.SetLoop(false);
        idle(2000);
        assertFalse(player.IsPlaying());
        // With loop off, playback stops at the end and the position stays at the whole time.
        assertEquals(2000, player.GetCurrentTime());
        player.Stop();
        // After Stop the whole time reads 0.
        assertEquals(0, player.GetWholeTime());
        assertFalse(player.GetIsMediaCodec());
    }

    @Test
    public void aStreamThatCannotBeOpenedIsAnErrorForUnity() {
        // fromAssets is true and no such asset exists, so the load fails at once. The VideoError
        // message reaches Unity only after the looper runs.
        CCWrapperOpenGL player = load(new CCWrapperOpenGL(), "missing.y4m", "", true);
        assertTrue(player.IsError());
        assertFalse(player.IsPlaying());
        idle(10);
        assertEquals("UnitySendMessage CCPlayer VideoError ", UnityPlayer.messages.get(0));
    }

    @Test
    public void aCcStreamTellsItsRenditions() {
        // A non-empty src gives a stream whose rendition list is each name followed by a comma,
        // here the single 720p.
        CCWrapperOpenGL player = load(new CCWrapperOpenGL(), VIDEO, "game", false);
        idle(10);
        assertEquals("720p", player.GetVbrName());
        assertEquals("720p,", player.GetVbrList());
    }

    @Test
    public void aNetworkStreamSendsItsStatisticsAtItsEnd() throws Exception {
        ReportServer stats = new ReportServer(200);
        // The statistics host is read from a system property, which is cleared in finally so later
        // tests do not see it.
        System.setProperty(IjkMediaPlayer.STATS_HOST_PROPERTY, stats.domain);
        try (FileServer server = new FileServer(new File(VIDEO).getParentFile())) {
            load(new CCWrapperOpenGL(), server.url("video.y4m"), "", false);
            // 2100 ms goes past the 2000 ms end. The report arrives on another thread, so the test
            // polls for up to 500 × 10 ms.
            idle(2100);
            for (int i = 0; i < 500 && stats.requests.isEmpty(); i++) {
                Thread.sleep(10);
            }
            assertEquals("GET /statics?url=" + URLEncoder.encode(server.url("video.y4m"), UTF_8)
                    + "&duration=2000&frames=20 HTTP/1.1", stats.requests.get(0));
        } finally {
            System.clearProperty(IjkMediaPlayer.STATS_HOST_PROPERTY);
        }
    }

    @Test
    public void openGlModeRegistersRendersAndUnregisters() {
        // The registry of OpenGL players is static, so it is cleared first to make the size checks
        // start from zero.
        NewCCWrapperOpenGL.ResetArrayList();
        NewCCWrapperOpenGL player = new NewCCWrapperOpenGL();
        // InitNative adds the player to m_objCtrl and returns an id, which is then set on the
        // player.
        int id = player.InitNative(player);
        player.SetManagerID(id);
        assertEquals(1, EasyMovieTexture.m_objCtrl.size());
        load(player, VIDEO, "", false);
        player.SetUnityTexture(7);
        player.SetWindowSize();
        player.UpdateVideoTexture();
        assertEquals(16, player.GetVideoWidth());
        player.Destroy();
        // Destroy removes the player from m_objCtrl and stops playback.
        assertEquals(0, EasyMovieTexture.m_objCtrl.size());
        assertFalse(player.IsPlaying());
    }

    @Test
    public void softwareDecodingDrawsIntoTheUnityTexture() {
        CCWrapperOpenGL player = new CCWrapperOpenGL();
        player.SetHardwareDecode(false);
        load(player, VIDEO, "", false);
        player.SetUnityTexture(7);
        player.UpdateVideoTexture();
        // With hardware decoding off, UpdateVideoTexture draws into the texture id given by Unity,
        // so the current texture is 7.
        assertEquals(7, player.GetCurrentTexture());
    }

    @Test
    public void rawFramesReachUnityWhenSwapped() {
        CCWrapperVulkan player = new CCWrapperVulkan();
        // Loaded directly with its last setting false, unlike the load() helper. In this mode
        // frames are published only when SwapData is called.
        player.SetInfo(VIDEO, "", "", 0, "", "", "", false, "", false, false, false);
        player.Load();
        idle(250);
        // Before SwapData no size is reported and bufferAddress has no front buffer, even after
        // 250 ms of playback.
        assertEquals(0, player.GetVideoWidth());
        assertNull(bufferAddress.front(player.GetCode()));
        player.SwapData();
        assertEquals(16, player.GetVideoWidth());
        assertEquals(8, player.GetVideoHeight());
        assertEquals(16, player.GetVideoYStride());
        byte[][] planes = bufferAddress.front(player.GetCode());
        assertEquals(3, planes.length);
        // Y, U and V planes at 4:2:0: Y is 16 × 8 = 128 bytes, and U and V are 8 × 4 = 32 bytes
        // each.
        assertArrayEquals(new int[]{128, 32, 32}, new int[]{planes[0].length, planes[1].length, planes[2].length});
        // Following the VIDEO note, 250 ms at ten frames a second shows frame 2, so the first luma
        // byte is 12 × 2 + 0 = 24.
        assertEquals(24, planes[0][0]);
        player.Stop();
        // Stop clears the front buffer.
        assertNull(bufferAddress.front(player.GetCode()));
    }
}
