/*
 * Drives the Java helpers the native engine calls through ChatRoomSDK, checking what reaches Unity
 * messages and the NERtcEngine log. Each test inits the engine on an RxTx activity with telephony,
 * phone-state, audio and Bluetooth permissions granted, clears the messages and releases the
 * engine afterwards. Many results arrive on other threads or as posted tasks, so tests idle the
 * main looper and poll the log or Unity messages before asserting. The areas covered are crash
 * files, audio routes, ear-back, call and foreground state, connection types, bitrate adjusters,
 * the foreground kit, screen capture and snapshots.
 */
package com.netease.yunxin.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.gallafen.pm02.RxTx;
import com.netease.lava.nertc.foreground.Authenticate;
import com.netease.lava.nertc.foreground.ForegroundKit;
import com.netease.lava.nertc.impl.lite.LiteHelper;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.bitrate.BaseBitrateAdjuster;
import com.netease.lava.webrtc.bitrate.DynamicBitrateAdjuster;
import com.netease.lava.webrtc.bitrate.NewDynamicBitrateAdjuster;
import com.netease.leihuo.chatroom.ChatRoomSDK;
import com.netease.yunxin.lite.audio.AudioDeviceCompatibility;
import com.netease.yunxin.lite.unity.UnityUtility;
import com.netease.yunxin.lite.util.ContextUtils;
import com.netease.yunxin.lite.util.VideoUtils;
import com.netease.yunxin.lite.video.render.LiteSurfaceView;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import host.ConfigServer;

