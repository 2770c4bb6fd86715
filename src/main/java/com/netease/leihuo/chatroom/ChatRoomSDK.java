/*
 * Bridges a Unity game to the NERtc real-time audio SDK. Most static methods here are called from
 * Unity and pass their arguments to the NERtcEx singleton, returning its status code unchanged.
 * nertc_init registers a callback object whose overrides turn each SDK event into a map and hand
 * it to CallbackToUnity. CallbackToUnity serializes the map and delivers it with UnitySendMessage
 * to the GameObject named in the shared static mUnityCallbackObjectName. Because that name is read
 * on every delivery, nertc_setCallbackModule should run before nertc_init when the receiver is not
 * the default object. Typed parameter setters resolve a NERtcParameters key by reflection from a
 * field name.
 */
package com.netease.leihuo.chatroom;

import android.app.Activity;
import android.util.Log;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ChatRoomSDK {
    private static final String TAG = "ChatRoomSDK";
    /**
     * Name of the C# method that UnitySendMessage invokes on the receiving GameObject; the Unity
     * side must declare a method with this exact name that takes one string argument.
     */
    public static final String UNITY_CALLBACK_METHOD_NAME = "OnChatRoomSDKCallBack";

    /**
     * Status codes returned by nertc_init and written into the outer "result" field of event
     * messages; every event override below sends CALLBACK_RESULT_SUCCESS there, whatever the SDK
     * reported.
     */
    public static final int CALLBACK_RESULT_SUCCESS = 0;
    public static final int CALLBACK_RESULT_FAILED = 1;
    public static final int CALLBACK_RESULT_EXCEPTION = 2;

    /**
     * JSON field holding the event type; Unity must match on the string values below, not on the
     * constant names, and some differ in form (the join value lacks "on").
     */
    public static final String CALLBACK_TYPE_KEY = "key";
    public static final String CALLBACK_TYPE_NERTC_ON_CLIENT_ROLE_CHANGE = "callback_type_nertc_on_client_role_change";
    public static final String CALLBACK_TYPE_NERTC_ON_DISCONNECT = "callback_type_nertc_on_disconnect";
    public static final String CALLBACK_TYPE_NERTC_ON_USER_AUDIO_START = "callback_type_nertc_on_user_audio_start";
    public static final String CALLBACK_TYPE_NERTC_ON_USER_AUDIO_STOP = "callback_type_nertc_on_user_audio_stop";
    public static final String CALLBACK_TYPE_NERTC_ON_USER_JOINED = "callback_type_nertc_on_user_joined";
    public static final String CALLBACK_TYPE_NERTC_ON_USER_LEAVE = "callback_type_nertc_on_user_leave";
    public static final String CALLBACK_TYPE_NERTC_ON_JOIN_CHANNEL = "callback_type_nertc_join_channel";
    public static final String CALLBACK_TYPE_NERTC_ON_LEAVE_CHANNEL = "callback_type_nertc_leave_channel";
    public static final String CALLBACK_TYPE_NERTC_ON_USER_AUDIO_MUTE = "callback_type_nertc_on_user_audio_mute";
    public static final String CALLBACK_TYPE_NERTC_ON_WARNING = "callback_type_nertc_on_warning";
    public static final String CALLBACK_TYPE_NERTC_ON_ERROR = "callback_type_nertc_on_error";
    public static final String CALLBACK_TYPE_NERTC_ON_CONNECTION_STATE_CHANGED = "callback_type_nertc_on_connection_state_changed";
    public static final String CALLBACK_TYPE_NERTC_ON_REJOIN_CHANNEL = "callback_type_nertc_on_rejoin_channel";
    public static final String CALLBACK_TYPE_NERTC_ON_RECONNECTING_START = "callback_type_nertc_on_reconnecting_start";
    public static final String CALLBACK_TYPE_NERTC_ON_LOCAL_AUDIO_VOLUME_INDICATION = "callback_type_nertc_on_local_audio_volume_indication";
    public static final String CALLBACK_TYPE_NERTC_ON_REMOTE_AUDIO_VOLUME_INDICATION = "callback_type_nertc_remote_audio_volume_indication";
    public static final String CALLBACK_TYPE_NERTC_ON_CONNECTION_TYPE_CHANGED = "callback_type_nertc_on_connection_type_changed";
    public static final String CALLBACK_TYPE_NERTC_ON_AUDIO_DEVICE_CHANGED = "callback_type_nertc_on_audio_device_changed";
    public static final String CALLBACK_TYPE_NERTC_ON_AUDIO_DEVICE_STATE_CHANGE = "callback_type_nertc_on_audio_device_state_change";
    public static final String CALLBACK_TYPE_NERTC_ON_AUDIO_HAS_HOWLING = "callback_type_nertc_audio_has_howling";

    /**
     * Receiver GameObject name, mutable and read on each CallbackToUnity call, so a change applies
     * to the next event sent, including events already being raised by the SDK.
     */
    private static String mUnityCallbackObjectName = "__ChatRoomSDKCallback__";

    /**
     * Wraps an event as {key: type, result: code, data: ...} and sends the string JsonUtil builds
     * from it. Example: onDisconnect(3) yields key "callback_type_nertc_on_disconnect", result 0,
     * data {reason: 3}.
     */
    public static void CallbackToUnity(String type, int result, Map<String, Object> data) {
        Map<String,Object> map = new HashMap<>();
        map.put(CALLBACK_TYPE_KEY, type);
        map.put("result", result);
        // A null or empty data map leaves out the "data" field entirely, as onReconnectingStart
        // does, so the Unity parser must treat "data" as optional.
        if (data != null && !data.isEmpty()) {
            map.put("data", data);
        }
        UnityPlayer.UnitySendMessage(mUnityCallbackObjectName, UNITY_CALLBACK_METHOD_NAME, JsonUtil.getJsonStringFromMap(map));
    }

    /**
     * Sets the name of the Unity GameObject that receives the callbacks.
     */
    public static void nertc_setCallbackModule(String moduleName) {
        // Only replaces the stored name; no check is made that a GameObject with this name exists.
        mUnityCallbackObjectName = moduleName;
    }

    /**
     * Initializes the NERtc SDK and forwards its events to Unity.
     */
    public static int nertc_init(Activity context, String appKey, int logLevel) {
        Log.i(TAG, "nertc_init, " + logLevel);
        // Only logLevel is set on the options; every other NERtcOption field keeps the value its
        // constructor gives it.
        NERtcOption options = new NERtcOption();
        options.logLevel = logLevel;
        try {
            // The SDK receives the application context taken from the Activity. Each override in
            // this anonymous NERtcCallbackExImpl builds fresh maps, so events share no state with
            // each other.
            NERtcEx.getInstance().init(context.getApplicationContext(), appKey, new NERtcCallbackExImpl() {
                @Override
                public void onClientRoleChange(int oldRole, int newRole) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("oldRole", oldRole);
                    data.put("newRole", newRole);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_CLIENT_ROLE_CHANGE, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onDisconnect(int reason) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("reason", reason);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_DISCONNECT, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onUserAudioStart(long userID) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("uid", userID);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_USER_AUDIO_START, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onUserAudioStop(long userID) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("uid", userID);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_USER_AUDIO_STOP, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onUserJoined(long userId, NERtcUserJoinExtraInfo extraInfo) {
                    Map<String, Object> data = new HashMap<>();
                    Map<String, Object> extraInfoData = new HashMap<>();
                    // customInfo is nested one level down, so Unity reads it as
                    // data.extraInfo.customInfo rather than at the top of data.
                    extraInfoData.put("customInfo", extraInfo.customInfo);
                    data.put("uid", userId);
                    data.put("extraInfo", extraInfoData);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_USER_JOINED, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onUserLeave(long userId, int reason, NERtcUserLeaveExtraInfo extraInfo) {
                    Map<String, Object> data = new HashMap<>();
                    Map<String, Object> extraInfoData = new HashMap<>();
                    // Same nesting as onUserJoined, with the SDK's leave reason added at the top
                    // level of data.
                    extraInfoData.put("customInfo", extraInfo.customInfo);
                    data.put("uid", userId);
                    data.put("reason", reason);
                    data.put("extraInfo", extraInfoData);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_USER_LEAVE, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onJoinChannel(int result, long channelId, long elapsed, long uid) {
                    Map<String, Object> data = new HashMap<>();
                    // The SDK's join result goes inside data and is separate from the outer
                    // "result", which is always success, so Unity must read data.result to detect
                    // a failed join.
                    data.put("result", result);
                    data.put("channelId", channelId);
                    data.put("elapsed", elapsed);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_JOIN_CHANNEL, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onLeaveChannel(int result) {
                    Map<String, Object> data = new HashMap<>();
                    // As with joining, the SDK's leave result is nested in data while the outer
                    // result stays success.
                    data.put("result", result);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_LEAVE_CHANNEL, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolumeInfos, int totalVolume) {
                    Map<String, Object> data = new HashMap<>();
                    // speakers maps uid, turned into a string for use as a JSON object key, to
                    // volume. Example: infos (uid 7, volume 40) and (uid 9, volume 0) give {"7":
                    // 40, "9": 0}; a repeated uid keeps the later entry.
                    Map<String, Object> speakers = new HashMap<>();
                    data.put("totalVolume", totalVolume);
                    // A null array leaves speakers empty, but data still holds totalVolume, so the
                    // message still carries a "data" field.
                    if (audioVolumeInfos != null) {
                        for (NERtcAudioVolumeInfo info: audioVolumeInfos) {
                            speakers.put(String.valueOf(info.uid), info.volume);
                        }
                    }
                    data.put("speakers", speakers);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_REMOTE_AUDIO_VOLUME_INDICATION, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onAudioDeviceChanged(int selected) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("selected", selected);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_AUDIO_DEVICE_CHANGED, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onAudioDeviceStateChange(int device_type, int device_state) {
                    // The SDK's snake_case parameters are renamed to camelCase keys in the
                    // payload.
                    Map<String, Object> data = new HashMap<>();
                    data.put("deviceType", device_type);
                    data.put("deviceState", device_state);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_AUDIO_DEVICE_STATE_CHANGE, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onConnectionStateChanged(int state, int reason) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("state", state);
                    data.put("reason", reason);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_CONNECTION_STATE_CHANGED, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onConnectionTypeChanged(int newConnectionType) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("newConnectionType", newConnectionType);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_CONNECTION_TYPE_CHANGED, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onError(int error) {
                    Map<String, Object> data = new HashMap<>();
                    // The SDK error code is sent under "code"; the message's outer result still
                    // reads success, so Unity tells errors apart by the key field.
                    data.put("code", error);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_ERROR, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onLocalAudioVolumeIndication(int volume) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("volume", volume);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_LOCAL_AUDIO_VOLUME_INDICATION, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onReconnectingStart() {
                    // Passing null data means this message has only the key and result fields.
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_RECONNECTING_START, CALLBACK_RESULT_SUCCESS, null);
                }

                @Override
                public void onReJoinChannel(int result, long channelId) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("result", result);
                    data.put("channelId", channelId);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_REJOIN_CHANNEL, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onUserAudioMute(long userId, boolean mute) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("uid", userId);
                    data.put("muted", mute);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_USER_AUDIO_MUTE, CALLBACK_RESULT_SUCCESS, data);
                }

                @Override
                public void onWarning(int code) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("code", code);
                    CallbackToUnity(CALLBACK_TYPE_NERTC_ON_WARNING, CALLBACK_RESULT_SUCCESS, data);
                }
            }, options);
        } catch (Exception e) {
            // Any exception thrown inside the try, including one from a null Activity, ends here:
            // the trace is printed, no event is sent to Unity, and FAILED is returned.
            e.printStackTrace();
            return CALLBACK_RESULT_FAILED;
        }
        // Success here means only that init did not throw; it says nothing about any status value
        // init may report.
        return CALLBACK_RESULT_SUCCESS;
    }

    public static void nertc_release() {
        // Calls release on the singleton with no checks here on whether init ran or a channel is
        // still joined.
        NERtcEx.getInstance().release();
    }

    public static int nertc_setAudioProfile(int profile, int scenario) {
        // Logs both arguments before forwarding, then returns the SDK's status code unchanged.
        Log.i(TAG, "nertc_setAudioProfile " + profile + " " + scenario);
        return NERtcEx.getInstance().setAudioProfile(profile, scenario);
    }

    public static int nertc_joinChannel(String token, String channelName, long uid) {
        // The returned code covers only the request itself; the join outcome reported through
        // onJoinChannel reaches Unity as a separate message.
        return NERtcEx.getInstance().joinChannel(token, channelName, uid);
    }

    public static int nertc_leaveChannel() {
        return NERtcEx.getInstance().leaveChannel();
    }

    public static int nertc_enableLocalAudio(boolean enable) {
        return NERtcEx.getInstance().enableLocalAudio(enable);
    }

    public static int nertc_setRecordDeviceMute(boolean mute) {
        return NERtcEx.getInstance().setRecordDeviceMute(mute);
    }

    public static boolean nertc_isRecordDeviceMute() {
        return NERtcEx.getInstance().isRecordDeviceMute();
    }

    public static int nertc_setPlayoutDeviceMute(boolean mute) {
        return NERtcEx.getInstance().setPlayoutDeviceMute(mute);
    }

    public static boolean nertc_isPlayoutDeviceMute() {
        return NERtcEx.getInstance().isPlayoutDeviceMute();
    }

    public static int nertc_setSeakerphoneOn(boolean on) {
        return NERtcEx.getInstance().setSpeakerphoneOn(on);
    }

    public static int nertc_adjustRecordingSignalVolume(int volume) {
        return NERtcEx.getInstance().adjustRecordingSignalVolume(volume);
    }

    public static int nertc_enableEarback(boolean enable, int volume) {
        return NERtcEx.getInstance().enableEarback(enable, volume);
    }

    public static int nertc_enableAudioVolumeIndication(boolean enable, int interval) {
        return NERtcEx.getInstance().enableAudioVolumeIndication(enable, interval);
    }

    public static int nertc_setChannelProfile(int profile) {
        return NERtcEx.getInstance().setChannelProfile(profile);
    }

    public static int nertc_setClientRole(int role) {
        return NERtcEx.getInstance().setClientRole(role);
    }

    public static int nertc_getConnectionState() {
        return NERtcEx.getInstance().getConnectionState();
    }

    public static int nertc_adjustPlaybackSignalVolume(int volume) {
        return NERtcEx.getInstance().adjustPlaybackSignalVolume(volume);
    }

    public static int nertc_muteLocalAudioStream(boolean enable) {
        return NERtcEx.getInstance().muteLocalAudioStream(enable);
    }

    public static int nertc_subscribeRemoteAudioStream(long uid, boolean subscribe) {
        return NERtcEx.getInstance().subscribeRemoteAudioStream(uid, subscribe);
    }

    public static int nertc_subscribeAllRemoteAudioStreams(boolean subscribe) {
        return NERtcEx.getInstance().subscribeAllRemoteAudioStreams(subscribe);
    }

    public static boolean nertc_isSpeakerphoneOn() {
        return NERtcEx.getInstance().isSpeakerphoneOn();
    }

    public static int nertc_setEarbackVolume(int volume) {
        return NERtcEx.getInstance().setEarbackVolume(volume);
    }

    public static int nertc_setExternalAudioSource(boolean enable, int sampleRate, int channels) {
        // Sample rate and channel count go to the SDK exactly as given, along with the enable
        // flag.
        return NERtcEx.getInstance().setExternalAudioSource(enable, sampleRate, channels);
    }

    public static void nertc_uploadSdkInfo() {
        NERtcEx.getInstance().uploadSdkInfo();
    }

    public static int nertc_startAudioDump() {
        return NERtcEx.getInstance().startAudioDump();
    }

    public static int nertc_stopAudioDump() {
        return NERtcEx.getInstance().stopAudioDump();
    }

    public static int nertc_setAudioEffectPreset(int effectpreset) {
        return NERtcEx.getInstance().setAudioEffectPreset(effectpreset);
    }

    public static int nertc_setVoiceBeautifierPreset(int beautifierPreset) {
        return NERtcEx.getInstance().setVoiceBeautifierPreset(beautifierPreset);
    }

    public static int nertc_enableLocalSubStreamAudio(boolean enable) {
        return NERtcEx.getInstance().enableLocalSubStreamAudio(enable);
    }

    public static int nertc_setExternalSubStreamAudioSource(boolean enable, int sampleRate, int channnels) {
        // Forwards the enable flag, sample rate and channel count for the sub-stream source in the
        // same order as the main-stream setter above.
        return NERtcEx.getInstance().setExternalSubStreamAudioSource(enable, sampleRate, channnels);
    }

    public static int nertc_pushExternalSubStreamAudioFrame(byte[] audioData, int sampleRate, int numberOfChannels, int samplesPerChannel, long timestamp) {
        // Copies each argument into the matching field of a new frame; the timestamp goes into
        // syncTimestamp. The caller is responsible for keeping samplesPerChannel, channel count
        // and the audioData length consistent.
        NERtcAudioExternalFrame frame = new NERtcAudioExternalFrame();
        frame.audioData = audioData;
        frame.sampleRate = sampleRate;
        frame.numberOfChannels = numberOfChannels;
        frame.samplesPerChannel = samplesPerChannel;
        frame.syncTimestamp = timestamp;
        return NERtcEx.getInstance().pushExternalSubStreamAudioFrame(frame);
    }

    public static int nertc_setAudioFrameObserver(NERtcAudioFrameObserver observer) {
        // Hands the observer object to the SDK as given, including a null reference.
        return NERtcEx.getInstance().setAudioFrameObserver(observer);
    }

    public static int nertc_setRecordingAudioFrameParameters(int channel, int sampleRate, int opMode) {
        // Builds a request format from the three integers; the playback variant below fills its
        // format the same way.
        NERtcAudioFrameRequestFormat format = new NERtcAudioFrameRequestFormat();
        format.setChannels(channel);
        format.setSampleRate(sampleRate);
        format.setOpMode(opMode);
        return NERtcEx.getInstance().setRecordingAudioFrameParameters(format);
    }

    public static int nertc_resetRecordingAudioFrameParameters() {
        // Passes null in place of a format object; the playback reset below does the same.
        return NERtcEx.getInstance().setRecordingAudioFrameParameters(null);
    }

    public static int nertc_setPlaybackAudioFrameParameters(int channel, int sampleRate, int opMode) {
        NERtcAudioFrameRequestFormat format = new NERtcAudioFrameRequestFormat();
        format.setChannels(channel);
        format.setSampleRate(sampleRate);
        format.setOpMode(opMode);
        return NERtcEx.getInstance().setPlaybackAudioFrameParameters(format);
    }

    public static int nertc_resetPlaybackAudioFrameParameters() {
        return NERtcEx.getInstance().setPlaybackAudioFrameParameters(null);
    }

    public static void nertc_setBooleanParameter(String key, boolean value) {
        // The three typed entry points let Unity call with a primitive value; each one boxes it
        // and forwards it to nertc_setParameter, which branches on the boxed type.
        nertc_setParameter(key, value);
    }

    public static void nertc_setIntParameter(String key, int value) {
        nertc_setParameter(key, value);
    }

    public static void nertc_setStringParameter(String key, String value) {
        nertc_setParameter(key, value);
    }

    /**
     * Looks up the NERtcParameters key constant named by the given field name
     * and applies the value according to its runtime type.
     */
    private static void nertc_setParameter(String key, Object value) {
        // A new NERtcParameters is built on each call, so each call sends exactly one key to
        // setParameters.
        NERtcParameters parameters = new NERtcParameters();
        try {
            // key must be the exact name of a field declared in NERtcParameters itself;
            // getDeclaredField does not search superclasses, and an unknown name throws
            // NoSuchFieldException, which is caught below so nothing is applied.
            Field fieldKey = parameters.getClass().getDeclaredField(key);
            // Lets reflection read the field even when it is not public.
            fieldKey.setAccessible(true);
            // Branches on the simple class name; the typed wrappers only pass Integer, Boolean or
            // String. A null String value throws NullPointerException at this line, which the
            // catch below absorbs.
            String valueType = value.getClass().getSimpleName();
            if (valueType.equals("Integer")) {
                // fieldKey.get reads the Key stored in the field (for a static field the instance
                // argument is ignored); if the field holds something else, the cast throws
                // ClassCastException, which is also caught below.
                parameters.set((NERtcParameters.Key) fieldKey.get(parameters), (Integer) value);
                NERtcEx.getInstance().setParameters(parameters);
            } else if (valueType.equals("Boolean")) {
                parameters.set((NERtcParameters.Key) fieldKey.get(parameters), (Boolean) value);
                NERtcEx.getInstance().setParameters(parameters);
            } else if (valueType.equals("String")) {
                parameters.set((NERtcParameters.Key) fieldKey.get(parameters), (String) value);
                NERtcEx.getInstance().setParameters(parameters);
            }
        } catch (Exception e) {
            // Every failure is only printed; the method returns void, so Unity cannot tell whether
            // the parameter was applied.
            e.printStackTrace();
        }
    }

    /**
     * Declares three outcome handlers: success with a result string, failure with an integer code,
     * and an exception reported with no further detail.
     */
    interface ChatRoomRequestCallback {
        void onSuccess(String result);
        void onFailed(int code);
        void onException();
    }
}
