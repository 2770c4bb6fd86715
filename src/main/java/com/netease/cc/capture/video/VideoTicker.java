/*
 * Drives video capture and encoding on its own HandlerThread at a fixed frame interval.
 * VIDEO_START starts the chosen VideoCapture, configures the encoder and calls setup on the
 * capture, then schedules VIDEO_CAPTURE ticks. Each tick clears the viewport, draws the captured
 * frame and calls encodeFrame. requestEncode lets other threads post VIDEO_ENCODE so the encoder
 * is drained on the same thread. stop() posts VIDEO_STOP, which discards pending messages,
 * releases the source and encoder, quits the looper, and then waits up to 3 seconds.
 */
package com.netease.cc.capture.video;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.netease.cc.CaptureListener;
import com.netease.cc.RecordConfig;
import com.netease.cc.encoder.EncoderFactory;
import com.netease.cc.encoder.video.VideoEncoder;
import com.netease.cc.utils.CaptureLog;

import lombok.SneakyThrows;

public class VideoTicker {

    private HandlerThread thread = null;
    private VideoHandler handler = null;
    private VideoEncoder encoder = null;
    private RecordConfig config = null;
    private VideoCapture source = null;

    private int captureWidth;
    private int captureHeight;
    private int width;
    private int height;
    private int frameRate;
    private int bitRate;
    private int keyFrameInterval;

    public VideoTicker(CaptureListener listener, RecordConfig recordConfig,int flag,int captureWidth,int captureHeight, int width, int height, int frameRate, int bitRate, int keyFrameInterval) {
        config = recordConfig;
        this.captureWidth = captureWidth;
        this.captureHeight = captureHeight;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitRate = bitRate;
        this.keyFrameInterval = keyFrameInterval;
        source = createSource(recordConfig, flag, captureWidth, captureHeight);
        encoder = EncoderFactory.create(listener, config);
    }

    /**
     * flag selects the capture: 1 for the game texture, 2 for screen mirroring, 3 for
     * ConfigVideoCapture. Any other value throws out of the constructor, undeclared through
     * SneakyThrows.
     */
    @SneakyThrows
    private VideoCapture createSource(RecordConfig recordConfig, int flag, int width, int height) {
        VideoCapture src;
        switch (flag) {
            case 1:
                src = new GameTextureCapture(recordConfig);
                break;
            case 2:
                src = new ScreenCapture(recordConfig, width, height);
                break;
            case 3:
                src = new ConfigVideoCapture(recordConfig);
                break;
            default:
                throw new Exception("Invalid Video Capture");
        }
        return src;
    }

    public int start() {
        // Stopping first means a repeated start() replaces the old thread instead of running two
        // capture loops.
        stop();
        CaptureLog.i("VideoTicker", "[VideoTicker] Req Start");
        thread = new HandlerThread("VideoTicker");
        thread.start();
        handler = new VideoHandler(thread.getLooper());
        Message msg = handler.obtainMessage(VideoHandler.VIDEO_START);
        msg.sendToTarget();
        return 0;
    }

    /**
     * Does nothing when not started. It waits at most 3 seconds for the thread, and handler is
     * cleared even if the thread has not quit.
     */
    public int stop() {
        CaptureLog.i("VideoTicker", "[VideoTicker] Req Stop");
        if (null != handler) {
            Message msg = handler.obtainMessage(VideoHandler.VIDEO_STOP);
            msg.sendToTarget();
            try {
                thread.join(3000);
                CaptureLog.i("VideoTicker","[VideoTicker] Stop Success");
            } catch (InterruptedException e) {
                CaptureLog.e("VideoTicker"," Video Ticker Stop Exception " + e.toString());
            }
            handler = null;
        }
        return 0;
    }

    /**
     * Ignored when not started. The drain runs on the ticker thread, in order with the frame
     * ticks.
     */
    public int requestEncode() {
        if (null != handler) {
            Message msg = handler.obtainMessage(VideoHandler.VIDEO_ENCODE);
            msg.sendToTarget();
        }
        return 0;
    }

    private class VideoHandler extends Handler {

        public static final int VIDEO_START = 0;
        public static final int VIDEO_CAPTURE = 1;
        public static final int VIDEO_STOP = 2;
        public static final int VIDEO_ENCODE = 3;

        /**
         * Milliseconds between ticks. startCapture replaces it with 1000/frameRate, for example 33
         * ms at 30 fps.
         */
        private int frameDelayMs = 30;

        VideoHandler(Looper looper) {
            super(looper);
        }

        private void renderFrame() {

            // 已停止时不再安排下一帧
            if (handler == null) {
                return;
            }
            // The next tick is scheduled before drawing, so the interval is measured from the
            // start of the tick and draw time does not stretch it. Removing any queued
            // VIDEO_CAPTURE first keeps at most one pending.
            handler.removeMessages(VIDEO_CAPTURE);
            handler.sendEmptyMessageDelayed(VIDEO_CAPTURE, frameDelayMs);

            // The viewport matches the encoder's target size, and it is cleared to red with alpha
            // 0 before the capture draws over it.
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClearColor(1, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

            source.drawFrame();
            encoder.encodeFrame();
        }

        private void startCapture() {
            CaptureLog.i("VideoTicker","[VideoTicker] Thread Start， Start Video Capture And Encode");
            try{
                source.start();//创建Surface
                encoder.configure(width, height, frameRate, bitRate, keyFrameInterval);
                // This must come after source.start(), because ScreenCapture.setup uses the
                // SurfaceTexture that start creates.
                source.setup(this, captureWidth, captureHeight, width, height);
                // A frameRate of 0 throws ArithmeticException here, and the catch below only logs
                // it, so no VIDEO_CAPTURE is ever posted.
                frameDelayMs = 1000 / frameRate;
                handler.obtainMessage(VIDEO_CAPTURE).sendToTarget();
            }catch(Throwable ex){
                CaptureLog.e("VideoTicker","Video Capture Start Fail " + ex.toString());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_START:
                    startCapture();
                    break;
                case VIDEO_CAPTURE:
                    renderFrame();
                    break;
                case VIDEO_ENCODE:
                    encoder.drain();
                    break;
                case VIDEO_STOP:
                    // Clearing the queue first stops later ticks or drains from using the released
                    // source and encoder.
                    removeCallbacksAndMessages(null);
                    source.stop();
                    encoder.release();
                    thread.quitSafely();
                    CaptureLog.i("VideoTicker","[VideoTicker] Thread Quit, Stop Video Capture And Encode");
                    break;
            }

        }
    }

}
