/*
 * Captures PCM audio from a GameVoiceAudioSource, runs it through an AudioEncoder on its own
 * HandlerThread, and hands each encoded buffer to the CaptureListener. start() creates the thread
 * and posts AUDIO_START, which initialises the encoder and source and then loops on AUDIO_CAPTURE
 * messages every 5 ms. Each pass queues at most one input chunk and delivers at most one output
 * buffer. stop() posts AUDIO_STOP, which drops queued messages, releases the source and encoder
 * and quits the looper, then waits up to 3 seconds for the thread to end.
 */
package com.netease.cc.capture.audio;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.SparseLongArray;

import com.netease.cc.CaptureListener;
import com.netease.cc.encoder.EncoderFactory;
import com.netease.cc.encoder.audio.AudioEncoder;
import com.netease.cc.utils.CaptureLog;

import java.nio.ByteBuffer;

public class AudioTicker {

    private int sampleRate_;
    private int channels_;

    private HandlerThread audioThread = null;
    private AudioHandler handler = null;
    private AudioEncoder encoder = null;
    private AudioSource source = null;
    private CaptureListener listener = null;

    /**
     * One instance is reused for every dequeued output and passed to the listener, so the next
     * capture pass overwrites its contents.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public AudioTicker(CaptureListener listener,int sampleRate,int channels,int format,int bitRate) {
        sampleRate_ = sampleRate;
        channels_ = channels;
        this.listener = listener;
        encoder = EncoderFactory.create(sampleRate, channels, format, bitRate);
        source = createSource(sampleRate_,channels_,format);
    }

    /**
     * The constructor calls this to build the source, so a subclass that overrides it supplies a
     * different AudioSource.
     */
    public AudioSource createSource(int sampleRate, int channels, int format){
        return new GameVoiceAudioSource(sampleRate, channels, format);
    }

    /**
     * Does nothing when no handler exists, so start() can call it every time. The join waits at
     * most 3 seconds, and handler is cleared even if the thread has not quit by then.
     */
    public int stop() {
        CaptureLog.i("AudioTicker","[AudioTicker] Req Stop");
        if (null != handler) {
            Message msg = handler.obtainMessage(AudioHandler.AUDIO_STOP);
            msg.sendToTarget();
            try {
                audioThread.join(3000);
                CaptureLog.i("AudioTicker","[AudioTicker] Stop Success");
            } catch (InterruptedException e) {
                CaptureLog.e("AudioTicker"," Audio Ticker Stop Exception " + e.toString());
            }
            handler = null;
        }
        return 0;
    }

    public AudioSource getSource() {
        return source;
    }

    /**
     * Any running thread is stopped first, so a second start() restarts capture on a fresh thread
     * instead of running two loops.
     */
    public int start() {
        stop();
        CaptureLog.i("AudioTicker","[AudioTicker] Req Start");
        audioThread = new HandlerThread("AudioTicker");
        audioThread.start();
        handler = new AudioHandler(audioThread.getLooper());
        Message msg = handler.obtainMessage(AudioHandler.AUDIO_START);
        msg.sendToTarget();
        return 0;
    }


    private class AudioHandler extends Handler {

        public static final int AUDIO_START = 0;
        public static final int AUDIO_CAPTURE = 1;
        public static final int AUDIO_STOP = 2;

        /**
         * Key -1 holds the next expected timestamp in microseconds. Every other key is a
         * sample-count index mapped to that chunk's duration, which is computed once and cached.
         */
        private android.util.SparseLongArray timestamps = new android.util.SparseLongArray(2);

        AudioHandler(Looper looper) {
            super(looper);
        }

        /**
         * A negative index means no output is ready on this tick. The buffer goes back to the
         * encoder as soon as the listener returns, so outputBuffer cannot be kept past the
         * callback.
         */
        private void deliverEncoded() {
            Object[] outputObj = encoder.dequeueOutput(bufferInfo);
            int outputIndex = (int) outputObj[0];
            if (outputIndex < 0) {
                return;
            }
            ByteBuffer outputBuffer = (ByteBuffer) outputObj[1];
            listener.onAudioEncoded(outputIndex, bufferInfo, outputBuffer);
            encoder.releaseOutput(outputIndex);
        }

