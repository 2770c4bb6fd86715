/*
 * Exercises the capture pipeline against the encoders UnityHost sets up before every test: the
 * video ticker, the audio ticker fed through its source, the game-voice ring buffer on its own,
 * and a full CCRecord recording. An Encoded listener copies every encoded buffer together with its
 * timestamp and flags, so the tests can inspect them after the tickers stop. Audio tests use a
 * repeating byte pattern, so a misplaced or reordered chunk fails the array comparisons. Timing
 * runs on real sleep plus looper advance, so timing assertions are lower bounds rather than exact
 * counts.
 */
package com.netease.cc.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaCodec;
import android.os.Looper;
import android.os.SystemClock;

import com.netease.cc.CCRecord;
import com.netease.cc.CaptureListener;
import com.netease.cc.Constants;
import com.netease.cc.MainLooper;
import com.netease.cc.RecordConfig;
import com.netease.cc.capture.audio.AudioTicker;
import com.netease.cc.capture.audio.GameVoiceRingBuffer;
import com.netease.cc.capture.video.VideoTicker;
import com.netease.cc.ccvkimage.CCHBuffer;
import com.unity3d.player.UnityHost;

import java.io.File;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Keeps each encoded buffer as {bytes, ptsUs, flags}. */
    static class Encoded implements CaptureListener {
        /**
         * Synchronized lists, because the encoder callbacks add to them while the test thread
         * polls their sizes.
         */
        final List<Object[]> audio = Collections.synchronizedList(new ArrayList<>());
        final List<Object[]> video = Collections.synchronizedList(new ArrayList<>());
        /**
         * Captured once at construction, so getStartTime returns the same origin on every call.
         */
        final long start = SystemClock.elapsedRealtimeNanos();

        private static Object[] keep(MediaCodec.BufferInfo info, ByteBuffer buffer) {
            byte[] data = new byte[info.size];
            // duplicate() shares the content but has its own position, so moving to info.offset
            // leaves the caller's buffer untouched while info.size bytes are copied out.
            buffer.duplicate().position(info.offset).get(data);
            return new Object[]{data, info.presentationTimeUs, info.flags};
        }

        @Override
        public void onAudioEncoded(int index, MediaCodec.BufferInfo info, ByteBuffer buffer) {
            audio.add(keep(info, buffer));
        }

        @Override
        public void onVideoEncoded(int index, MediaCodec.BufferInfo info, ByteBuffer buffer) {
            video.add(keep(info, buffer));
        }

        @Override
        public void onError(int code, String message) {
        }

        @Override
        public long getStartTime() {
            return start;
        }
    }

    private final Encoded encoded = new Encoded();
    private final RecordConfig vulkan = new RecordConfig.Builder().withVulkanCapture(new CCHBuffer(16, 16)).build();

    @Before
    public void encoders() {
        // Runs before every test, so each test starts with the encoders set up the same way.
        UnityHost.encoders(4096);
    }

    private static byte[] pattern(int size) {
        byte[] pcm = new byte[size];
        for (int i = 0; i < size; i++) {
            // Values cycle through 0..250. Because 251 does not divide 2048 (2048 % 251 = 40),
            // each chunk starts at a different phase, so a chunk copied from the wrong offset
            // never matches by chance.
            pcm[i] = (byte) (i % 251);
        }
        return pcm;
    }

    private static void runClock(int ms) throws InterruptedException {
        // Runs ms / 20 rounds, so a value below 20 runs none and any remainder is dropped.
        for (int i = 0; i < ms / 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void theVideoTickerPacesFramesIntoTheEncoderWithKeyFrames() throws Exception {
        VideoTicker ticker = new VideoTicker(encoded, vulkan, 3, 16, 16, 16, 16, 10, 100000, 1);
        ticker.start();
        MainLooper.await(() -> encoded.video.size() >= 12);
        ticker.stop();
        Object[] first = encoded.video.get(0);
        // 16 * 16 * 3 / 2 = 384 bytes: 256 luma bytes plus two 64-byte quarter-size chroma planes,
        // one 16x16 frame in 4:2:0 layout.
        assertEquals(16 * 16 * 3 / 2, ((byte[]) first[0]).length);
        // Entries 0 and 11 are eleven frames apart, and their presentation times must differ by at
        // least 1,000,000 µs, so the ticker paces frames rather than emitting them as fast as it
        // can.
        assertTrue((long) encoded.video.get(11)[1] - (long) first[1] >= 1_000_000);
        assertEquals(MediaCodec.BUFFER_FLAG_KEY_FRAME, (int) first[2]);
        assertEquals(0, (int) encoded.video.get(1)[2]);
        // The first and eleventh frames carry the key-frame flag and the second carries none, so
        // key frames recur within the run, not only at the start.
        assertEquals(MediaCodec.BUFFER_FLAG_KEY_FRAME, (int) encoded.video.get(10)[2]);
    }

    @Test
    public void gameVoiceReachesTheEncoderInWholeChunksOf2048() throws Exception {
        AudioTicker ticker = new AudioTicker(encoded, 16000, 1, 16, 32000);
        ticker.getSource().start();
        byte[] pcm = pattern(5000);
        // 5000 bytes make two whole 2048-byte chunks (4096) plus 904 left over; a return of 0
        // means the push was accepted.
        assertEquals(0, ticker.getSource().pushInto(ByteBuffer.wrap(pcm), 5000));
        ticker.start();
        MainLooper.await(() -> encoded.audio.size() >= 2);
        // Another 200 ms after two chunks have arrived checks that the 904-byte remainder is never
        // sent as a partial chunk, so the count stays at 2.
        runClock(200);
        ticker.stop();
        assertEquals(2, encoded.audio.size());
        assertArrayEquals(Arrays.copyOfRange(pcm, 0, 2048), (byte[]) encoded.audio.get(0)[0]);
        assertArrayEquals(Arrays.copyOfRange(pcm, 2048, 4096), (byte[]) encoded.audio.get(1)[0]);
    }

    @Test
    public void theRingWrapsAndRefusesWhatDoesNotFit() {
        GameVoiceRingBuffer ring = new GameVoiceRingBuffer(5000);
        ring.configure(16000, 1, 16);
        byte[] pcm = pattern(7000);
        // The ring holds 5000 bytes. After this push 3000 are used; the pull then takes
        // pcm[0..2048) and leaves 952.
        assertEquals(0, ring.push(ByteBuffer.wrap(pcm, 0, 3000), 3000));
        assertArrayEquals(Arrays.copyOfRange(pcm, 0, 2048), (byte[]) ring.pull()[1]);
        // The next 3000 bytes bring usage to 3952 and wrap past the end of the 5000-byte store.
        assertEquals(0, ring.push(ByteBuffer.wrap(pcm, 3000, 3000), 3000));
        // 3952 + 2000 exceeds 5000, so the push is refused with -1 and none of its bytes enter the
        // stream.
        assertEquals(-1, ring.push(ByteBuffer.wrap(pcm, 0, 2000), 2000));
        // This pull reads across the wrap and returns pcm[2048..4096), which leaves 1904 bytes,
        // fewer than one chunk.
        assertArrayEquals(Arrays.copyOfRange(pcm, 2048, 4096), (byte[]) ring.pull()[1]);
        // With 1904 bytes below 2048, pull reports 0 in its first slot and gives no chunk.
        assertEquals(0, (int) ring.pull()[0]);
        // After this push 2904 bytes are held, so the next chunk is pcm[4096..6144), spanning the
        // second and third pushes.
        assertEquals(0, ring.push(ByteBuffer.wrap(pcm, 6000, 1000), 1000));
        assertArrayEquals(Arrays.copyOfRange(pcm, 4096, 6144), (byte[]) ring.pull()[1]);
    }

    @Test
    public void aRecordingStartsBackInTheCacheAndEndsOnlyOnItsType() throws Exception {
        List<String> states = Collections.synchronizedList(new ArrayList<>());
        CCRecord record = new CCRecord();
        record.ccGameRecordInit(new JSONObject().put("recordDir", dir.getRoot().getPath()).toString(),
                states::add);
        // StartRecord before any StartCapture returns ERROR_NO_CAPTURE.
        assertEquals(CCRecord.ERROR_NO_CAPTURE, record.ccGameRecordStartRecord("{\"recordType\":0}"));
        JSONObject capture = new JSONObject().put("captureType", 3).put("inputWidth", 16).put("inputHeight", 16)
                .put("recordQuality", 8).put("outVideoWidth", 16).put("outVideoHeight", 16).put("outVideoFps", 10)
                .put("outVideoBitrate", 100000).put("audioSampleRate", 44100).put("audioChannelCount", 2)
                .put("audioBitsPerSample", 8);
        // The same capture config is refused with -208 and then accepted once audioSampleRate is
        // set to 0.
        assertEquals(-208, record.ccGameRecordStartCapture(capture.toString(), vulkan));
        assertEquals(0, record.ccGameRecordStartCapture(capture.put("audioSampleRate", 0).toString(), vulkan));
        record.ccGameRecordExecuteCommand("{\"cmd\":\"GameRecordSetVideoCacheMs\",\"VideoCacheMs\":3000}");
        // 1.5 s of capture goes into the 3000 ms cache before recording starts, so startDeltaMs
        // 3000 can reach back into what was cached.
        runClock(1500);

        record.ccGameRecordStartRecord("{\"recordType\":0,\"englishFileNamePrefix\":\"battle\",\"startDeltaMs\":3000}");
        // The recording's file name comes from the newest state callback, which is JSON.
        File file = new File(new JSONObject(states.get(states.size() - 1)).getString("fileName"));
        // The first key frame is in the cache; the next comes after 2 s.
        assertTrue(file.length() >= 384);
        // Stopping the Highlight type leaves this Global recording running, so the last state is
        // still RECORD_STARTED; only stopping its own type gives RECORD_FINISHED with the same
        // file.
        record.ccGameRecordStop(Constants.GameRecordType.Highlight_Record);
        assertEquals(CCRecord.RECORD_STARTED, new JSONObject(states.get(states.size() - 1)).getInt("dataCode"));
        record.ccGameRecordStop(Constants.GameRecordType.Global_Record);
        assertEquals(CCRecord.RECORD_FINISHED, new JSONObject(states.get(states.size() - 1)).getInt("dataCode"));
        assertEquals(file.getPath(), new JSONObject(states.get(states.size() - 1)).getString("fileName"));
        record.ccGameRecordUnInit();
    }
}
