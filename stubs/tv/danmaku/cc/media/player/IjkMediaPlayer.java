/*
 * Decoding and the play clock both run in Java on the main looper, with no audio at all, whereas
 * ijkplayer demuxes and decodes through FFmpeg on its own native threads and times video against
 * the audio clock.
 */
package tv.danmaku.cc.media.player;

import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CC build of ijkplayer, a native video player (not rebuilt). It plays
 * YUV4MPEG2 (.y4m, 4:2:0) streams, the plainest video format, from a file path, a URL or the
 * app's assets. It keeps the play, pause, seek, speed and loop state; the play clock runs
 * on the main looper, one tick a frame, and each tick hands the current frame's planes to the
 * raw-decode listener when raw decoding is set. A stream that cannot be opened or read is a
 * player error: StartPlay answers -1 and the error listener hears of it. For a network stream it
 * reports, once, at the stream's end or stop, a statistics URL (the stream's URL, its duration and
 * the frames shown) to the statics listener on a thread of its own; the statistics host is the
 * system property ijkplayer.stats.host (host:port), and with none set nothing is reported.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_IO = -1004;
    /** The raw-decode listener's pixel format: planar Y, U, V (I420). */
    public static final int PIXEL_FORMAT_I420 = 0;
    public static final String STATS_HOST_PROPERTY = "ijkplayer.stats.host";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> formatOptions = new HashMap<>();
    private OnErrorListener errorListener;
    private onGetVbrListListener vbrListener;
    private OnRawDecodeListener rawListener;
    private onReportStatics reportListener;
    private int decodeRawData;
    private boolean mediaCodec;
    private int textureId;
    private String vbr = "";

    private byte[] stream;
    private int headerEnd;
    private int width, height, fpsNum = 25, fpsDen = 1, frames;
    private boolean playing;
    private long position;
    private long clockAt;
    private float speed = 1;
    private int loops = 1;
    private int played;
    /** The network stream's URL until its statistics are reported; null for a local stream. */
    private String unreported;
    private int shown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (IjkMediaPlayer.this) {
                advance();
                if (!playing) {
                    return;
                }
                shown++;
                handler.postDelayed(this, 1000L * fpsDen / fpsNum);
            }
            deliver();
        }
    };

    /** The name of the device's preferred H.264 decoder, or null when it has none. */
    public static String getPreferH264Decoder() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    return info.getName();
                }
            }
        }
        return null;
    }

    public int StartPlay(String url) {
        try {
            InputStream in;
            String network = null;
            if (url.matches("^[a-z]+://.*")) {
                network = url;
                URLConnection connection = new URL(url).openConnection();
                if (formatOptions.containsKey("user-agent")) {
                    connection.setRequestProperty("User-Agent", formatOptions.get("user-agent"));
                }
                in = connection.getInputStream();
            } else {
                in = new FileInputStream(url);
            }
            return open(in, network);
        } catch (IOException e) {
            return fail();
        }
    }

    /** A CC stream: this stand-in has the one rendition asked for. */
    public int StartPlay(String url, String src, String urs, long uid, String sid, String vbr, String logExtra, boolean free) {
        int result = StartPlay(url);
        if (result == 0) {
            this.vbr = vbr == null ? "" : vbr;
            final onGetVbrListListener listener = vbrListener;
            if (listener != null) {
                handler.post(() -> listener.setVbrList(Collections.singletonList(this.vbr), this.vbr));
            }
        }
        return result;
    }

    public int StartPlayFromAssets(AssetManager assets, String name) {
        try {
            return open(assets.open(name), null);
        } catch (IOException e) {
            return fail();
        }
    }

    /** Reads the asset as a stream; the stand-in reads it whole either way. */
    public int StartPlayFromAssets2(AssetManager assets, String name) {
        return StartPlayFromAssets(assets, name);
    }

    /**
     * The whole stream is read into memory on the calling thread before play starts, so StartPlay
     * on a URL blocks until the download ends and an endless live stream never starts, whereas
     * ijkplayer buffers and plays progressively.
     */
    private int open(InputStream in, String networkUrl) throws IOException {
        byte[] data;
        try (InputStream input = in) {
            data = input.readAllBytes();
        }
        int end = 0;
        while (end < data.length && data[end] != '\n') {
            end++;
        }
        String[] header = new String(data, 0, end, StandardCharsets.US_ASCII).split(" ");
        if (!header[0].equals("YUV4MPEG2") || end == data.length) {
            throw new IOException("not a YUV4MPEG2 stream");
        }
        int w = 0, h = 0, num = 25, den = 1;
        for (String field : header) {
            if (field.startsWith("W")) {
                w = Integer.parseInt(field.substring(1));
            } else if (field.startsWith("H")) {
                h = Integer.parseInt(field.substring(1));
            } else if (field.startsWith("F")) {
                String[] rate = field.substring(1).split(":");
                num = Integer.parseInt(rate[0]);
                den = Integer.parseInt(rate[1]);
            }
        }
        if (w <= 0 || h <= 0 || num <= 0 || den <= 0) {
            throw new IOException("bad YUV4MPEG2 header");
        }
        synchronized (this) {
            stream = data;
            headerEnd = end + 1;
            width = w;
            height = h;
            fpsNum = num;
            fpsDen = den;
            frames = (data.length - headerEnd) / frameSize();
            position = 0;
            played = 0;
            playing = false;
            unreported = networkUrl;
            shown = 0;
        }
        start();
        return 0;
    }

    private int fail() {
        synchronized (this) {
            stream = null;
            playing = false;
        }
        final OnErrorListener listener = errorListener;
        if (listener != null) {
            handler.post(() -> listener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO));
        }
        return -1;
    }

    /** "FRAME\n", the luma plane, then the two chroma planes at half size each way. */
    private int frameSize() {
        return 6 + width * height + 2 * chromaStride() * ((height + 1) / 2);
    }

    private int chromaStride() {
        return (width + 1) / 2;
    }

    /** Moves the play clock on to now; at the end it loops or stops. */
    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (playing) {
            position += (long) ((now - clockAt) * speed);
            long duration = getDuration();
            while (playing && duration > 0 && position >= duration) {
                played++;
                if (loops == 0 || played < loops) {
                    position -= duration;
                } else {
                    position = duration;
                    playing = false;
                    report();
                }
            }
        }
        clockAt = now;
    }

    /** Sends the network stream's statistics URL to the statics listener, once. */
    private void report() {
        String host = System.getProperty(STATS_HOST_PROPERTY);
        onReportStatics listener = reportListener;
        if (unreported == null || host == null || listener == null) {
            return;
        }
        String url = "http://" + host + "/statics?url=" + URLEncoder.encode(unreported, StandardCharsets.UTF_8)
                + "&duration=" + getDuration() + "&frames=" + shown;
        unreported = null;
        new Thread(() -> listener.reportHttpStatics(url), "ijk-statics").start();
    }

    /** Where the data of the frame at the play position starts. */
    private int currentFrame() {
        return headerEnd + (int) Math.min(frames - 1, position * fpsNum / (1000L * fpsDen)) * frameSize() + 6;
    }

    private ByteBuffer plane(int at, int size) {
        ByteBuffer plane = ByteBuffer.allocateDirect(size).put(stream, at, size);
        plane.flip();
        return plane;
    }

    private void deliver() {
        OnRawDecodeListener listener;
        ByteBuffer y, u, v;
        int w, h, cw;
        synchronized (this) {
            listener = rawListener;
            if (listener == null || decodeRawData == 0 || stream == null || frames == 0) {
                return;
            }
            int at = currentFrame();
            w = width;
            h = height;
            cw = chromaStride();
            int chroma = cw * ((h + 1) / 2);
            y = plane(at, w * h);
            u = plane(at + w * h, chroma);
            v = plane(at + w * h + chroma, chroma);
        }
        listener.onRawImageAvailable(y, w, u, cw, v, cw, w, h, PIXEL_FORMAT_I420, 0);
    }

    public synchronized void start() {
        if (stream == null || playing) {
            return;
        }
        if (position >= getDuration()) {
            position = 0;
            played = 0;
        }
        playing = true;
        clockAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public synchronized void pause() {
        advance();
        playing = false;
        handler.removeCallbacks(tick);
    }

    public synchronized void stop() {
        report();
        playing = false;
        position = 0;
        handler.removeCallbacks(tick);
    }

    public void stopPlay() {
        stop();
    }

    public synchronized void release() {
        stop();
        stream = null;
        frames = 0;
        errorListener = null;
        vbrListener = null;
        rawListener = null;
        reportListener = null;
    }

    public synchronized boolean isPlaying() {
        advance();
        return playing;
    }

    public synchronized long getDuration() {
        return stream == null ? 0 : frames * 1000L * fpsDen / fpsNum;
    }

    public synchronized long getCurrentPosition() {
        advance();
        return position;
    }

    /**
     * The position changes at once and no seek-complete callback follows, whereas ijkplayer seeks
     * asynchronously and reports completion through its seek-complete listener.
     */
    public synchronized void seekTo(long ms) {
        advance();
        position = Math.max(0, Math.min(ms, getDuration()));
    }

    public synchronized void setSpeed(float speed) {
        advance();
        this.speed = speed;
    }

    /** How many times a local file plays: 0 for ever. */
    public synchronized void setLoopLocalFileNumber(int number) {
        loops = number;
    }

    /** The stand-in plays no sound: volume and mute change nothing. */
    public void setVolume(float left, float right) {
    }

    public void setMuted(int muted) {
    }

    /** No option changes how a YUV4MPEG2 stream plays. */
    public void setOption(int category, String name, long value) {
    }

    public void setAvFormatOption(String name, String value) {
        formatOptions.put(name, value);
    }

    /** Frames go to the texture or the raw-decode listener only, never to a surface. */
    public void setRenderSurfaceEnabled(boolean enabled) {
    }

    /**
     * The flag is only recorded and read back by isMediaCodec; frames are never decoded with
     * MediaCodec here, whereas ijkplayer hands video decoding to MediaCodec when this is enabled.
     */
    public void setMediaCodecEnabled(boolean enabled) {
        mediaCodec = enabled;
    }

    public boolean isMediaCodec() {
        return mediaCodec && getPreferH264Decoder() != null;
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
    }

    public void setTextureId(int id) {
        textureId = id;
    }

    public int getTextureName() {
        return textureId;
    }

    /** Software decoding: uploads the current frame's luma plane into the texture set. */
    public void updateTextureContent() {
        ByteBuffer luma;
        synchronized (this) {
            if (stream == null || frames == 0) {
                return;
            }
            luma = plane(currentFrame(), width * height);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, luma);
    }

    public String getCurrentPlayVbr() {
        return vbr;
    }

    public synchronized int getVideoWidth() {
        return stream == null ? 0 : width;
    }

    public synchronized int getVideoHeight() {
        return stream == null ? 0 : height;
    }

    public void setOnGetVbrListListener(onGetVbrListListener listener) {
        vbrListener = listener;
    }

    public void setOnReportStatics(onReportStatics listener) {
        reportListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setRawDecoderListener(OnRawDecodeListener listener) {
        rawListener = listener;
    }

    public void setDecodeRawData(int raw) {
        decodeRawData = raw;
    }
}