        /**
         * Every exit path reposts AUDIO_CAPTURE in 5 ms, which keeps the polling loop alive until
         * AUDIO_STOP clears the queue.
         */
        private void captureAndEncode() {
            if (!source.hasData()) {
                sendEmptyMessageDelayed(AUDIO_CAPTURE, 5);
                return;
            }
            // get input buffer from audio source & encoder
            Object[] inputObj = encoder.dequeueInput();
            int inputIndex = (int) inputObj[0];
            ByteBuffer inputBuffer = (ByteBuffer) inputObj[1];
            if (inputIndex < 0) {
                sendEmptyMessageDelayed(AUDIO_CAPTURE, 5);
                return;
            }
            // The source writes from the buffer's current position, so that position is the offset
            // handed to queueInput.
            int inputOffset = inputBuffer.position();
            // read audio frame into input buffer
            int readCount = source.readInto(inputBuffer);
            if (readCount == 0) {
                sendEmptyMessageDelayed(AUDIO_CAPTURE, 5);
                return;
            }
            // start encode audio frame
            long pts = computePts(readCount * 8);
            encoder.queueInput(inputIndex, inputOffset, readCount, pts, MediaCodec.BUFFER_FLAG_SYNC_FRAME);
            // start encode next frame
            sendEmptyMessageDelayed(AUDIO_CAPTURE, 5);
        }

        /**
         * If any step throws, the error is reported as -401 and no AUDIO_CAPTURE is posted, so the
         * loop never starts; the thread stays alive until stop().
         */
        private void startCapture() {
            CaptureLog.i("AudioTicker","[AudioTicker] Thread Start， Start Audio Capture And Encode");
            try {
                encoder.init(this);
                source.start();
                obtainMessage(AUDIO_CAPTURE).sendToTarget();
            } catch (Throwable ex) {
                CaptureLog.e("AudioTicker","Audio Capture Start Fail " + ex.toString());
                listener.onError(-401, null);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case AUDIO_START:
                    startCapture();
                    break;

                case AUDIO_CAPTURE:
                    captureAndEncode();
                    deliverEncoded();
                    break;

                case AUDIO_STOP:
                    // Removing pending messages first keeps a queued AUDIO_CAPTURE from touching
                    // the source or encoder after they are released. quitSafely then lets the join
                    // in stop() return.
                    removeCallbacksAndMessages(null);
                    source.stop();
                    encoder.release();
                    audioThread.quitSafely();
                    CaptureLog.i("AudioTicker","[AudioTicker] Thread Quit, Stop Audio Capture And Encode");
                    break;
            }

        }

        /**
         * Example at 48000 Hz stereo with a 2048-byte chunk: count is 16384 and idx is 1024, so
         * delta = (1000000*1024/48000)/2 = 21333/2 = 10666 us. The chunk start is taken as now
         * minus delta. If that lands behind the previous expected time, or less than two deltas
         * past it, the expected time is used instead, so stamps step by exactly delta while audio
         * keeps pace.
         */
        private long computePts(int count) {
            int idx = (count >> 4);
            long delta = timestamps.get(idx, -1L);
            if (delta == -1L) {
                // 1000000*idx is computed in int arithmetic, which stays in range only for idx up
                // to 2147.
                delta = ((1000000 * idx) / sampleRate_) / channels_;
                timestamps.put(idx, delta);
            }

            final long now = SystemClock.elapsedRealtimeNanos() / 1000;
            final long last = timestamps.get(-1, -1L);
            long stamp = now - delta;
            if (last != -1L && (stamp - last) < (delta << 1)) {
                // 与上一次预期的时间戳相差不足两帧时，沿用预期时间戳，保证时间戳不小于上一次。
                stamp = last;
            }
            timestamps.put(-1, stamp + delta);
            stamp = stamp - (listener.getStartTime() / 1000L);
            return stamp;
        }

    }

}
