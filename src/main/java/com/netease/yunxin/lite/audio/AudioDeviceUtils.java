/*
 * Turns Android audio values into readable log text. logAudioProfile and logAudioState write
 * through Logging. The other methods are pure mappings that return a name for each known constant
 * and a fallback for anything else. The three annotations have no members or meta-annotations, so
 * they only mark which kind of int a parameter holds.
 */
package com.netease.yunxin.lite.audio;

import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;
import android.media.AudioRecordingConfiguration;

import com.netease.lava.webrtc.ContextUtils;
import com.netease.lava.webrtc.Logging;

import java.util.StringJoiner;

/** Names of audio modes, streams, devices and focus changes for the log, and the annotations on them. */
public class AudioDeviceUtils {

    /** An AudioManager mode (MODE_NORMAL, MODE_IN_COMMUNICATION, ...). */
    public @interface AudioMode {
    }

    /** A MediaRecorder.AudioSource value. */
    public @interface AudioSource {
    }

    /** An AudioManager stream type (STREAM_VOICE_CALL, STREAM_MUSIC, ...). */
    public @interface AudioStreamType {
    }

    public static void logAudioProfile(String tag, @AudioMode int mode, @AudioStreamType int stream, @AudioSource int source) {
        // Sources have no name table here, so the source appears as its raw number.
        Logging.i(tag, "audio profile: mode=" + audioModeToString(mode) + ", stream=" + streamTypeToString(stream) + ", source=" + source);
    }

    public static void logAudioState(String tag) {
        // Reads the live AudioManager of the application context that ContextUtils holds, so the
        // line shows the state at call time.
        AudioManager manager = ContextUtils.getApplicationContext().getSystemService(AudioManager.class);
        // The voice-call volume is the stream's current index, not a percentage.
        Logging.i(tag, "audio state: mode=" + audioModeToString(manager.getMode())
                + ", speakerphone=" + manager.isSpeakerphoneOn()
                + ", microphoneMute=" + manager.isMicrophoneMute()
                + ", bluetoothSco=" + manager.isBluetoothScoOn()
                + ", voiceCallVolume=" + manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    public static String audioModeToString(int mode) {
        switch (mode) {
            case AudioManager.MODE_NORMAL:
                return "MODE_NORMAL";
            case AudioManager.MODE_RINGTONE:
                return "MODE_RINGTONE";
            case AudioManager.MODE_IN_CALL:
                return "MODE_IN_CALL";
            case AudioManager.MODE_IN_COMMUNICATION:
                return "MODE_IN_COMMUNICATION";
            default:
                // Unlisted modes print as the prefix and the number, so distinct values stay
                // distinct in the log; streams and focus changes use the same fallback shape.
                return "MODE_" + mode;
        }
    }

    public static String streamTypeToString(int stream) {
        switch (stream) {
            case AudioManager.STREAM_VOICE_CALL:
                return "STREAM_VOICE_CALL";
            case AudioManager.STREAM_MUSIC:
                return "STREAM_MUSIC";
            case AudioManager.STREAM_RING:
                return "STREAM_RING";
            case AudioManager.STREAM_ALARM:
                return "STREAM_ALARM";
            case AudioManager.STREAM_NOTIFICATION:
                return "STREAM_NOTIFICATION";
            case AudioManager.STREAM_SYSTEM:
                return "STREAM_SYSTEM";
            default:
                return "STREAM_" + stream;
        }
    }

    public static String audioFocusChangeToString(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                return "AUDIOFOCUS_GAIN";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                return "AUDIOFOCUS_GAIN_TRANSIENT";
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                return "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
            case AudioManager.AUDIOFOCUS_LOSS:
                return "AUDIOFOCUS_LOSS";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                return "AUDIOFOCUS_LOSS_TRANSIENT";
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                return "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
            default:
                return "AUDIOFOCUS_" + focusChange;
        }
    }

    /** A LavaAudioDeviceManager.AudioDevice value. */
    public static String audioDeviceToString(int device) {
        // The cases are LavaAudioDeviceManager.AudioDevice constants, which must be int
        // compile-time constants for this switch to compile.
        switch (device) {
            case LavaAudioDeviceManager.AudioDevice.WIRED_HEADSET:
                return "WIRED_HEADSET";
            case LavaAudioDeviceManager.AudioDevice.EARPIECE:
                return "EARPIECE";
            case LavaAudioDeviceManager.AudioDevice.SPEAKER_PHONE:
                return "SPEAKER_PHONE";
            case LavaAudioDeviceManager.AudioDevice.BLUETOOTH:
                return "BLUETOOTH";
            default:
                // Unlike the other mappings, every unknown device collapses to "NONE", so two
                // different unknown values read the same.
                return "NONE";
        }
    }

    public static String audioDeviceToString(int[] devices) {
        // Example: SPEAKER_PHONE then EARPIECE gives "[SPEAKER_PHONE, EARPIECE]"; an empty array
        // gives "[]"; a null array throws.
        StringJoiner joined = new StringJoiner(", ", "[", "]");
        for (int device : devices) {
            joined.add(audioDeviceToString(device));
        }
        return joined.toString();
    }

    public static String audioDeviceInfoToString(AudioDeviceInfo info) {
        // Type is the raw AudioDeviceInfo type constant; source and sink tell whether the device
        // records or plays.
        return "AudioDeviceInfo{id=" + info.getId() + ", type=" + info.getType() + ", name=" + info.getProductName()
                + ", source=" + info.isSource() + ", sink=" + info.isSink() + "}";
    }

    public static String audioPlaybackConfigurationToString(AudioPlaybackConfiguration config) {
        // Usage and content type come from the player's AudioAttributes as raw constants.
        return "playback{usage=" + config.getAudioAttributes().getUsage() + ", content=" + config.getAudioAttributes().getContentType() + "}";
    }

    public static String audioRecordingConfigurationToString(AudioRecordingConfiguration config) {
        // The session id and source are the recording client's, shown as raw numbers.
        return "recording{session=" + config.getClientAudioSessionId() + ", source=" + config.getClientAudioSource() + "}";
    }
}
