/*
 * Serves two files from a local server and checks what OrbitWrapper sends to Unity while
 * downloading them. It expects progress as a fraction and cumulative bytes, a finish JSON per file
 * with its name, files-directory path and size, and then an end marker. After that, getProgress
 * must be back to zero.
 */
package com.gallafen.pm02;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import host.FileServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrbitWrapperTest {
    @Test
    public void twoFilesSendThrottledProgressEachResultAndTheEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(RxTx.class).setup().get();
        File folder = new File(activity.getCacheDir(), "server");
        folder.mkdirs();
        // 65536 plus 32768 makes 98304 bytes in all, the denominator of every expected fraction.
        Files.writeString(new File(folder, "a.pak").toPath(), "a".repeat(65536));
        Files.writeString(new File(folder, "b.pak").toPath(), "b".repeat(32768));
        UnityPlayer.messages.clear();
        List<String> sent;
        try (FileServer server = new FileServer(folder)) {
            OrbitWrapper.setCallbackModule("Patch");
            // With 0.25 passed here, the expected fractions are more than 0.25 apart: 40960, 73728
            // and 98304 over 98304 give 0.3125, 0.625 and 1.0.
            OrbitWrapper.initDL(0.25f);
            OrbitWrapper.extendFunc("{\"urls\":[\"" + server.url("a.pak") + "\",\"" + server.url("b.pak") + "\"]}");
            // Messages arrive asynchronously, so this polls up to 100 times at 50 ms, about five
            // seconds, for the six expected messages.
            for (int i = 0; i < 100 && UnityPlayer.messages.size() < 6; i++) {
                Thread.sleep(50);
            }
            // Copied inside the try so the list is taken before the server closes.
            sent = new ArrayList<>(UnityPlayer.messages);
        }
        String finish = "UnitySendMessage Patch OnOrbitFinishCallback ";
        String progress = "UnitySendMessage Patch OnOrbitProgressCallback ";
        File files = activity.getFilesDir();
        // The second file's 1.0 progress must come before its finish message, and the end marker
        // must come last.
        assertEquals(Arrays.asList(progress + "0.3125|40960",
                finish + new JSONObject().put("filename", "a.pak").put("path", new File(files, "a.pak").getPath()).put("bytes", 65536),
                progress + "0.625|73728",
                progress + "1.0|98304",
                finish + new JSONObject().put("filename", "b.pak").put("path", new File(files, "b.pak").getPath()).put("bytes", 32768),
                finish + "{\"filename\":\"__DOWNLOAD_END__\"}"), sent);
        assertEquals(0.0, OrbitWrapper.getProgress(), 0.0);
    }
}
