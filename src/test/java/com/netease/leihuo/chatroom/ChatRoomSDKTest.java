/*
 * Drives the chat-room bridge through the same static calls Unity makes, with a real activity
 * under Robolectric, and checks what each call returns and which JSON events reach
 * UnityPlayer.messages. Every test starts from init, which names the callback module "Voice",
 * initialises the engine and empties the message list, and ends with release. A second channel,
 * created on the engine and joined to the same "room", plays the other participant, so its actions
 * show up as events on the bridge's side. Callbacks are read through sent(), which first runs the
 * main looper so that posted deliveries have arrived.
 */
package com.netease.leihuo.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.gallafen.pm02.RxTx;
import com.netease.lava.nertc.impl.NERtcCore;
import com.netease.lava.nertc.impl.NERtcSinkWrapper;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.yunxin.lite.util.ContextUtils;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** ChatRoomSDK as Unity calls it, over the stand-in engine (stubs/native/nertc_sdk.c). */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomSDKTest {
    /**
     * The second participant's channel, set only by otherJoins; release() frees it before the
     * bridge so the bridge is released last.
     */
    private RtcChannelImpl other;

    /**
     * Order matters: the callback module is named before nertc_init so that every event names
     * "Voice", and the message list is cleared afterwards so each test sees only the events it
     * causes itself.
     */
    @Before
    public void init() {
        Activity activity = Robolectric.buildActivity(RxTx.class).setup().get();
        // A phone: it has an earpiece.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // Supplies the second word of each Unity message, which joinAndLeaveReachUnity reads back.
        ChatRoomSDK.nertc_setCallbackModule("Voice");
        assertEquals(0, ChatRoomSDK.nertc_init(activity, "app-key", 3));
        UnityPlayer.messages.clear();
    }

    /**
     * Runs even when a test fails, so one test's channels and engine state never carry into the
     * next.
     */
    @After
    public void release() {
        if (other != null) {
            other.release();
        }
        ChatRoomSDK.nertc_release();
    }

    /** The events Unity got under the key, as their JSON, after the main looper has run. */
    private static List<JSONObject> sent(String key) throws Exception {
        // Events are posted to the main looper, so without idling them first the list could still
        // lack the latest ones.
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> found = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            // Strips the fixed "UnitySendMessage Voice OnChatRoomSDKCallBack " prefix; the rest of
            // each message is the event's JSON.
            JSONObject json = new JSONObject(message.substring("UnitySendMessage Voice OnChatRoomSDKCallBack ".length()));
            // Keys all share the "callback_type_nertc_" prefix, so callers pass only the tail, for
            // example "join_channel". Matching events come back in the order they were sent.
            if (json.getString("key").equals("callback_type_nertc_" + key)) {
                found.add(json);
            }
        }
        return found;
    }

    private void otherJoins(long uid) {
        // Creates the channel on the engine instance the bridge uses, so both sides meet in the
        // same "room".
        other = (RtcChannelImpl) NERtcEx.getInstance().createChannel("room");
        assertEquals(0, other.joinChannel("", uid));
    }

    /**
     * After nertc_release, a join is refused with 30005 rather than 0, so release leaves the
     * engine unusable until it is initialised again.
     */
    @Test
    public void initLeavesTheEngineAContextAndReleaseEndsIt() {
        assertNotNull(ContextUtils.getContext());
        ChatRoomSDK.nertc_release();
        assertEquals(30005, ChatRoomSDK.nertc_joinChannel("", "room", 1));
    }

    @Test
    public void joinAndLeaveReachUnity() throws Exception {
        // A successful join returns 0 and produces exactly one join event carrying a positive
        // channel id.
        assertEquals(0, ChatRoomSDK.nertc_joinChannel("", "room", 1001));
        JSONObject join = sent("join_channel").get(0);
        // The first message's second word is the module name that init set.
        assertEquals("Voice", UnityPlayer.messages.get(0).split(" ")[1]);
        assertEquals(0, join.getJSONObject("data").getInt("result"));
        assertTrue(join.getJSONObject("data").getLong("channelId") > 0);
        assertEquals(3, ChatRoomSDK.nertc_getConnectionState());
        // A second join while already joined is refused with 30004, and the first join stays in
        // place.
        assertEquals(30004, ChatRoomSDK.nertc_joinChannel("", "room", 1001));

        assertEquals(0, ChatRoomSDK.nertc_leaveChannel());
        assertEquals(0, sent("leave_channel").get(0).getJSONObject("data").getInt("result"));
        assertEquals(1, ChatRoomSDK.nertc_getConnectionState());
    }

    /**
     * The bridge joins first, so each of the other user's actions has to arrive as a live event.
     */
    @Test
    public void anotherEngineInTheRoomIsSeenJoiningTalkingAndLeaving() throws Exception {
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        otherJoins(2002);
        assertEquals(2002, sent("on_user_joined").get(0).getJSONObject("data").getLong("uid"));
        assertEquals(1, sent("on_user_audio_start").size());

        // Turning local audio off on the other side is reported as an audio stop for uid 2002;
        // audio is turned back on so that the mute that follows is reported as a mute.
        other.enableLocalAudio(false);
        assertEquals(2002, sent("on_user_audio_stop").get(0).getJSONObject("data").getLong("uid"));
        other.enableLocalAudio(true);
        other.muteLocalAudioStream(true);
        assertTrue(sent("on_user_audio_mute").get(0).getJSONObject("data").getBoolean("muted"));

        other.leaveChannel();
        assertEquals(2002, sent("on_user_leave").get(0).getJSONObject("data").getLong("uid"));
    }

    /**
     * Joining after 2002 is already in the room still yields both joined and audio-start events
     * for 2002.
     */
    @Test
    public void aLaterJoinerLearnsWhoIsThere() throws Exception {
        otherJoins(2002);
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        assertEquals(2002, sent("on_user_joined").get(0).getJSONObject("data").getLong("uid"));
        assertEquals(2002, sent("on_user_audio_start").get(0).getJSONObject("data").getLong("uid"));
    }

    @Test
    public void volumeIndicationReportsThePushedLevels() throws Exception {
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        otherJoins(2002);
        NERtcAudioExternalFrame frame = new NERtcAudioExternalFrame();
        frame.audioData = new byte[]{0, 0x40, 0, (byte) 0xc0};
        frame.sampleRate = 48000;
        frame.numberOfChannels = 1;
        frame.samplesPerChannel = 2;
        // Pushing a frame before an external source is set is refused with 30005; once it is set,
        // the same frame is accepted.
        assertEquals(30005, other.pushExternalAudioFrame(frame, 0));
        other.setExternalAudioSource(true, 48000, 1);
        assertEquals(0, other.pushExternalAudioFrame(frame, 0));

        // An interval of 150 is refused with 30003, while 200 is accepted and produces one local
        // and one remote indication at once.
        assertEquals(30003, ChatRoomSDK.nertc_enableAudioVolumeIndication(true, 150));
        assertEquals(0, ChatRoomSDK.nertc_enableAudioVolumeIndication(true, 200));
        assertEquals(0, sent("on_local_audio_volume_indication").get(0).getJSONObject("data").getInt("volume"));
        JSONObject remote = sent("remote_audio_volume_indication").get(0).getJSONObject("data");
        // Speakers are keyed by uid as a string. The pushed frame gives 2002 a level of 50, and
        // with a single speaker the total equals it.
        assertEquals(50, remote.getJSONObject("speakers").getInt("2002"));
        assertEquals(50, remote.getInt("totalVolume"));

        // Once 2002 is unsubscribed, it drops out of the remote report. The list is cleared first
        // so that get(0) is the new report and not the earlier one.
        ChatRoomSDK.nertc_subscribeRemoteAudioStream(2002, false);
        UnityPlayer.messages.clear();
        ChatRoomSDK.nertc_enableAudioVolumeIndication(true, 200);
        assertEquals(0, sent("remote_audio_volume_indication").get(0).getJSONObject("data").getJSONObject("speakers").length());
    }

    @Test
    public void audioControlsReachTheEngine() throws Exception {
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        // With the earpiece from init available, turning the speakerphone off succeeds and device
        // 2 is reported as selected.
        assertEquals(0, ChatRoomSDK.nertc_setSeakerphoneOn(false));
        assertFalse(ChatRoomSDK.nertc_isSpeakerphoneOn());
        assertEquals(2, sent("on_audio_device_changed").get(0).getJSONObject("data").getInt("selected"));
        ChatRoomSDK.nertc_setRecordDeviceMute(true);
        assertTrue(ChatRoomSDK.nertc_isRecordDeviceMute());
        assertFalse(ChatRoomSDK.nertc_isPlayoutDeviceMute());
        // Each of these volume setters refuses a negative value with 30003.
        assertEquals(30003, ChatRoomSDK.nertc_adjustRecordingSignalVolume(-1));
        assertEquals(30003, ChatRoomSDK.nertc_adjustPlaybackSignalVolume(-1));
        assertEquals(30003, ChatRoomSDK.nertc_setEarbackVolume(-1));

        assertEquals(0, ChatRoomSDK.nertc_setClientRole(1));
        JSONObject role = sent("on_client_role_change").get(0).getJSONObject("data");
        assertEquals(0, role.getInt("oldRole"));
        assertEquals(1, role.getInt("newRole"));

        ChatRoomSDK.nertc_enableLocalAudio(false);
        // Index 1 is used because messages are cleared only in init, so an earlier event under the
        // same key from this test is already in the list.
        JSONObject device = sent("on_audio_device_state_change").get(1).getJSONObject("data");
        assertEquals(1, device.getInt("deviceType"));
        assertEquals(2, device.getInt("deviceState"));
    }

    @Test
    public void parametersGoByFieldNameAndAnUnknownNameIsNotThrown() {
        ChatRoomSDK.nertc_setBooleanParameter("KEY_TEST_SERVER_URI", true);
        assertTrue(ContextUtils.getDebug());
        ChatRoomSDK.nertc_setBooleanParameter("KEY_TEST_SERVER_URI", false);
        assertFalse(ContextUtils.getDebug());
        ChatRoomSDK.nertc_setBooleanParameter("NO_SUCH_KEY", true);
    }

    @Test
    public void pushedFramesReachTheObservers() {
        List<String> seen = new ArrayList<>();
        // Only the sub-stream record callback and the pre-mixing playback callback record
        // anything. The expected list at the end fixes both their contents and their order.
        ChatRoomSDK.nertc_setAudioFrameObserver(new NERtcAudioFrameObserver() {
            @Override
            public void onRecordFrame(NERtcAudioFrame audioFrame) {
            }

            @Override
            public void onRecordSubStreamAudioFrame(NERtcAudioFrame frame) {
                seen.add("sub " + frame.getFormat().getSampleRate() + " " + frame.getFormat().getSamplesPerChannel() + " " + frame.getData().remaining());
            }

            @Override
            public void onPlaybackFrame(NERtcAudioFrame audioFrame) {
            }

            @Override
            public void onPlaybackAudioFrameBeforeMixing(long userID, NERtcAudioFrame frame, long channelId) {
                seen.add("from " + userID + " " + frame.getFormat().getChannels());
            }

            @Override
            public void onPlaybackSubStreamAudioFrameBeforeMixing(long userID, NERtcAudioFrame audioFrame, long channelId) {
            }

            @Override
            public void onMixedAudioFrame(NERtcAudioFrame audioFrame) {
            }
        });
        byte[] pcm = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};
        // Pushing before the sub-stream is enabled and given an external source is refused with
        // 30005.
        assertEquals(30005, ChatRoomSDK.nertc_pushExternalSubStreamAudioFrame(pcm, 16000, 1, 4, 0));
        ChatRoomSDK.nertc_enableLocalSubStreamAudio(true);
        ChatRoomSDK.nertc_setExternalSubStreamAudioSource(true, 16000, 1);
        // Eight bytes hold four mono 16-bit samples, so claiming 8 samples per channel is refused
        // with 30003, while 4 is accepted and arrives as "sub 16000 4 8".
        assertEquals(30003, ChatRoomSDK.nertc_pushExternalSubStreamAudioFrame(pcm, 16000, 1, 8, 0));
        assertEquals(0, ChatRoomSDK.nertc_pushExternalSubStreamAudioFrame(pcm, 16000, 1, 4, 0));

        // The sub-stream frame arrived before any join. The remote frame only arrives once both
        // channels share the room, tagged with its sender 2002 and its 2 channels.
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        otherJoins(2002);
        other.setExternalAudioSource(true, 48000, 2);
        NERtcAudioExternalFrame frame = new NERtcAudioExternalFrame();
        frame.audioData = pcm;
        frame.sampleRate = 48000;
        frame.numberOfChannels = 2;
        frame.samplesPerChannel = 2;
        other.pushExternalAudioFrame(frame, 0);
        assertEquals(List.of("sub 16000 4 8", "from 2002 2"), seen);

        // Setting and resetting the frame parameters each return 0 after frames have flowed.
        assertEquals(0, ChatRoomSDK.nertc_setRecordingAudioFrameParameters(1, 16000, 0));
        assertEquals(0, ChatRoomSDK.nertc_resetRecordingAudioFrameParameters());
        assertEquals(0, ChatRoomSDK.nertc_resetPlaybackAudioFrameParameters());
    }

    /** Events the stand-in cannot cause, handed to the main channel's sink as the engine would. */
    @Test
    public void engineEventsReachUnityUnderTheirKeys() throws Exception {
        // The main channel keeps its event sink in the private field mSinkWrapper, so it is read
        // by reflection to call the callbacks directly.
        Field field = NERtcCore.getInstance().getMainChannel().getClass().getDeclaredField("mSinkWrapper");
        field.setAccessible(true);
        NERtcSinkWrapper sink = (NERtcSinkWrapper) field.get(NERtcCore.getInstance().getMainChannel());
        sink.onError(30101);
        sink.onWarning(406);
        sink.onDisconnect(30204);
        // The rejoin start for channel 7 comes out as on_reconnecting_start, and the rejoin itself
        // as on_rejoin_channel carrying that channel id.
        sink.OnRejoinStart(7, 1001);
        sink.OnRejoin(0, 7, 1001);
        sink.onNetworkTypeChanged(2);
        // An audio device error is passed on as a device state change with state 4, and it is the
        // first such event in this test.
        sink.OnAudioDeviceError("mic", 1, 2);
        assertEquals(30101, sent("on_error").get(0).getJSONObject("data").getInt("code"));
        assertEquals(406, sent("on_warning").get(0).getJSONObject("data").getInt("code"));
        assertEquals(30204, sent("on_disconnect").get(0).getJSONObject("data").getInt("reason"));
        assertEquals(1, sent("on_reconnecting_start").size());
        assertEquals(7, sent("on_rejoin_channel").get(0).getJSONObject("data").getLong("channelId"));
        assertEquals(2, sent("on_connection_type_changed").get(0).getJSONObject("data").getInt("newConnectionType"));
        assertEquals(4, sent("on_audio_device_state_change").get(0).getJSONObject("data").getInt("deviceState"));
    }
}
