/*
 * Exercises the NERtc SDK calls and checks both their return codes and the callbacks that follow.
 * Each test creates a fresh activity, initialises the SDK through ChatRoomSDK, and registers a
 * recording proxy as the main callback. Most tests with two users join uid 1001 on the main engine
 * and uid 2002 on a second channel of the same room, so each side's callback sees what the other
 * does. Callbacks are posted to the main looper, so events() idles the looper before reading.
 * release() tears down the phone engine, the second channel and the SDK so that no state carries
 * into the next test.
 */
package com.netease.lava.nertc.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.gallafen.pm02.RxTx;
import com.netease.lava.nertc.impl.channel.RtcChannelImpl;
import com.netease.lava.nertc.impl.live.NERtcLiveStreamHelper;
import com.netease.lava.nertc.pstn.NERtcDirectCallParam;
import com.netease.lava.nertc.pstn.NERtcLinkSinkWrapper;
import com.netease.lava.nertc.pstn.NERtcPstnImpl;
import com.netease.lava.nertc.sdk.LastmileProbeConfig;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcDataExternalFrame;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcFeatureType;
import com.netease.lava.nertc.sdk.NERtcLinkEngineCallback;
import com.netease.lava.nertc.sdk.NERtcMediaRelayParam;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.audio.NERtcAudioEncodedFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioExternalFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFormat;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrame;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameObserver;
import com.netease.lava.nertc.sdk.audio.NERtcAudioFrameRequestFormat;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioEffectOption;
import com.netease.lava.nertc.sdk.audio.NERtcCreateAudioMixingOption;
import com.netease.lava.nertc.sdk.audio.NERtcDistanceRolloffModel;
import com.netease.lava.nertc.sdk.audio.NERtcPositionInfo;
import com.netease.lava.nertc.sdk.cdn.NERtcPushStreamingConfig;
import com.netease.lava.nertc.sdk.channel.NERtcChannelCallback;
import com.netease.lava.nertc.sdk.encryption.NERtcEncryptionConfig;
import com.netease.lava.nertc.sdk.live.AddLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.DeleteLiveTaskCallback;
import com.netease.lava.nertc.sdk.live.NERtcLiveStreamTaskInfo;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeFrameInfo;
import com.netease.lava.nertc.sdk.predecoder.NERtcPreDecodeObserver;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcNalFrameType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoCodecType;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncodedFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoEncoderQosObserver;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.lava.nertc.sdk.video.NERtcVirtualBackgroundSource;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkConfig;
import com.netease.lava.nertc.sdk.watermark.NERtcVideoWatermarkTextConfig;
import com.netease.leihuo.chatroom.ChatRoomSDK;
import com.netease.yunxin.lite.LiteEngineCenter;
import com.netease.yunxin.lite.LiteLinkEngine;
import com.netease.yunxin.lite.model.LiteSDKEngineConfig;
import com.netease.yunxin.lite.model.pstn.LinkEngineParameter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** The NERtc SDK's public calls beyond ChatRoomSDK, over the engine stand-in (stubs/native/nertc_sdk_calls.h). */
@RunWith(RobolectricTestRunner.class)
public class NERtcCallsTest {
    /**
     * Holds the callback lines recorded by listener(). events() reads them and then clears them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Holds the first argument of each callback, in the same order as the events, so tests can
     * inspect objects whose text form is not enough. Tests clear it by hand just before the calls
     * they examine.
     */
    private final List<Object> arguments = new ArrayList<>();
    private Activity activity;
    private NERtcEx sdk;
    private RtcChannelImpl other;

    @Before
    public void init() {
        activity = Robolectric.buildActivity(RxTx.class).setup().get();
        // nertc_init must return 0 before NERtcEx.getInstance() is used.
        assertEquals(0, ChatRoomSDK.nertc_init(activity, "app-key", 3));
        sdk = NERtcEx.getInstance();
        // Every callback from the main engine is recorded with the label "main".
        sdk.setNERtcCallback(listener(NERtcCallbackEx.class, "main"));
    }

    @After
    public void release() {
        // Released in this order: the phone engine, the second channel if one was created, then
        // the SDK.
        NERtcPstnImpl.getInstance().release();
        if (other != null) {
            other.release();
        }
        ChatRoomSDK.nertc_release();
    }

    /** A listener that records "who method [args]" (marked when it is not called on the main thread) and each first argument. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type, String who) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered here so the proxy can be stored and compared without
            // recording anything. toString returns the who label.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : who;
            }
            // Example: "main onUserJoined [2002]" on the main thread becomes "off-main main
            // onUserJoined [2002]" on any other thread, so a test matching exact strings also
            // checks the thread.
            events.add((Looper.myLooper() == Looper.getMainLooper() ? "" : "off-main ") + who + " " + method.getName() + " " + Arrays.toString(args));
            arguments.add(args == null ? null : args[0]);
            // Returns false, 0 or null to match boolean, int or object return types.
            return method.getReturnType() == boolean.class ? false : method.getReturnType() == int.class ? 0 : null;
        });
    }

    /** The events recorded so far, after the main looper has run, then forgets them. */
    private List<String> events() {
        // Callbacks are posted to the main looper, so it must run before the list is copied and
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>(events);
        events.clear();
        return seen;
    }

