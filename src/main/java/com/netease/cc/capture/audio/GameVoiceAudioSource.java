/*
 * Adapts a GameVoiceRingBuffer to AudioSource. Producers push PCM through pushInto while the
 * source is started, and the capture thread checks hasData and then pulls fixed 2048-byte chunks
 * with readInto.
 */
package com.netease.cc.capture.audio;

import com.netease.cc.utils.CaptureLog;

import java.nio.ByteBuffer;

public class GameVoiceAudioSource implements AudioSource {

    private GameVoiceRingBuffer ringBuffer = null;
    private boolean started = false;


    public GameVoiceAudioSource(int sampleRate,int channels,int format){
        started = false;

        // Capacity is two seconds of 16-bit audio, for example 48000*2*2*2 = 384000 bytes at 48
        // kHz stereo. configure throws for an unsupported rate, channel count or format.
        ringBuffer = new GameVoiceRingBuffer(sampleRate * channels * 2 * 2);
        ringBuffer.configure(sampleRate, channels, format);
    }

    @Override
    public int stop() {
        started = false;
        clearBuffer();
        return 0;
    }


    @Override
    public int start() {
        if(!started){
            clearBuffer();
            started = true;
        }
        return 0;
    }

    @Override
    public boolean hasData() {
        return ringBuffer != null && ringBuffer.hasChunk();
    }

    public void clearBuffer() {
        if (ringBuffer != null) {
            ringBuffer.clear();
        }
    }

    @Override
    public int readInto(ByteBuffer outputBuffer) {

        // The limit caps the write into the encoder buffer at one chunk. The method always reports
        // 2048, the ring's chunk size, and callers check hasData first.
        outputBuffer.limit(2 * 1024);

        Object[] obj = ringBuffer.pull();
        if (obj != null) {
            try {
                if ((int) obj[0] > 0) {
                    outputBuffer.put((byte[]) obj[1]);
                }
            } catch (Throwable ex) {
                CaptureLog.e("GameVoiceCapture","Read Buffer Exception size " + obj[0] + " Exception:" + ex.toString());
            }
        }
        return 2 * 1024;
    }

    @Override
    public int pushInto(ByteBuffer buffer, int size) {
        // Pushes made before start() or after stop() are dropped and report 0.
        if (!started) {
            // Check Valid
            return 0;
        }

        // Result codes are 0 when the data was stored, -1 when the ring had no room, -207 when
        // there is no ring, and -208 when copying threw.
        int pushValue = 0;
        try {
            if (ringBuffer != null) {
                pushValue = ringBuffer.push(buffer, size);
            } else {
                pushValue = -207;
                CaptureLog.e("GameVoiceCapture","==========game voice buffer null=======");
            }
        } catch (Exception e) {
            e.printStackTrace();
            pushValue = -208;
        }
        return pushValue;
    }
}