/** The engine-driven helpers, as the stand-in engine (stubs/native/nertc_sdk_helpers.h) drives them. */
@RunWith(RobolectricTestRunner.class)
public class EngineHelpersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<RxTx> activity;

    @Before
    public void init() {
        activity = Robolectric.buildActivity(RxTx.class).setup();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        // BLUETOOTH_CONNECT is granted so that the Bluetooth headset state is readable in the
        // audio route test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        // A new process: the context is this application's.
        ContextUtils.setContext(app);
        // Unity messages are addressed to the module named here.
        ChatRoomSDK.nertc_setCallbackModule("Voice");
        assertEquals(0, ChatRoomSDK.nertc_init(activity.get(), "app-key", 3));
        // Init may already have sent messages, so they are cleared and each test sees only its
        // own.
        UnityPlayer.messages.clear();
    }

    @After
    public void release() {
        ChatRoomSDK.nertc_release();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds, idling the main looper each round so that
        // posted tasks run; the final assert fails on a timeout.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean logged(String text) {
        // Matches any part of a message, so a prefix such as "crash " is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NERtcEngine")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The values Unity got under the key, after the main looper has run. */
    private static List<Integer> sent(String key, String field) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> found = new ArrayList<>();
        for (String message : UnityPlayer.messages) {
            // Each message has a prefix before its JSON, so parsing starts at the first brace.
            JSONObject json = new JSONObject(message.substring(message.indexOf('{')));
            if (json.getString("key").equals("callback_type_nertc_" + key)) {
                // Values are collected in arrival order, so a test can compare the whole sequence.
                found.add(json.getJSONObject("data").getInt(field));
            }
        }
        return found;
    }

    private static Object callPrivate(Class<?> type, String name, Class<?> parameter, Object argument) throws Exception {
        Method method = type.getDeclaredMethod(name, parameter);
        method.setAccessible(true);
        // The target must be static, because the call passes no instance.
        return method.invoke(null, argument);
    }

    @Test
    public void unityPluginBootstrapSetsTheContextAndTurnsOnTheLog() {
        // Clears the context and turns logging off first, so the asserts can only pass if
        // UnityUtility.initialize sets both again.
        com.netease.lava.webrtc.ContextUtils.initialize(null);
        Logging.enableLogToDebugOutput(Logging.Severity.LS_NONE);
        UnityUtility.initialize(app);
        assertEquals(app, com.netease.lava.webrtc.ContextUtils.getApplicationContext());
        Logging.i("Bootstrap", "on");
        assertEquals(1, ShadowLog.getLogsForTag("Bootstrap").size());
    }

    @Test
    public void crashesAreWrittenReportedAndCleanedOnTheNextSetup() throws Exception {
        // With external storage unmounted, crash files must go to the app-private directory read
        // here.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        File dir = app.getDir("yx_catcher_log_nrtc2", 0);
        // Feeds a Java stack trace as the native layer would report it.
        callPrivate(LiteCrashCatcher.class, "processJNIException", String.class, "java.lang.IllegalStateException\n\tat com.netease.yunxin.lite.Engine.run");
        waitFor(() -> logged("crash ") && dir.list().length == 1);
        // A crash written in this process gets a name containing "_yx_fresh_crash_".
        assertTrue(dir.list()[0].contains("_yx_fresh_crash_"));

        ChatRoomSDK.nertc_release();
        ChatRoomSDK.nertc_init(activity.get(), "app-key", 3);
        // The next init logs the file under "_yx_dirty_crash_", and the init after that leaves the
        // directory empty.
        waitFor(() -> logged("_yx_dirty_crash_"));
        ChatRoomSDK.nertc_release();
        ChatRoomSDK.nertc_init(activity.get(), "app-key", 3);
        waitFor(() -> dir.list().length == 0);
    }

    @Test
    public void audioRouteChangesReachUnityAndVolumeAndModeReachTheEngine() throws Exception {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Volume 4 on the voice-call stream is the value expected later in the "system volume"
        // log.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 4, 0);
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        // Plug with a microphone, then unplug; each change must send its own selected device.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        // The headset is marked disconnected, and the SCO-off broadcast is what moves the route
        // back.
        app.sendBroadcast(new Intent(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED).putExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // Turning the speakerphone off with nothing plugged in leaves the earpiece, the last value
        // in the list.
        ChatRoomSDK.nertc_setSeakerphoneOn(false);
        // wired headset, speaker, Bluetooth, speaker, earpiece
        assertEquals(List.of(1, 0, 3, 0, 2), sent("on_audio_device_changed", "selected"));

        // AudioManager.MODE_NORMAL is 0, which the log must show.
        callPrivate(AudioDeviceCompatibility.class, "setAudioMode", int.class, AudioManager.MODE_NORMAL);
        assertTrue(logged("audio mode: 0"));
        waitFor(() -> logged("system volume: 4 of"));
    }

    @Test
    public void earBackGoesThroughTheHardwareManagerFirst() {
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        // Joining a channel queries the hardware manager, which reports no support here.
        assertTrue(logged("hardware ear-back supported: 0"));
        // Enable and set-volume still return 0; the hardware manager's result only appears in the
        // log.
        assertEquals(0, ChatRoomSDK.nertc_enableEarback(true, 80));
        assertEquals(0, ChatRoomSDK.nertc_setEarbackVolume(60));
        assertTrue(logged("hardware ear-back enable: 30004"));
        assertTrue(logged("hardware ear-back volume: 30004"));
    }

    @Test
    public void onAHuaweiDeviceTheKitsLaterRefusalTurnsHardwareEarBackOff() {
        // Under this manufacturer string the hardware kit answers later, so the looper is idled
        // before ear-back is enabled.
        ShadowBuild.setManufacturer("HUAWEI");
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        shadowOf(Looper.getMainLooper()).idle();
        ChatRoomSDK.nertc_enableEarback(true, 80);
        assertTrue(logged("hardware ear-back enable: 30004"));
    }

    @Test
    public void callStateAndGoingToTheBackgroundReachTheEngine() throws Exception {
        // A ringing call must reach the engine; the value it logs is the engine's own code, not
        // the TelephonyManager constant.
        shadowOf(app.getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        waitFor(() -> logged("call state: 3"));
        // Pausing and stopping the only activity puts the app in the background, and starting it
        // again brings it back.
        activity.pause().stop();
        waitFor(() -> logged("foreground: 0"));
        activity.start();
        waitFor(() -> logged("foreground: 1"));
    }

    @Test
    public void aConnectivityChangeReachesUnityAsTheConnectionType() throws Exception {
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network ethernet = ShadowNetwork.newInstance(7);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET);
        shadowOf(connectivity).setNetworkCapabilities(ethernet, capabilities);
        // Capability changes are delivered by hand to every registered callback, the way the
        // system would.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onCapabilitiesChanged(ethernet, capabilities);
        }
        assertEquals(List.of(1), sent("on_connection_type_changed", "newConnectionType"));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(ethernet);
        }
        // Losing the network sends a second, different connection type after the first.
        assertEquals(List.of(1, 8), sent("on_connection_type_changed", "newConnectionType"));
    }

    @Test
    public void aCellularNetworkReachesUnityAsItsOwnGeneration() throws Exception {
        ChatRoomSDK.nertc_joinChannel("", "room", 1001);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        Network cellular = ShadowNetwork.newInstance(8);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        shadowOf(connectivity).setNetworkCapabilities(cellular, capabilities);
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false); // not needed
        // The same network is re-added with a new subtype each round, so every capability change
        // reports that round's generation.
        for (int type : new int[] {TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_NR}) {
            shadowOf(connectivity).addNetwork(cellular, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, type, true, true));
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onCapabilitiesChanged(cellular, capabilities);
            }
        }
        assertEquals(List.of(4, 6), sent("on_connection_type_changed", "newConnectionType")); // 3G, 5G
    }

    @Test
    public void bitrateAdjustersLowerTheTargetForAnEncoderThatOvershoots() throws Exception {
        BaseBitrateAdjuster dynamic = new DynamicBitrateAdjuster();
        dynamic.setTargets(1_000_000, 30);
        for (int i = 0; i < 120; i++) {
            // At 1,000,000 bps and 30 fps the budget per frame is 1,000,000 / 30 / 8 ≈ 4,166
            // bytes; 120 frames are about four seconds at this rate.
            dynamic.reportEncodedFrame(8_000); // twice the 4,166-byte frame budget
        }
        assertTrue(dynamic.getAdjustedBitrateBps() < 1_000_000);

        BaseBitrateAdjuster adjuster = new NewDynamicBitrateAdjuster(0.5f, 0);
        adjuster.init(1_000_000, 2_000_000);
        adjuster.setTargets(1_000_000, 30);
        // 125,000 bytes is 1 Mbit, and the first frame leaves the target at 1,000,000.
        adjuster.reportEncodedFrame(125_000);
        assertEquals(1_000_000, adjuster.getAdjustedBitrateBps());
        Thread.sleep(600);
        adjuster.reportEncodedFrame(500_000); // 5 Mbit in about 0.6 s
        // After the overshoot the adjusted rate is half the target, and release restores the full
        // target.
        assertEquals(500_000, adjuster.getAdjustedBitrateBps());
        adjuster.release();
        assertEquals(1_000_000, adjuster.getAdjustedBitrateBps());
    }

    @Test
    public void foregroundKitKeepsTheCallAliveUntilTheConfigServerRefusesTheKey() throws Exception {
        ConfigServer server = new ConfigServer();
        // Both properties are set before the kit starts anything, and they are cleared in finally
        // so later tests do not see them.
        System.setProperty("robolectric.bindRealServices", "true");
        System.setProperty(Authenticate.CONFIG_SERVER_PROPERTY, server.url);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        ForegroundKit kit = ForegroundKit.getInstance(app);
        try {
            ForegroundKit.Config config = new ForegroundKit.Config();
            config.icon = 0x7f0a0000;
            // The kit rejects this icon id with NotFoundResource, while the real drawable looked
            // up next is accepted.
            assertEquals(ForegroundKit.ErrorCode.NotFoundResource, kit.setConfig(config));
            config.icon = app.getResources().getIdentifier("unisdk_push_icon", "drawable", app.getPackageName());
            config.title = "In a voice call";
            assertEquals(0, kit.setConfig(config));
            assertEquals(0, kit.init("app-key", 60_000));
            // A second init while the first is running answers OpenReady instead of starting
            // again.
            assertEquals(ForegroundKit.ErrorCode.OpenReady, kit.init("app-key", 60_000));
            // One task at a time: the refusal, which Authenticate posts from its own thread, may
            // already wait behind the service's start.
            for (int i = 0; i < 100 && notifications.getActiveNotifications().length == 0; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals("In a voice call", shadowOf(notifications.getActiveNotifications()[0].getNotification()).getContentTitle());

            // The server refuses the key, which must take the notification down; the request body
            // must start with the app key.
            waitFor(() -> notifications.getActiveNotifications().length == 0);
            assertTrue(server.requests.get(0).startsWith("appkey=app-key&"));
            // After the refusal, init still returns 0 but shows no notification again.
            assertEquals(0, kit.init("app-key", 60_000));
            assertEquals(0, notifications.getActiveNotifications().length);

            assertFalse(kit.checkFloatPermission());
            // The overlay permission check follows the system setting, and the request opens the
            // overlay settings screen.
            ShadowSettings.setCanDrawOverlays(true);
            assertTrue(kit.checkFloatPermission());
            assertTrue(kit.requestFloatPermission());
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
            assertTrue(kit.checkNotifySetting());
            assertFalse(kit.isIgnoringBatteryOptimizations());
            kit.requestBatteryOptimization();
            assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(app).getNextStartedActivity().getAction());
            shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
            // With the screen off, wakeUpAndUnlock returns 0 and leaves no wake lock held.
            assertEquals(0, kit.wakeUpAndUnlock());
            assertFalse(org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld());
            kit.startVibrate(new long[]{0, 300}, -1);
            assertTrue(shadowOf(app.getSystemService(android.os.Vibrator.class)).isVibrating());
        } finally {
            kit.release();
            server.close();
            System.clearProperty("robolectric.bindRealServices");
            System.clearProperty(Authenticate.CONFIG_SERVER_PROPERTY);
        }
        // Once the kit is released, wakeUpAndUnlock returns -1.
        assertEquals(-1, kit.wakeUpAndUnlock());
    }

    @Test
    public void helpersAnswerTheEngineWithTheDevicesValues() {
        // These lines were logged by the helpers the engine called during init in the before step.
        assertTrue(logged("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", android " + Build.VERSION.SDK_INT));
        assertTrue(logged("permissions: record audio 1, camera 0"));
        assertTrue(logged("capture: 1920x1080 sent as 640x360"));
        assertTrue(logged("capture: 1280x720 at 25 fps"));
        assertTrue(logged("plugins: instance registered, class loader shared"));
        // The asserted width is 256 for a 1024x512 source with the arguments 256 and 128.
        assertEquals(256, VideoUtils.scaleSizeWithAlignment(1024, 512, 256, 128).width);
        assertEquals(0, LiteHelper.getBufferType(new LiteSurfaceView(app)));

        // The app's media projection: Robolectric's system gives none for a plain permission intent.
        NERtcEx sdk = NERtcEx.getInstance();
        assertEquals(0, sdk.startScreenCapture(new NERtcScreenConfig(), new Intent(), null));
        assertEquals(0, sdk.enableLoopbackRecording(true, new Intent(), null));
        sdk.stopScreenCapture();
        // A plain intent gives no media projection, yet both calls still return 0, and stopping
        // logs that the projection was handed back.
        assertTrue(logged("screen capture: projection none") && logged("loopback recording: projection none"));
        assertTrue(logged("screen capture: projection handed back"));
        // A snapshot is NV21ToBitmap's, turned by the frame's rotation.
        NERtcVideoFrame frame = new NERtcVideoFrame();
        frame.format = NERtcVideoFrame.Format.NV21;
        frame.width = 4;
        frame.height = 2;
        frame.rotation = 90;
        // NV21 takes width × height × 3 / 2 bytes: 4 × 2 × 3 / 2 = 12.
        frame.data = new byte[12];
        sdk.setExternalVideoSource(true);
        sdk.enableLocalVideo(true);
        assertTrue(sdk.pushExternalVideoFrame(frame));
        List<Bitmap> shots = new ArrayList<>();
        assertEquals(0, sdk.takeLocalSnapshot(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, (code, image) -> shots.add(image)));
        shadowOf(Looper.getMainLooper()).idle();
        // A 90-degree rotation swaps the sides, so the 4x2 frame becomes a bitmap 4 pixels high.
        assertEquals(4, shots.get(0).getHeight());
    }
}
