/*
 * Describes a live-stream task as a tree of plain objects. The task holds identity, URL and mode;
 * a layout gives the canvas and each user's place on it; a config holds audio and pass-through
 * settings. Enums choose video or audio mode, scaling, sample rate and AAC profile. Nothing here
 * checks that entries fit the canvas or that uids are unique.
 */
package com.netease.lava.nertc.sdk.live;

import java.util.List;

/** A live-stream (CDN push) task. */
public class NERtcLiveStreamTaskInfo {
    public String taskId;
    public String url;
    public String extraInfo;
    public boolean serverRecordEnabled;
    /**
     * Defaults to video mode, while layout and config start null and must be set separately.
     */
    public NERtcLiveStreamMode liveMode = NERtcLiveStreamMode.kNERtcLsModeVideo;
    public NERtcLiveStreamLayout layout;
    public NERtcLiveConfig config;

    /** Whether the stream carries video. */
    public enum NERtcLiveStreamMode {
        kNERtcLsModeVideo, kNERtcLsModeAudio
    }

    /** How a user's video is fitted into its place. */
    public enum NERtcLiveStreamVideoScaleMode {
        kNERtcLsModeVideoScaleFit, kNERtcLsModeVideoScaleCropFill
    }

    /** Audio sample rates of the stream. */
    public enum NERtcLiveStreamAudioSampleRate {
        NERtcLiveStreamAudioSampleRate32000, NERtcLiveStreamAudioSampleRate44100, NERtcLiveStreamAudioSampleRate48000
    }

    /** Audio codec profiles of the stream. */
    public enum NERtcLiveStreamAudioCodecProfile {
        NERtcLiveStreamAudioCodecProfileLCAAC, NERtcLiveStreamAudioCodecProfileHEAAC
    }

    /** The stream's canvas. */
    public static class NERtcLiveStreamLayout {
        public int width;
        public int height;
        public int backgroundColor;
        public NERtcLiveStreamImageInfo backgroundImg;
        /**
         * Both lists start null, and the single backgroundImg is a separate field from
         * backgroundImgList.
         */
        public List<NERtcLiveStreamImageInfo> backgroundImgList;
        public List<NERtcLiveStreamUserTranscoding> userTranscodingList;
    }

    /** One user's place on the canvas. */
    public static class NERtcLiveStreamUserTranscoding {
        public long uid;
        public boolean videoPush;
        public boolean audioPush;
        /**
         * Has no default, so an entry left unset carries a null scale mode.
         */
        public NERtcLiveStreamVideoScaleMode adaption;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
    }

    /** Audio and pass-through settings of the stream. */
    public static class NERtcLiveConfig {
        public boolean singleVideoPassThrough;
        public boolean interruptedPlaceImage;
        public int audioBitrate;
        public int channels;
        /**
         * Defaults to 48000 and LC-AAC. audioBitrate and channels start at zero, and both flags
         * start false.
         */
        public NERtcLiveStreamAudioSampleRate sampleRate = NERtcLiveStreamAudioSampleRate.NERtcLiveStreamAudioSampleRate48000;
        public NERtcLiveStreamAudioCodecProfile audioCodecProfile = NERtcLiveStreamAudioCodecProfile.NERtcLiveStreamAudioCodecProfileLCAAC;
    }
}