    /**
     * Joins 1001 to "room" on the main engine and 2002 to a second channel of the same room, then
     * discards the join events so each test starts with an empty list.
     */
    private void bothJoin() {
        assertEquals(0, sdk.joinChannel("", "room", 1001));
        other = (RtcChannelImpl) sdk.createChannel("room");
        other.setChannelCallback(listener(NERtcChannelCallback.class, "other"));
        assertEquals(0, other.joinChannel("", 2002));
        events();
    }

    @Test
    public void aSecondChannelReportsToItsOwnCallback() {
        sdk.joinChannel("", "room", 1001);
        other = (RtcChannelImpl) sdk.createChannel("room");
        other.setChannelCallback(listener(NERtcChannelCallback.class, "other"));
        // Discards the main engine's own join events so that only the effects of the second join
        // are checked.
        events();
        other.joinChannel("", 2002);
        List<String> seen = events();
        // Only the start and end of onJoinChannel are matched, because the values between them are
        // not fixed.
        assertTrue(seen.toString(), seen.stream().anyMatch(event -> event.startsWith("other onJoinChannel [0, ") && event.endsWith(", 0, 2002]")));
        // Each side learns of the other: the second channel hears about 1001 and the main callback
        // hears about 2002.
        assertTrue(seen.contains("other onUserJoined [1001]"));
        assertTrue(seen.contains("main onUserJoined [2002]"));
        other.leaveChannel();
        seen = events();
        assertTrue(seen.contains("other onLeaveChannel [0]"));
        // Leaving reports reason 0 to both sides.
        assertTrue(seen.contains("main onUserLeave [2002, 0]"));
    }

