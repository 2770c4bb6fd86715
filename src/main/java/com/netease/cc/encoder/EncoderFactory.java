/*
 * Both overloads only pass their arguments on to the encoder constructors. The audio overload
 * passes sampleRate, channels and bitRate. The video encoder needs configure before encodeFrame.
 */
package com.netease.cc.encoder;

import com.netease.cc.CaptureListener;
import com.netease.cc.RecordConfig;
import com.netease.cc.encoder.audio.AudioEncoder;
import com.netease.cc.encoder.video.VideoEncoder;

/**
 * Makes the capture's encoders: AAC for audio, H.264 for video.
 */
public final class EncoderFactory {

    /** bitsPerSample is the PCM's, which AAC takes as 16. */
    public static AudioEncoder create(int sampleRate, int channels, int bitsPerSample, int bitRate) {
        return new AudioEncoder(sampleRate, channels, bitRate);
    }

    public static VideoEncoder create(CaptureListener listener, RecordConfig config) {
        return new VideoEncoder(listener, config);
    }
}
