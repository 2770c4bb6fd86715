/*
 * Runs ScreenShot through capture and recording and reads each state change from the newest
 * message sent to ScreenMonoObject.OnGameRecordStateCode. The first test records into a temporary
 * folder. It waits for the file named by the start state to hold a black key frame and then the
 * pushed voice bytes, and checks the stop and uninit codes. The second checks that the launcher
 * passes a refused or accepted screen-capture result back as state codes.
 */
package com.netease.CTT1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gallafen.pm02.RxTx;
import com.netease.cc.MainLooper;
import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;

import host.ScreenShotPlugin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * Parses the JSON from the first brace of the newest message. It holds the list's lock so no
     * message is added while the list is read.
     */
    private static JSONObject lastState() throws Exception {
        // Locking the list itself matches any writer that synchronizes on the same list.
        synchronized (UnityPlayer.messages) {
            String line = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
            assertTrue(line, line.startsWith("UnitySendMessage ScreenMonoObject OnGameRecordStateCode {"));
            return new JSONObject(line.substring(line.indexOf('{')));
        }
    }

    /**
     * Searches the file for part at every offset. A failed read, such as a file not yet written,
     * counts as not found so the caller can keep polling.
     */
    private static boolean holds(File file, byte[] part) {
        byte[] all;
        try {
            all = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return false;
        }
        // The loop stops when fewer than part.length bytes remain; an empty part matches at offset
        // 0.
        for (int i = 0; i + part.length <= all.length; i++) {
            if (Arrays.equals(all, i, i + part.length, part, 0, part.length)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theGameTextureAndVoiceGoToTheFileTheStateNames() throws Exception {
        Robolectric.buildActivity(RxTx.class).setup();
        UnityHost.encoders(4096);
        ScreenShot shot = new ScreenShot();
        shot.Setup(true, new JSONObject().put("recordDir", dir.getRoot().getPath()).toString());
        shot.SetQuality(8, 32, 16, 10, 100000);
        shot.SetTextureRecord(true, 64, 32, 5, true, false, 0);
        shot.InitGameVoice(16000, 1, 16, 2048, 20);
        ScreenShot.InitOpenglContext();
        assertEquals(0, shot.StartCapture());
        // Starting capture must report state 1.
        assertEquals(1, lastState().getInt("dataCode"));
        assertEquals(0, shot.StartRecord(0, 0, 0, 0, 1, 2, 3, "hero", "battle", 0, 0, 0));
        // The recording's path comes from the start state's fileName, which must sit directly in
        // the temporary folder.
        File file = new File(lastState().getString("fileName"));
        assertEquals(dir.getRoot(), file.getParentFile());
        // The file starts at a key frame: 32x16 in YUV 4:2:0, black as GL reads nothing here.
        byte[] frame = new byte[768];
        // 32 × 16 gives a 512-byte luma plane of 16, and two 16 × 8 chroma planes give 256 bytes
        // of 128, which is 768 in all.
        Arrays.fill(frame, 0, 512, (byte) 16);
        Arrays.fill(frame, 512, 768, (byte) 128);
        // Encoded data reaches the file later, so this polls until the frame's bytes appear.
        MainLooper.await(() -> holds(file, frame));

        byte[] voice = new byte[4096];
        Arrays.fill(voice, (byte) 7);
        ScreenShotPlugin.pushVoice(voice);
        // 4096 bytes are pushed, but only the first 2048 are awaited, the same as the 2048 passed
        // to InitGameVoice.
        shot.PushGameVoiceDataByIntPtr(4096);
        MainLooper.await(() -> holds(file, Arrays.copyOf(voice, 2048)));

        shot.Stop(0);
        JSONObject done = lastState();
        // Stopping must report 4 with the same file name and a recoredType of 0.
        assertEquals(4, done.getInt("dataCode"));
        assertEquals(file.getPath(), done.getString("fileName"));
        assertEquals(0, done.getInt("recoredType"));
        shot.UnInit();
        // Uninit must report state 2.
        assertEquals(2, lastState().getInt("dataCode"));
    }

    @Test
    public void theLauncherForwardsTheScreenCaptureAnswer() throws Exception {
        Activity activity = Robolectric.buildActivity(RxTx.class).setup().get();
        ShadowActivity screen = shadowOf(activity);
        ScreenShot shot = new ScreenShot();
        shot.Setup(true, "{}");
        // Enabling the policy starts a screen-capture request, which is then answered through the
        // activity's result.
        shot.SetNewPermissionPolicyEnable(true);
        // Answered as cancelled, the capture must report -301, the text screen capture refused and
        // recoredType -1.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        JSONObject refused = lastState();
        assertEquals(-301, refused.getInt("dataCode"));
        assertEquals("screen capture refused", refused.getString("jsonMsg"));
        assertEquals(-1, refused.getInt("recoredType"));

        // Enabled again to start a fresh request before the second answer.
        shot.SetNewPermissionPolicyEnable(true);
        // An OK result with an empty intent must report -303.
        screen.receiveResult(screen.getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(-303, lastState().getInt("dataCode"));
    }
}