    @Test
    public void videoReachesTheOtherSideWithSnapshotsAndSei() {
        bothJoin();
        assertEquals(0, sdk.setupLocalVideoCanvas(new NERtcVideoView(activity)));
        // Muting before enabling video sends the other side exactly one mute callback in each of
        // its two forms, with and without the stream type.
        sdk.muteLocalVideoStream(true);
        assertEquals(0, sdk.enableLocalVideo(true));
        List<String> seen = events();
        assertTrue(seen.contains("other onUserVideoStart [1001, 2]"));
        assertEquals(1, Collections.frequency(seen, "other onUserVideoMute [1001, true]"));
        assertEquals(1, Collections.frequency(seen, "other onUserVideoMute [kNERtcVideoStreamTypeMain, 1001, true]"));

        NERtcVideoFrame frame = new NERtcVideoFrame();
        frame.format = NERtcVideoFrame.Format.RGBA;
        frame.width = 2;
        frame.height = 2;
        // 2 × 2 pixels × 4 bytes = 16 bytes of RGBA.
        frame.data = new byte[]{-1, 0, 0, -1, -1, 0, 0, -1, -1, 0, 0, -1, -1, 0, 0, -1};
        // Without an external video source the push is refused. After setExternalVideoSource(true)
        // it is accepted.
        assertEquals(false, sdk.pushExternalVideoFrame(frame));
        sdk.setExternalVideoSource(true);
        assertEquals(true, sdk.pushExternalVideoFrame(frame));

        List<Bitmap> shots = new ArrayList<>();
        // A snapshot returns 30005 before the subscription to 1001's main stream and 0 after it.
        // The bitmap arrives on the main looper and is 2 pixels wide, like the pushed frame.
        assertEquals(30005, other.takeRemoteSnapshot(1001, NERtcVideoStreamType.kNERtcVideoStreamTypeMain, (code, image) -> shots.add(image)));
        other.subscribeRemoteVideoStream(1001, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
        assertEquals(0, other.takeRemoteSnapshot(1001, NERtcVideoStreamType.kNERtcVideoStreamTypeMain, (code, image) -> shots.add(image)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shots.get(0).getWidth());

        // SEI text sent by 1001 reaches the other side together with the sender's uid.
        assertEquals(0, sdk.sendSEIMsg("round=3"));
        assertTrue(events().contains("other onRecvSEIMsg [1001, round=3]"));
    }

    @Test
    public void screenShareIsTheSubStreamAndLoopbackVolumeIsBounded() {
        bothJoin();
        NERtcScreenConfig config = new NERtcScreenConfig();
        config.videoProfile = 2;
        // Screen capture returns 30003 without a projection intent and starts when one is given.
        assertEquals(30003, sdk.startScreenCapture(config, null, null));
        // The sub stream is muted before capture starts, so the only mute event the other side
        // sees is for the sub stream.
        sdk.muteLocalVideoStream(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, true);
        assertEquals(0, sdk.startScreenCapture(config, new Intent(), null));
        List<String> seen = events();
        assertTrue(seen.contains("other onUserSubStreamVideoStart [1001, 2]"));
        assertEquals(List.of("other onUserVideoMute [kNERtcVideoStreamTypeSub, 1001, true]"),
                seen.stream().filter(event -> event.contains("Mute")).collect(Collectors.toList()));
        sdk.stopScreenCapture();
        assertTrue(events().contains("other onUserSubStreamVideoStop [1001]"));
        assertEquals(0, sdk.enableLoopbackRecording(true, new Intent(), null));
        // Loopback volume is accepted up to 100: 101 returns 30003.
        assertEquals(30003, sdk.adjustLoopBackRecordingSignalVolume(101));
        assertEquals(0, sdk.adjustLoopBackRecordingSignalVolume(100));
    }

    @Test
    public void liveTasksReportTheirResultsAndState() {
        NERtcLiveStreamTaskInfo task = new NERtcLiveStreamTaskInfo();
        task.taskId = "task-1";
        task.url = "rtmp://127.0.0.1/live/room";
        task.extraInfo = "season=2";
        // The conversion carries extraInfo across.
        assertEquals("season=2", NERtcLiveStreamHelper.convertLiveStreamTaskInfo(task).extraInfo);
        AddLiveTaskCallback added = listener(AddLiveTaskCallback.class, "task");
        // Adding a task before joining returns 30005.
        assertEquals(30005, sdk.addLiveStreamTask(task, added));
        sdk.joinChannel("", "room", 1001);
        events();

        // After joining, adding returns 0. The task callback then reports code 0, and the main
        // callback reports state 505 for the task's URL.
        assertEquals(0, sdk.addLiveStreamTask(task, added));
        List<String> seen = events();
        assertTrue(seen.contains("task onAddLiveStreamTask [task-1, 0]"));
        assertTrue(seen.contains("main onLiveStreamState [task-1, rtmp://127.0.0.1/live/room, 505]"));
        // Adding the same task id again reports 30004 through the task callback only, with no
        // state change.
        sdk.addLiveStreamTask(task, added);
        assertEquals(List.of("task onAddLiveStreamTask [task-1, 30004]"), events());
        sdk.removeLiveStreamTask("task-1", listener(DeleteLiveTaskCallback.class, "task"));
        seen = events();
        assertTrue(seen.contains("task onDeleteLiveStreamTask [task-1, 0]"));
        // Removal reports 0 through its callback and state 511 on the main callback.
        assertTrue(seen.contains("main onLiveStreamState [task-1, rtmp://127.0.0.1/live/room, 511]"));
    }

    @Test
    public void mediaRelayReportsItsStatesAndEvents() {
        NERtcMediaRelayParam.ChannelMediaRelayConfiguration relay = new NERtcMediaRelayParam.ChannelMediaRelayConfiguration();
        // With no destination the relay returns 30003. With a destination but before joining it
        // returns 30005. After joining it starts.
        assertEquals(30003, sdk.startChannelMediaRelay(relay));
        relay.setDestChannelInfo(new NERtcMediaRelayParam.ChannelMediaRelayInfo("", "room-2", 1001));
        assertEquals(30005, sdk.startChannelMediaRelay(relay));
        sdk.joinChannel("", "room", 1001);
        events();
        assertEquals(0, sdk.startChannelMediaRelay(relay));
        // Starting reports state 1, then event 2 naming room-2, then state 2. Every state callback
        // names the source room.
        assertEquals(List.of("main onMediaRelayStatesChange [1, room]", "main onMediaRelayReceiveEvent [2, 0, room-2]",
                "main onMediaRelayStatesChange [2, room]"), events());
        assertEquals(0, sdk.stopChannelMediaRelay());
        assertEquals(List.of("main onMediaRelayStatesChange [0, room]"), events());
        // Once the relay has stopped, updating it returns 30005.
        assertEquals(30005, sdk.updateChannelMediaRelay(relay));
    }

    @Test
    public void rangeTeamsAndBlockListDecideWhoIsHeard() {
        bothJoin();
        // enableSpatializer returns 30005 until initSpatializer has been called.
        assertEquals(30005, sdk.enableSpatializer(true, false));
        sdk.initSpatializer();
        assertEquals(0, sdk.enableSpatializer(true, false));
        // The receive range is 20, and 2002 then places itself at x = 30, outside that range.
        assertEquals(0, sdk.setAudioRecvRange(20, 5, NERtcDistanceRolloffModel.kNERtcDistanceRolloffLinear));
        NERtcPositionInfo position = new NERtcPositionInfo();
        position.mSpeakerPosition = new float[]{30, 0, 0};
        other.updateSelfPosition(position);
        other.setExternalAudioSource(true, 48000, 1);
        NERtcAudioExternalFrame frame = new NERtcAudioExternalFrame();
        // Two mono 16-bit samples in little-endian order.
        frame.audioData = new byte[]{0, 0x40, 0, (byte) 0xc0};
        frame.sampleRate = 48000;
        frame.numberOfChannels = 1;
        frame.samplesPerChannel = 2;
        other.pushExternalAudioFrame(frame, 0);

        sdk.enableAudioVolumeIndication(true, 100);
        // The last field of the third event is checked three times: 0 while 2002 is out of range,
        // 50 once both sides share team 7, and 0 again once 2002's main audio is on the blocklist.
        assertTrue(events().get(2).endsWith(", 0]"));
        sdk.setRangeAudioTeamID(7);
        other.setRangeAudioTeamID(7);
        sdk.enableAudioVolumeIndication(true, 100);
        assertTrue(events().get(2).endsWith(", 50]"));
        sdk.setSubscribeAudioBlocklist(new long[]{2002}, NERtcAudioStreamType.kNERtcAudioStreamTypeMain);
        sdk.enableAudioVolumeIndication(true, 100);
        assertTrue(events().get(2).endsWith(", 0]"));
    }

    @Test
    public void dataReachesSubscribersAndSizesAreChecked() {
        bothJoin();
        NERtcDataExternalFrame frame = new NERtcDataExternalFrame();
        frame.externalData = new byte[]{104, 105};
        // dataSize is set on its own, apart from the array; the checks further down change only
        // dataSize.
        frame.dataSize = 2;
        // sendData returns 30005 before enableLocalData. Enabling tells the other side that data
        // started, and a send reaches it only after it subscribes.
        assertEquals(30005, sdk.sendData(frame));
        sdk.enableLocalData(true);
        assertEquals(List.of("other onUserDataStart [1001]"), events());
        other.subscribeRemoteData(true, 1001);
        assertEquals(0, sdk.sendData(frame));
        // The message arrives as a 2-byte heap ByteBuffer followed by its size.
        assertEquals(List.of("other onUserDataReceiveMessage [1001, java.nio.HeapByteBuffer[pos=0 lim=2 cap=2], 2]"), events());
        frame.dataSize = 0;
        // A size of 0 returns 30003 and a size of 128001 returns 30123.
        assertEquals(30003, sdk.sendData(frame));
        frame.dataSize = 128001;
        assertEquals(30123, sdk.sendData(frame));
    }

    @Test
    public void lastmileProbeReportsQualityAndResultBeforeJoining() {
        LastmileProbeConfig config = new LastmileProbeConfig();
        config.probeUplink = true;
        config.expectedUplinkBitrate = 500000;
        config.expectedDownlinkBitrate = 50000;
        // With an expected downlink of 50000 the probe is refused. With 800000 it is accepted.
        assertEquals(30003, sdk.startLastmileProbeTest(config));
        config.expectedDownlinkBitrate = 800000;
        assertEquals(0, sdk.startLastmileProbeTest(config));
        List<String> seen = events();
        assertEquals("main onLastmileQuality [1]", seen.get(0));
        // Quality 1 comes first. The result then carries an uplink report whose bandwidth equals
        // the expected 500000, and a null downlink report.
        assertTrue(seen.get(1), seen.get(1).contains("uplinkReport={packetLossRate=0, availableBandwidth=500000, jitter=0}, downlinkReport=null"));
        assertEquals(0, sdk.stopLastmileProbeTest());
        sdk.joinChannel("", "room", 1001);
        // After joining the probe returns 30005, so it only runs before a join.
        assertEquals(30005, sdk.startLastmileProbeTest(config));
    }

    @Test
    public void statsReachTheObserverOnTheMainThread() {
        bothJoin();
        sdk.enableLocalVideo(true);
        sdk.setExternalVideoSource(true);
        NERtcVideoFrame frame = new NERtcVideoFrame();
        frame.format = NERtcVideoFrame.Format.I420;
        frame.width = 2;
        frame.height = 2;
        // An I420 frame of 2x2 takes 4 luma bytes plus 1 U and 1 V byte, 6 in total.
        frame.data = new byte[6];
        sdk.pushExternalVideoFrame(frame);
        events();
        // Cleared so that index 0 holds the first stats callback.
        arguments.clear();
        // Setting the observer is enough to produce one round of five stats callbacks on the main
        // looper, in the order listed.
        sdk.setStatsObserver(listener(NERtcStatsObserver.class, "stats"));
        List<String> seen = events();
        assertEquals(List.of("stats onRtcStats", "stats onRemoteAudioStats", "stats onNetworkQuality", "stats onLocalAudioStats",
                "stats onLocalVideoStats"), seen.stream().map(event -> event.split(" \\[")[0]).collect(Collectors.toList()));
        // txVideoBytes equals the 6 bytes of the one pushed frame. The video send stats list one
        // layer.
        assertEquals(6, ((NERtcStats) arguments.get(0)).txVideoBytes);
        assertEquals(1, ((NERtcVideoSendStats) arguments.get(4)).videoLayers.size());
    }

    @Test
    public void encryptionAndChannelOptionsAreChecked() {
        NERtcEncryptionConfig crypto = new NERtcEncryptionConfig();
        // Encryption with no key returns 30003. With a key it returns 0.
        assertEquals(30003, sdk.enableEncryption(true, crypto));
        crypto.key = "secret";
        assertEquals(0, sdk.enableEncryption(true, crypto));
        // Priority 70 without preemption is refused and 50 with preemption is accepted. Publish
        // fallback option 3 is refused and subscribe option 2 is accepted.
        assertEquals(30003, sdk.setLocalMediaPriority(70, false));
        assertEquals(0, sdk.setLocalMediaPriority(50, true));
        assertEquals(30003, sdk.setLocalPublishFallbackOption(3));
        assertEquals(0, sdk.setRemoteSubscribeFallbackOption(2));
        assertEquals(1, sdk.getFeatureSupportedType(NERtcFeatureType.kNERtcFeatureTypeVirtualBackground));
        assertEquals(0, sdk.getFeatureSupportedType(NERtcFeatureType.kNERtcFeatureTypeSuperResolution));
        // updatePermissionKey returns 30005 before joining. After joining it returns 0 and fires a
        // callback.
        assertEquals(30005, sdk.updatePermissionKey("key-2"));

        bothJoin();
        // Once joined, disabling encryption returns 30005.
        assertEquals(30005, sdk.enableEncryption(false, crypto));
        assertEquals(0, sdk.updatePermissionKey("key-2"));
        assertEquals(List.of("main onUpdatePermissionKey [key-2, 0, 0]"), events());
        assertEquals(30003, sdk.reportCustomEvent("", "id", null));
        assertEquals(0, sdk.setRemoteHighPriorityAudioStream(true, 2002));
        // Raising a uid that is not in the channel (9999) is refused.
        assertEquals(30003, sdk.setRemoteHighPriorityAudioStream(true, 9999));
    }

    @Test
    public void mixingEffectsRecordingAndVideoEffects() {
        // Pushed audio is recorded to a WAV file in the cache directory. That file is then used
        // for mixing and for the effect.
        String wav = new File(activity.getCacheDir(), "take.wav").getPath();
        assertEquals(0, sdk.startAudioRecording(wav, 16000, 1));
        sdk.setExternalAudioSource(true, 16000, 1);
        NERtcAudioExternalFrame frame = new NERtcAudioExternalFrame();
        frame.audioData = new byte[3200];
        frame.sampleRate = 16000;
        frame.numberOfChannels = 1;
        // 1600 samples at 16000 Hz is 100 ms, or 3200 bytes of 16-bit mono.
        frame.samplesPerChannel = 1600;
        assertEquals(0, sdk.pushExternalAudioFrame(frame));
        assertEquals(0, sdk.stopAudioRecording());
        // Recording reports state 1 on start and state 2 on stop, each with the file path.
        assertEquals(List.of("main onAudioRecording [1, " + wav + "]", "main onAudioRecording [2, " + wav + "]"), events());

        NERtcCreateAudioMixingOption mixing = new NERtcCreateAudioMixingOption();
        mixing.path = wav;
        assertEquals(0, sdk.startAudioMixing(mixing));
        // The recorded file plays for 100 ms.
        assertEquals(100, sdk.getAudioMixingDuration());
        assertEquals(0, sdk.pauseAudioMixing());
        // Pausing twice returns 30005 on the second call.
        assertEquals(30005, sdk.pauseAudioMixing());
        assertEquals(0, sdk.stopAudioMixing());
        mixing.path = new File(activity.getCacheDir(), "none.wav").getPath();
        // The path is now a file that does not exist. The events from the stop and this start are
        // a timestamp update, state 0 and state 1.
        sdk.startAudioMixing(mixing);
        assertEquals(List.of("main onAudioMixingTimestampUpdate [0]", "main onAudioMixingStateChanged [0]",
                "main onAudioMixingStateChanged [1]"), events());

        NERtcCreateAudioEffectOption effect = new NERtcCreateAudioEffectOption();
        effect.path = wav;
        effect.sendVolume = 250;
        // sendVolume 250 is refused and 40 accepted. setEffectSendVolume(1, 300) is refused and
        // leaves 40 in place.
        assertEquals(30003, sdk.playEffect(1, effect));
        effect.sendVolume = 40;
        effect.playbackVolume = 60;
        effect.startTimestamp = 50;
        effect.loopCount = 2;
        assertEquals(0, sdk.playEffect(1, effect));
        assertEquals(30003, sdk.setEffectSendVolume(1, 300));
        assertEquals(List.of(40, 60), List.of(sdk.getEffectSendVolume(1), sdk.getEffectPlaybackVolume(1)));
        // The effect starts at 50 ms of the 100 ms file with two loops. The first 100 ms push
        // reaches the end and wraps to 50 without an event. The second push ends the last pass and
        // reports finished.
        sdk.pushExternalAudioFrame(frame);
        assertEquals(50, sdk.getEffectCurrentPosition(1));
        assertEquals(List.of(), events());
        sdk.pushExternalAudioFrame(frame);
        assertEquals(List.of("main onAudioEffectFinished [1]"), events());

        // startBeauty returns 30005 here.
        assertEquals(30005, sdk.startBeauty());
        NERtcVirtualBackgroundSource background = new NERtcVirtualBackgroundSource();
        background.backgroundSourceType = 2;
        background.source = mixing.path;
        // Type 2 points at the missing none.wav and is reported as not enabled with value 1. Type
        // 1 is reported as enabled with 0.
        sdk.enableVirtualBackground(true, background);
        background.backgroundSourceType = 1;
        sdk.enableVirtualBackground(true, background);
        NERtcVideoWatermarkConfig watermark = new NERtcVideoWatermarkConfig();
        watermark.watermarkType = NERtcVideoWatermarkConfig.WatermarkType.kNERtcWatermarkTypeText;
        watermark.textWatermark = new NERtcVideoWatermarkTextConfig();
        watermark.textWatermark.content = "pm02";
        sdk.setLocalVideoWatermarkConfigs(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, watermark);
        assertEquals(List.of("main onVirtualBackgroundSourceEnabled [false, 1]", "main onVirtualBackgroundSourceEnabled [true, 0]",
                "main onLocalVideoWatermarkState [kNERtcVideoStreamTypeMain, 1]"), events());
    }

    @Test
    public void aPhoneCallRingsIsAcceptedAndHungUp() {
        NERtcPstnImpl pstn = NERtcPstnImpl.getInstance();
        NERtcLinkEngineCallback callback = listener(NERtcLinkEngineCallback.class, "phone");
        // Another engine holds the line, so initialize fails; once it is gone, init starts afresh.
        LiteLinkEngine holder = LiteEngineCenter.createLinkEngine(new LiteSDKEngineConfig(), new NERtcLinkSinkWrapper());
        holder.initialize(new LinkEngineParameter());
        // While another engine holds the line, init returns 1 and hangup without a call returns 2.
        assertEquals(1, pstn.init(activity, callback));
        assertEquals(2, pstn.directCallHangup());
        LiteEngineCenter.destroyLinkEngine(holder);
        assertEquals(0, pstn.init(activity, callback));

        List<String> callee = new ArrayList<>();
        // An empty callee list returns 4. With one number the call starts, rings and is accepted,
        // in the order listed.
        assertEquals(4, pstn.directCallStartCall(new NERtcDirectCallParam(callee, "token", "call", "app-key", "", 1, 1001, "trace", false)));
        callee.add("13800000000");
        assertEquals(0, pstn.directCallStartCall(new NERtcDirectCallParam(callee, "token", "call", "app-key", "", 1, 1001, "trace", false)));
        assertEquals(List.of("phone onDirectStartCall [0, ]", "phone onDirectCallRing [0]", "phone onDirectCallAccept [0]",
                "phone onDirectCallAccept [1, 0]"), events());
        assertEquals(0, pstn.directCallHangup());
        assertEquals(List.of("phone onDirectCallHangupWithReason [0, 0, , true]"), events());
        pstn.release();
        // After release, hangup returns 2 again.
        assertEquals(2, pstn.directCallHangup());
    }

    @Test
    public void theCameraKeepsItsStateAndReportsFocus() {
        assertEquals(0, sdk.getCurrentCamera());
        // The torch returns 30005 on camera 0 and 0 after switchCamera.
        assertEquals(30005, sdk.setCameraTorchOn(true));
        assertEquals(0, sdk.switchCamera());
        assertEquals(0, sdk.setCameraTorchOn(true));
        sdk.setCameraZoomFactor(3);
        // Zoom 9 is not applied, so the zoom stays at 3.
        sdk.setCameraZoomFactor(9);
        assertEquals(3, sdk.getCameraCurrentZoom());
        events();
        assertEquals(0, sdk.setCameraFocusPosition(0.5f, 0.25f));
        // The focus point is reported as a rectangle on the main callback.
        assertEquals(List.of("main onCameraFocusChanged [Rect(320, 90 - 640, 360)]"), events());
        assertEquals(0, sdk.switchCameraWithPosition(0));
        // Switching to position 0 resets the zoom to 1, and setting the focus there returns 30005.
        assertEquals(1, sdk.getCameraCurrentZoom());
        assertEquals(30005, sdk.setCameraFocusPosition(0.5f, 0.25f));
    }

    @Test
    public void effectPositionStaysWithinTheFileAndPitchIsKept() {
        String wav = new File(activity.getCacheDir(), "effect.wav").getPath();
        sdk.startAudioRecording(wav, 16000, 1);
        sdk.setExternalAudioSource(true, 16000, 1);
        // 1600 silent samples at 16000 Hz make a 100 ms file.
        sdk.pushExternalAudioFrame(pcm(16000, new short[1600]));
        sdk.stopAudioRecording();
        NERtcCreateAudioEffectOption effect = new NERtcCreateAudioEffectOption();
        effect.path = wav;
        assertEquals(0, sdk.playEffect(1, effect));
        assertEquals(100, sdk.getEffectDuration(1));
        // The position must fall within the 100 ms: 101 is refused and 60 is kept.
        assertEquals(30003, sdk.setEffectPosition(1, 101));
        assertEquals(0, sdk.setEffectPosition(1, 60));
        assertEquals(60, sdk.getEffectCurrentPosition(1));
        // Pitch 13 is refused and -2 is kept.
        assertEquals(30003, sdk.setEffectPitch(1, 13));
        assertEquals(0, sdk.setEffectPitch(1, -2));
        assertEquals(-2, sdk.getEffectPitch(1));
    }

    @Test
    public void parametersAreReadBackByTheirEngineKeys() {
        // Before anything is set, the default passed in is returned.
        assertEquals("unset", sdk.getParameter("sdk.enable.aec", "unset"));
        ChatRoomSDK.nertc_setBooleanParameter("KEY_AUDIO_AEC_ENABLE", false);
        NERtcParameters parameters = new NERtcParameters();
        parameters.getRawParameters().setObject("engine.video.fps", 24);
        parameters.getRawParameters().setObject("sdk.disable.getChannelInfo", true);
        sdk.setParameters(parameters);
        // The boolean set under KEY_AUDIO_AEC_ENABLE reads back under sdk.enable.aec as "false".
        // Raw parameters read back as strings under the keys they were set with.
        assertEquals("false", sdk.getParameter("sdk.enable.aec", "unset"));
        assertEquals("24", sdk.getParameter("engine.video.fps", "unset"));
        assertEquals("true", sdk.getParameter("sdk.disable.getChannelInfo", "unset"));
    }

    @Test
    public void pushStreamingAndCaptionsReportTheirStates() {
        NERtcPushStreamingConfig push = new NERtcPushStreamingConfig();
        push.streamingUrl = "http://127.0.0.1/live";
        push.streamingRoomInfo = new NERtcPushStreamingConfig.StreamingRoomInfo();
        push.streamingRoomInfo.channelName = "room";
        // An http address is refused. An rtmp address starts streaming, and a second start while
        // it runs returns 30005.
        assertEquals(30003, sdk.startPushStreaming(push));
        push.streamingUrl = "rtmp://127.0.0.1/live/room";
        assertEquals(0, sdk.startPushStreaming(push));
        assertEquals(30005, sdk.startPushStreaming(push));
        assertEquals(0, sdk.stopPushStreaming());
        List<String> seen = events();
        assertTrue(seen.toString(), seen.get(0).startsWith("main onStartPushStreaming [0, "));
        assertEquals("main onStopPushStreaming [0]", seen.get(1));
        // ASR captions return 30005 before joining and 0 after.
        assertEquals(30005, sdk.startASRCaption(null));
        bothJoin();
        assertEquals(0, sdk.startASRCaption(null));
        assertEquals(0, sdk.stopASRCaption());
        assertEquals(List.of("main onAsrCaptionStateChanged [1, 0, ]", "main onAsrCaptionStateChanged [0, 0, ]"), events());
        // aiManualInterrupt on 1001, the caller's own uid, is refused; on 2002 it is accepted.
        assertEquals(30003, sdk.aiManualInterrupt(1001));
        assertEquals(0, sdk.aiManualInterrupt(2002));
    }

    @Test
    public void plainSettingsAreKeptAndChecked() {
        // Stopping an audio dump before any has started returns 30005.
        assertEquals(30005, sdk.stopAudioDump());
        assertEquals(0, sdk.startAudioDumpWithType(1));
        assertEquals(0, sdk.stopAudioDump());
        // Media type 2 is refused and 0 is accepted.
        assertEquals(30003, sdk.enableMediaPub(2, false));
        assertEquals(0, sdk.enableMediaPub(0, false));
        assertEquals(false, sdk.isFeatureSupported(NERtcFeatureType.kNERtcFeatureTypeSuperResolution));
        assertEquals(30005, sdk.enableSuperResolution(true));
    }

    /** A mono 16-bit frame of the given samples, as the other player pushes it. */
    private NERtcAudioExternalFrame pcm(int sampleRate, short... samples) {
        NERtcAudioExternalFrame frame = new NERtcAudioExternalFrame();
        frame.audioData = new byte[samples.length * 2];
        // Each sample is written as two little-endian bytes into the frame's array.
        ByteBuffer.wrap(frame.audioData).order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(samples);
        frame.sampleRate = sampleRate;
        frame.numberOfChannels = 1;
        frame.samplesPerChannel = samples.length;
        return frame;
    }

    @Test
    public void playbackVolumesScaleWhatIsHeardAndPulled() {
        bothJoin();
        ByteBuffer pulled = ByteBuffer.allocateDirect(6);
        // Pulling returns 30005 until external render has been enabled.
        assertEquals(30005, sdk.pullExternalAudioFrame(pulled, 6));
        assertEquals(0, sdk.setExternalAudioRender(true, 16000, 1));
        // User volume 50 and channel volume 50 each halve the signal: 16384 × 0.5 × 0.5 = 4096,
        // which is the little-endian bytes 0, 16, and -16384 gives 0, -16. The third sample slot
        // stays 0.
        assertEquals(0, sdk.adjustUserPlaybackSignalVolume(2002, 50));
        assertEquals(0, sdk.adjustChannelPlaybackSignalVolume(50));
        other.setExternalAudioSource(true, 16000, 1);
        other.pushExternalAudioFrame(pcm(16000, (short) 16384, (short) -16384), 0);
        assertEquals(0, sdk.pullExternalAudioFrame(pulled, 6));
        assertEquals(List.of(0, 16, 0, -16, 0, 0), Arrays.asList(pulled.get(0), pulled.get(1), pulled.get(2), pulled.get(3), pulled.get(4), pulled.get(5))
                .stream().map(Byte::intValue).collect(Collectors.toList()));
        sdk.enableAudioVolumeIndication(true, 100);
        assertTrue(events().get(2).endsWith(", 12]"));
    }

    @Test
    public void encodedFramesReachThePreDecodeObserverAndTheStats() {
        bothJoin();
        sdk.setPreDecodeObserver(listener(NERtcPreDecodeObserver.class, "pre"));
        arguments.clear();
        // Encoded audio pushed on the second channel's engine reaches the pre-decode observer as
        // uid 2002 with codec OPUS, 20 ms per frame, and its first byte as toc.
        assertEquals(0, other.getLiteEngine().pushExternalAudioEncodedFrame(0, new byte[]{0x78, 1, 2}, 20000, 48000, 1, 960, 3, 0, 111, 0));
        events();
        NERtcPreDecodeFrameInfo info = (NERtcPreDecodeFrameInfo) arguments.get(0);
        assertEquals(2002, info.uid);
        assertEquals("OPUS", info.codec);
        assertEquals(20, info.audioInfo.perTimeMs);
        assertEquals(0x78, info.audioInfo.toc);

        sdk.setVideoEncoderQosObserver(listener(NERtcVideoEncoderQosObserver.class, "qos"));
        // Subscribing to 1001's high stream makes the main engine request a key frame.
        other.subscribeRemoteVideoStream(1001, NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, true);
        assertEquals(List.of("qos onRequestSendKeyFrame [2]"), events());
        NERtcVideoEncodedFrame frame = new NERtcVideoEncodedFrame();
        frame.codecType = NERtcVideoCodecType.kNERtcVideoCodecTypeH264;
        frame.frameType = NERtcNalFrameType.NAL_FRAME_TYPE_IDR;
        frame.nalLengths = new int[]{4};
        frame.nalData = new byte[]{0, 0, 0, 1};
        frame.width = 640;
        frame.height = 360;
        // Encoded video returns 30005 until local video and an external source are both enabled.
        assertEquals(30005, sdk.pushExternalVideoEncodedFrame(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, frame));
        sdk.enableLocalVideo(true);
        sdk.setExternalVideoSource(true);
        assertEquals(0, sdk.pushExternalVideoEncodedFrame(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, frame));
        NERtcAudioEncodedFrame audio = new NERtcAudioEncodedFrame();
        audio.payloadType = NERtcAudioEncodedFrame.NERtcAudioPayloadType.kNERtcAudioPayloadTypeOPUS;
        audio.data = new byte[]{0x78, 1};
        audio.sampleRate = 48000;
        audio.encodedLen = 2;
        assertEquals(0, sdk.pushExternalAudioEncodedFrame(audio));
        events();
        arguments.clear();
        sdk.setStatsObserver(listener(NERtcStatsObserver.class, "stats"));
        events();
        NERtcStats stats = (NERtcStats) arguments.get(0);
        // The stats count the bytes pushed: 4 NAL bytes of video and 2 encoded audio bytes sent,
        // and 3 bytes received from the second channel's push.
        assertEquals(List.of(4L, 2L, 3L), List.of(stats.txVideoBytes, stats.txAudioBytes, stats.rxAudioBytes));
    }

    @Test
    public void switchChannelLeavesTheRoomAndJoinsTheNamedOne() {
        bothJoin();
        // Switching to the current room returns 30005. Switching to room-2 leaves, which the other
        // side sees, and rejoins as 1001.
        assertEquals(30005, sdk.switchChannel("", "room"));
        assertEquals(0, sdk.switchChannel("", "room-2"));
        List<String> seen = events();
        assertTrue(seen.toString(), seen.contains("main onLeaveChannel [0]") && seen.contains("other onUserLeave [1001, 0]"));
        assertTrue(seen.toString(), seen.stream().anyMatch(event -> event.startsWith("main onJoinChannel [0, ") && event.endsWith(", 1001]")));
    }

    @Test
    public void aLiveTaskWithoutModeIsRefused() {
        sdk.joinChannel("", "room", 1001);
        NERtcLiveStreamTaskInfo task = new NERtcLiveStreamTaskInfo();
        task.taskId = "task-1";
        task.url = "rtmp://127.0.0.1/live/room";
        task.liveMode = null;
        // A null liveMode returns 30003.
        assertEquals(30003, sdk.addLiveStreamTask(task, listener(AddLiveTaskCallback.class, "task")));
    }

    @Test
    public void audioFramesComeInTheFormatAsked() {
        bothJoin();
        List<String> formats = new ArrayList<>();
        sdk.setAudioFrameObserver((NERtcAudioFrameObserver) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{NERtcAudioFrameObserver.class},
                (proxy, method, args) -> {
                    for (Object arg : args == null ? new Object[0] : args) {
                        if (arg instanceof NERtcAudioFrame) {
                            NERtcAudioFormat format = ((NERtcAudioFrame) arg).getFormat();
                            formats.add(method.getName() + " " + format.getSampleRate() + " " + format.getChannels() + " " + format.getSamplesPerChannel());
                        }
                    }
                    return null;
                }));
        NERtcAudioFrameRequestFormat format = new NERtcAudioFrameRequestFormat();
        format.setChannels(2);
        format.setSampleRate(48000);
        // The same request object is changed after these two calls, yet their frames stay at 48000
        // Hz stereo, so each call keeps its own values. Each 160-sample push at 16000 Hz is 10 ms,
        // which is 480 samples at 48000, 80 at 8000 and 160 at 16000.
        sdk.setRecordingAudioFrameParameters(format);
        sdk.setMixedAudioFrameParameters(format);
        format.setChannels(1);
        format.setSampleRate(8000);
        sdk.setPlaybackBeforeMixingAudioFrameParameters(format);
        sdk.setExternalAudioSource(true, 16000, 1);
        sdk.pushExternalAudioFrame(pcm(16000, new short[160]));
        other.setExternalAudioSource(true, 16000, 1);
        other.pushExternalAudioFrame(pcm(16000, new short[160]), 0);
        assertEquals(List.of("onRecordFrame 48000 2 480", "onMixedAudioFrame 48000 2 480", "onPlaybackAudioFrameBeforeMixing 8000 1 80",
                "onPlaybackFrame 16000 1 160", "onMixedAudioFrame 48000 2 480"), formats);
    }

    @Test
    public void mixingKeepsItsVolumesAndPlaysItsLoops() throws Exception {
        File file = new File(activity.getCacheDir(), "music.wav");
        byte[] wav = new byte[44 + 3200];
        // Only RIFF and one byte of the byte rate are set. Every other header byte stays zero, and
        // the 3200 data bytes are silence.
        System.arraycopy("RIFF".getBytes(), 0, wav, 0, 4);
        wav[29] = 0x7d;   // 32000 bytes a second: 100 ms
        Files.write(file.toPath(), wav);
        NERtcCreateAudioMixingOption mixing = new NERtcCreateAudioMixingOption();
        mixing.path = file.getPath();
        mixing.sendVolume = 40;
        mixing.playbackVolume = 60;
        mixing.loopCount = 2;
        assertEquals(0, sdk.startAudioMixing(mixing));
        // The send and playback volumes from the option are read back unchanged.
        assertEquals(40, sdk.getAudioMixingSendVolume());
        assertEquals(60, sdk.getAudioMixingPlaybackVolume());
        sdk.setExternalAudioSource(true, 16000, 1);
        // Each push is 100 ms, the file's length. The first push gives a timestamp update; the
        // second ends the two loops with state 0, after which pausing returns 30005.
        sdk.pushExternalAudioFrame(pcm(16000, new short[1600]));
        assertEquals(List.of("main onAudioMixingTimestampUpdate [0]"), events());
        sdk.pushExternalAudioFrame(pcm(16000, new short[1600]));
        assertEquals(List.of("main onAudioMixingStateChanged [0]"), events());
        assertEquals(30005, sdk.pauseAudioMixing());
    }
}
