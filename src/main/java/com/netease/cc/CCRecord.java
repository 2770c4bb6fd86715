/*
 * Runs one capture at a time and cuts MP4 recordings out of its encoded stream.
 * ccGameRecordStartCapture builds the formats and starts the tickers, which call back into
 * encoded. encoded copies each buffer into a time-bounded cache, and also into the file while a
 * muxer is open. ccGameRecordStartRecord opens a muxer and replays the cache from the requested
 * point, and finish closes it. The cache, formats and muxer are touched under this object's lock.
 * The tickers are volatile, so the voice and stop paths read them without it.
 */
package com.netease.cc;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.SystemClock;

import com.netease.cc.capture.audio.AudioTicker;
import com.netease.cc.capture.video.VideoTicker;
import com.netease.cc.exception.GameVoiceException;
import com.netease.cc.utils.CaptureLog;
import com.netease.cc.utils.time.DateUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game recorder that ScreenShot drives. A capture encodes the video source that RecordConfig
 * gives (VideoTicker) and the game voice pushed in (AudioTicker); the stream of the last cache
 * time is kept, and a recording writes it, from startDeltaMs back, to an MP4 file until it stops.
 * Each change of state goes to the callback as JSON.
 */
public class CCRecord implements CaptureListener {
    public static final int CAPTURE_STARTED = 1;
    public static final int CAPTURE_STOPPED = 2;
    public static final int RECORD_STARTED = 3;
    public static final int RECORD_FINISHED = 4;
    /** Not capturing, or no game voice in the capture. */
    public static final int ERROR_NO_CAPTURE = -101;
    /** The record file could not be made, or got no frame. */
    public static final int ERROR_FILE = -102;
    public static final int ERROR_COMMAND = -103;
    /** The capture's input size or source is unknown. */
    public static final int ERROR_CAPTURE = -104;
    /** The output's shorter side for each recordQuality (8 gives its own size). */
    private static final int[] QUALITY_SIDE = {360, 480, 540, 720, 720, 1080, 1080, 1080};
    private static final String TAG = "CCRecord";

    private ICCRecord.CCGameRecordCallback callback;
    private File dir;
    private volatile VideoTicker videoTicker;
    private volatile AudioTicker audioTicker;
    /**
     * The capture start, from elapsedRealtimeNanos. The microsecond sample stamps count from it.
     */
    private long startTime;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    /**
     * Starts at 0, which keeps only the samples stamped at the newest time.
     */
    private long cacheUs;
    /**
     * Arrival-ordered samples, each {Boolean video, byte[] data, Long ptsUs, Integer flags}.
     */
    private final ArrayDeque<Object[]> cache = new ArrayDeque<>();
    private MediaMuxer muxer;
    private File file;
    /**
     * Stays -1 until a recording starts, and goes into every state JSON.
     */
    private int recordType = -1;
    private int videoId;
    private int videoTrack;
    private int audioTrack;
    /**
     * False until the current recording meets its first video key frame and the muxer starts.
     */
    private boolean muxing;

    /** Files go to the init JSON's recordDir, or the temporary folder. */
    public int ccGameRecordInit(String json, ICCRecord.CCGameRecordCallback callback) {
        this.callback = callback;
        dir = new File(parse(json).optString("recordDir", System.getProperty("java.io.tmpdir")));
        dir.mkdirs();
        return 0;
    }

