/*
 * Holds custom live-stream push settings as public fields: audio bitrate, sample rate, channel
 * count, AAC profile, single-stream pass-through and a placeholder-image flag. The getters return
 * plain values and turn the two enum fields into ints, so the defaults read as 48000 and 0 (48
 * kHz, LC-AAC). Bitrate and channels have no initializer and read 0 until a caller assigns them.
 */
package com.netease.yunxin.lite.model.live;

/**
 * 推流自定义配置
 */

public class LiteSDKLiveConfig {
    //    码率，单位b/s
    public int audioBitrate;
    //    采样率，默认48KHz
    public LiteSDKLiveStreamAudioSampleRate sampleRate = LiteSDKLiveStreamAudioSampleRate.LiteSDKLiveStreamAudioSampleRate48000;
    // 声道数
    public int channels;
    // AAC编码规则，默认LCAAC
    public LiteSDKLiveStreamAudioCodecProfile audioCodecProfile = LiteSDKLiveStreamAudioCodecProfile.LiteSDKLiveStreamAudioCodecProfileLCAAC;

    //    单流是否透传
    public boolean singleVideoPassThrough;
    //    是否显示占位图,默认false
    public boolean interruptedPlaceImage = false;

    public boolean isSingleVideoPassThrough() {
        return singleVideoPassThrough;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    /**
     * Dereferences the enum, so this throws NullPointerException if a caller has set sampleRate to
     * null.
     */
    public int getSampleRate() { return sampleRate.sampleRate();}

    public int getChannels() {
        return channels;
    }

    public int getAudioCodecProfile() {
        // Returns the code passed to the enum constructor: 0 for LC-AAC, 1 for HE-AAC.
        return audioCodecProfile.codecProfile();}

    public boolean isInterruptedPlaceImage() {
        return interruptedPlaceImage;
    }

    public enum LiteSDKLiveStreamAudioCodecProfile {

        LiteSDKLiveStreamAudioCodecProfileLCAAC(0),
        LiteSDKLiveStreamAudioCodecProfileHEAAC(1);

        LiteSDKLiveStreamAudioCodecProfile(int profile) {
            this.codecProfile = profile;
        }

        private final int codecProfile;

        public int codecProfile() {
            return codecProfile;
        }
    }

    public enum LiteSDKLiveStreamAudioSampleRate {

        LiteSDKLiveStreamAudioSampleRate32000(32000),
        LiteSDKLiveStreamAudioSampleRate44100(44100),
        LiteSDKLiveStreamAudioSampleRate48000(48000);

        LiteSDKLiveStreamAudioSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }

        private final int sampleRate;

        public int sampleRate() {
            return sampleRate;
        }
    }
}
