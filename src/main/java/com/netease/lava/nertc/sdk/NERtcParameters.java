/*
 * Wraps a string-keyed RtcParameters store behind typed Key objects. Callers store values with set
 * and read them back with the typed getters, and each method turns the Key into its name before
 * delegating. getRawParameters hands out the underlying store for code that works with names
 * directly.
 */
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.impl.RtcParameters;

/**
 * Engine settings, each under a {@link Key}; {@link NERtc#setParameters} applies them. The KEY_
 * fields are the keys the engine knows.
 */
public class NERtcParameters {

    /** A setting's name. */
    public static class Key {
        /**
         * The name the underlying store indexes by. Two Key objects with the same name address the
         * same entry.
         */
        private final String mName;

        /**
         * Package-private, so code outside this package can only use the predefined KEY_
         * constants.
         */
        Key(String name) {
            mName = name;
        }

        public String name() {
            return mName;
        }
    }

    /**
     * Each stored name is the lowercase field name. The two can differ: KEY_ENABLE_1V1_MODEL
     * stores under key_enable_1v1_mode.
     */
    public static final Key KEY_AUTO_SUBSCRIBE_AUDIO = new Key("key_auto_subscribe_audio");
    public static final Key KEY_AUTO_SUBSCRIBE_VIDEO = new Key("key_auto_subscribe_video");
    public static final Key KEY_AUTO_SUBSCRIBE_DATA = new Key("key_auto_subscribe_data");
    public static final Key KEY_VIDEO_LOCAL_PREVIEW_MIRROR = new Key("key_video_local_preview_mirror");
    public static final Key KEY_SERVER_RECORD_AUDIO = new Key("key_server_record_audio");
    public static final Key KEY_SERVER_RECORD_VIDEO = new Key("key_server_record_video");
    public static final Key KEY_SERVER_RECORD_SPEAKER = new Key("key_server_record_speaker");
    public static final Key KEY_SERVER_RECORD_MODE = new Key("key_server_record_mode");
    public static final Key KEY_VIDEO_ENCODE_MODE = new Key("key_video_encode_mode");
    public static final Key KEY_VIDEO_DECODE_MODE = new Key("key_video_decode_mode");
    public static final Key KEY_VIDEO_CAMERA_TYPE = new Key("key_video_camera_type");
    public static final Key KEY_PUBLISH_SELF_STREAM = new Key("key_publish_self_stream");
    public static final Key KEY_VIDEO_SEND_MODE = new Key("key_video_send_mode");
    public static final Key KEY_SIMULATOR_THRESHOLD = new Key("key_simulator_threshold");
    public static final Key KEY_AUDIO_BLUETOOTH_SCO = new Key("key_audio_bluetooth_sco");
    public static final Key KEY_DISABLE_VIDEO_DECODER = new Key("key_disable_video_decoder");
    public static final Key KEY_ENABLE_1V1_MODEL = new Key("key_enable_1v1_mode");
    public static final Key KEY_CUSTOM_EXTRA_INFO = new Key("key_custom_extra_info");
    public static final Key KEY_ENABLE_REPORT_VOLUME_WHEN_MUTE = new Key("key_enable_report_volume_when_mute");
    public static final Key KEY_DISABLE_FIRST_USER_CREATE_CHANNEL = new Key("key_disable_first_user_create_channel");
    public static final Key KEY_TEST_SERVER_URI = new Key("key_test_server_uri");
    public static final Key KEY_H265_SWITCH = new Key("key_h265_switch");
    public static final Key KEY_NEVC_SWITCH = new Key("key_nevc_switch");
    public static final Key KEY_DATA_ENCRYPT_MODE = new Key("key_data_encrypt_mode");
    public static final Key KEY_MEDIA_SERVER_URI = new Key("key_media_server_uri");
    public static final Key KEY_QUIC_SERVER_URI = new Key("key_quic_server_uri");
    public static final Key KEY_DISPATCHER_FORWARDED_IP = new Key("key_dispatcher_forwarded_ip");
    public static final Key KEY_AUDIO_AEC_ENABLE = new Key("key_audio_aec_enable");
    public static final Key KEY_AUDIO_AGC_ENABLE = new Key("key_audio_agc_enable");
    public static final Key KEY_AUDIO_NS_ENABLE = new Key("key_audio_ns_enable");
    public static final Key KEY_AUDIO_AI_NS_ENABLE = new Key("key_audio_ai_ns_enable");
    public static final Key KEY_AUDIO_EXTERNAL_AUDIO_MIX = new Key("key_audio_external_audio_mix");
    public static final Key KEY_AUDIOMIX_ENABLE_WITHOUT_MIC = new Key("key_audiomix_enable_without_mic");
    public static final Key KEY_VP8_MODE = new Key("key_vp8_mode");
    public static final Key KEY_DISABLE_SDK_AUDIO_ROUTE = new Key("key_disable_sdk_audio_route");

    /**
     * Each instance has its own store, and every getter and setter goes through it, so separate
     * parameter objects never share values.
     */
    private final RtcParameters mParameters = new RtcParameters();

    /**
     * The value is stored as a plain Object with no type check here. A null key throws
     * NullPointerException when its name is read.
     */
    public void set(Key key, Object value) {
        mParameters.setObject(key.name(), value);
    }

    /**
     * Conversion of the stored Object and the result for an unset key are left to RtcParameters.
     * The same holds for getInteger and getString.
     */
    public boolean getBoolean(Key key) {
        return mParameters.getBoolean(key.name());
    }

    public int getInteger(Key key) {
        return mParameters.getInteger(key.name());
    }

    public String getString(Key key) {
        return mParameters.getString(key.name());
    }

    /**
     * Returns the same store this object writes to, not a copy. Changes made through it are
     * visible to the typed getters.
     */
    public RtcParameters getRawParameters() {
        return mParameters;
    }
}