    /**
     * Starts capturing (stopping any capture before): captureType picks the source (1 texture,
     * 2 screen, 3 Vulkan), recordQuality the output size, and a sample rate the game voice.
     */
    public int ccGameRecordStartCapture(String json, RecordConfig config) {
        // Also finishes any open recording, since stopCapture does that first.
        stopCapture();
        JSONObject c = parse(json);
        int inWidth = c.optInt("inputWidth");
        int inHeight = c.optInt("inputHeight");
        if (inWidth <= 0 || inHeight <= 0) {
            return report(ERROR_CAPTURE, "", "no capture size");
        }
        int quality = c.optInt("recordQuality", 3);
        int width = c.optInt("outVideoWidth");
        int height = c.optInt("outVideoHeight");
        int fps = c.optInt("outVideoFps");
        int bitRate = (int) c.optLong("outVideoBitrate");
        // The shorter side is brought to the quality's side but never enlarged. For a 2400x1080
        // input at quality 3, scale is 720/1080, the output is 1600x720, and the bit rate is
        // 3,456,000. Out-of-range qualities are clamped to 0..7.
        if (quality != 8) {
            float scale = Math.min(1f, (float) QUALITY_SIDE[Math.max(0, Math.min(7, quality))] / Math.min(inWidth, inHeight));
            width = Math.round(inWidth * scale);
            height = Math.round(inHeight * scale);
            fps = 30;
            bitRate = width * height * 3;
        }
        // Clearing the low bit rounds each side down to even, so 1601 becomes 1600.
        width &= ~1;
        height &= ~1;
        int sampleRate = c.optInt("audioSampleRate");
        int channels = c.optInt("audioChannelCount");
        // The formats change under the lock so that encoded never sees half of them.
        synchronized (this) {
            startTime = SystemClock.elapsedRealtimeNanos();
            videoFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            audioFormat = sampleRate > 0 ? MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels) : null;
        }
        try {
            // 64 kbps of AAC per channel. With no sample rate there is no audio ticker and no
            // audio track.
            audioTicker = sampleRate > 0 ? new AudioTicker(this, sampleRate, channels, c.optInt("audioBitsPerSample"), 64000 * channels) : null;
            videoTicker = new VideoTicker(this, config, c.optInt("captureType"), inWidth, inHeight, width, height, fps, bitRate, 2);
        } catch (Exception e) {
            audioTicker = null;
            return report(e instanceof GameVoiceException ? ((GameVoiceException) e).getCode() : ERROR_CAPTURE, "", e.getMessage());
        }
        // Only runs once both tickers exist, so a failed construction starts nothing.
        videoTicker.start();
        if (audioTicker != null) {
            audioTicker.start();
        }
        return report(CAPTURE_STARTED, "", width + "x" + height + " " + fps + " fps");
    }

    /** Starts a recording (ending any before) of recordType, named by englishFileNamePrefix. */
    public synchronized int ccGameRecordStartRecord(String json) {
        JSONObject r = parse(json);
        if (videoTicker == null) {
            return report(ERROR_NO_CAPTURE, "", "not capturing");
        }
        if (muxer != null) {
            finish();
        }
        recordType = r.optInt("recordType");
        String time = DateUtils.formatCurrentTime("yyyyMMdd_HHmmss_SSS");
        file = new File(dir, r.optString("englishFileNamePrefix", "record") + "_" + time + ".mp4");
        try {
            muxer = new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            return report(ERROR_FILE, file.getPath(), e.getMessage());
        }
        // A new muxer waits for a key frame before its tracks are added.
        muxing = false;
        videoId++;
        // The replay start, in microseconds since capture start. Sixty seconds in with
        // startDeltaMs 10000, from is 50,000,000, and cached samples from there on are written
        // beginning at their first key frame.
        long from = (SystemClock.elapsedRealtimeNanos() - startTime) / 1000 - r.optLong("startDeltaMs") * 1000;
        for (Object[] sample : cache) {
            if ((long) sample[2] >= from) {
                write(sample);
            }
        }
        return report(RECORD_STARTED, file.getPath(), r.optString("chineseHeroName"));
    }

    public int ccGameRecordExecuteCommand(String json) {
        JSONObject c = parse(json);
        switch (c.optString("cmd")) {
            case "StopCapture":
                stopCapture();
                return 0;
            case "GameRecordSetVideoCacheMs":
                synchronized (this) {
                    // Milliseconds become microseconds; older samples are trimmed only when the
                    // next one arrives.
                    cacheUs = c.optLong("VideoCacheMs") * 1000;
                }
                return 0;
            // Accepted and ignored.
            case "EnableCloudStorage":
            case "GameRecordSetPlayerID":
                return 0;
            default:
                return report(ERROR_COMMAND, "", "unknown command " + json);
        }
    }

    /** Ends the recording if it is of this type (any, for Record_Unknown). */
    public synchronized int ccGameRecordStop(Constants.GameRecordType type) {
        // Global_Record has ordinal 1 and matches recordType 0, and Highlight_Record matches 1.
        // Another type, or no open recording, answers 0.
        if (muxer == null || (type != Constants.GameRecordType.Record_Unknown && type.ordinal() - 1 != recordType)) {
            return 0;
        }
        return finish();
    }

    public int ccGameRecordPushGameVoice(byte[] data, int size) {
        return ccGameRecordPushGameVoice(ByteBuffer.wrap(data), size);
    }

    public int ccGameRecordPushGameVoice(ByteBuffer data, int size) {
        // The volatile is read once, so a concurrent stop cannot null it between the check and the
        // push.
        AudioTicker audio = audioTicker;
        return audio == null ? ERROR_NO_CAPTURE : audio.getSource().pushInto(data, size);
    }

    public int ccGameRecordUnInit() {
        // callback is cleared only after stopCapture, so CAPTURE_STOPPED is still delivered.
        stopCapture();
        callback = null;
        return 0;
    }

    @Override
    public void onAudioEncoded(int index, MediaCodec.BufferInfo info, ByteBuffer buffer) {
        encoded(false, info, buffer);
    }

    @Override
    public void onVideoEncoded(int index, MediaCodec.BufferInfo info, ByteBuffer buffer) {
        encoded(true, info, buffer);
    }

    @Override
    public void onError(int code, String message) {
        report(code, "", message == null ? "" : message);
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    /** Ends the recording, then the capture. */
    private void stopCapture() {
        VideoTicker video = videoTicker;
        AudioTicker audio = audioTicker;
        if (video == null) {
            return;
        }
        // The recording is finished and the tickers are unset under the lock. The tickers are then
        // stopped outside it, so encoded callbacks arriving meanwhile are not blocked.
        synchronized (this) {
            if (muxer != null) {
                finish();
            }
            videoTicker = null;
            audioTicker = null;
        }
        video.stop();
        if (audio != null) {
            audio.stop();
        }
        synchronized (this) {
            cache.clear();
        }
        report(CAPTURE_STOPPED, "", "");
    }

    /**
     * Keeps a copy of the encoded buffer, as {video, bytes, ptsUs, flags}, for the cache time and
     * writes it to the recording; a codec config buffer becomes the track format's csd-0.
     */
    private synchronized void encoded(boolean video, MediaCodec.BufferInfo info, ByteBuffer buffer) {
        // The buffer is valid only during the callback, so the bytes are copied. duplicate leaves
        // the encoder's own position and limit alone.
        byte[] data = new byte[info.size];
        ByteBuffer from = buffer.duplicate();
        from.limit(info.offset + info.size).position(info.offset);
        from.get(data);
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            (video ? videoFormat : audioFormat).setByteBuffer("csd-0", ByteBuffer.wrap(data));
            return;
        }
        Object[] sample = {video, data, info.presentationTimeUs, info.flags};
        cache.add(sample);
        // Drops from the head every sample older than the newest stamp minus cacheUs. With cacheUs
        // 30,000,000 and a new stamp of 100,000,000, samples before 70,000,000 go. The sample just
        // added never qualifies, so the deque never empties.
        while ((long) cache.peekFirst()[2] < info.presentationTimeUs - cacheUs) {
            cache.removeFirst();
        }
        if (muxer != null) {
            write(sample);
        }
    }

    /** The file starts at a video key frame, with a track for the video and one for the voice. */
    private void write(Object[] sample) {
        boolean video = (boolean) sample[0];
        int flags = (int) sample[3];
        if (!muxing) {
            // Audio and non-key video that arrive before the first key frame are dropped.
            if (!video || (flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0) {
                return;
            }
            videoTrack = muxer.addTrack(videoFormat);
            audioTrack = audioFormat == null ? -1 : muxer.addTrack(audioFormat);
            muxer.start();
            muxing = true;
        }
        byte[] data = (byte[]) sample[1];
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Offset 0 because data is a copy holding only this sample.
        info.set(0, data.length, (long) sample[2], flags);
        muxer.writeSampleData(video ? videoTrack : audioTrack, ByteBuffer.wrap(data), info);
    }

    private int finish() {
        MediaMuxer done = muxer;
        // The field is cleared first, so the recording counts as closed even when stop fails.
        muxer = null;
        try {
            done.stop();
        } catch (IllegalStateException e) {
            CaptureLog.e(TAG, "record without frames " + file);
            done.release();
            file.delete();
            return report(ERROR_FILE, "", "no frames recorded");
        }
        done.release();
        return report(RECORD_FINISHED, file.getPath(), "");
    }

    /** Sends the record-state JSON; answers the code if it is an error, else 0. */
    private int report(int code, String fileName, String message) {
        CaptureLog.i(TAG, "state " + code + " " + fileName + " " + message);
        ICCRecord.CCGameRecordCallback to = callback;
        if (to != null) {
            try {
                to.JsonCallback(new JSONObject().put("dataCode", code).put("fileName", fileName).put("coverName", "")
                        .put("recoredType", recordType).put("videoID", videoId)
                        .put("progress", code == RECORD_FINISHED ? 100 : 0).put("jsonMsg", message).toString());
            } catch (JSONException e) {
                CaptureLog.e(TAG, e.toString());
            }
        }
        // A state code such as RECORD_STARTED (3) returns 0, while an error such as -102 returns
        // itself.
        return Math.min(code, 0);
    }

    private static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
