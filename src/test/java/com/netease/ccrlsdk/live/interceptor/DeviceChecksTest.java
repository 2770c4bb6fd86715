/*
 * Runs each device-side interceptor alone against a RecordingChain under Robolectric and checks
 * both outcomes: a proceed, or an abort with a given reason, toast flag and side effects. The side
 * effects checked are dialogs, started activities, toasts, stored preferences and bus events. Each
 * test sets Robolectric's shadows for connectivity, SDK level, overlay and record-audio
 * permission, audio input or activity results, then calls intercept and inspects what the chain
 * kept. The Events subscriber collects InvalidPageEvent and LiveChainEvent posts on the default
 * EventBus between setUp and tearDown.
 */
package com.netease.ccrlsdk.live.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.netease.cc.common.config.AppConfig;
import com.netease.cc.common.config.RealNameConfig;
import com.netease.cc.permission.PermissionActivity;
import com.netease.cc.utils.app.AppContext;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.event.InvalidPageEvent;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.activity.LiveSettingActivity;
import com.netease.ccrlsdk.live.model.LiveChainEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The checks that ask the device, the user and the screen: each passes, and aborts with its reason. */
@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used for the passing case; each failing case gets a fresh RecordingChain, because proceeded
     * accumulates and reason is overwritten, so reusing one would mix outcomes.
     */
    private final RecordingChain chain = new RecordingChain();
    private final Events events = new Events();

    /**
     * Keeps every posted event in arrival order, so a test can assert on the first one or on the
     * count.
     */
    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(InvalidPageEvent event) {
            posted.add(event);
        }

        @Subscribe
        public void on(LiveChainEvent event) {
            posted.add(event);
        }
    }

    @Before
    public void setUp() {
        AppContext.init(app);
        // Registered per test and unregistered in tearDown, so events.posted only holds what the
        // current test caused.
        EventBus.getDefault().register(events);
        // Clears a capture request an earlier test left unanswered; otherwise
        // postProjectionFailure could post into this test, and
        // screenCaptureGrantedOnTheScreenProceeds expects no event at all.
        new MediaProjectionInterceptor().release();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Creates, starts and resumes LiveSettingActivity with a game_name extra, making it the front
     * page for the live-info, float-window and capture checks.
     */
    private LiveSettingActivity screen() {
        return Robolectric.buildActivity(LiveSettingActivity.class,
                new Intent(app, LiveSettingActivity.class).putExtra("game_name", "pm02")).setup().get();
    }

    /** The screen capture request that the screen made (request 1). */
    private static ShadowActivity.IntentForResult capture(Activity screen) {
        // Each call pops the queue of started-for-result intents, skipping other requests the
        // screen made while setting up; if request 1 never came the queue yields null and the loop
        // condition throws NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        while (started.requestCode != 1) {
            started = shadowOf(screen).getNextStartedActivityForResult();
        }
        return started;
    }

    private String string(int id) {
        return app.getString(id);
    }

    /**
     * Robolectric reports a connected active network by default, so the check first proceeds;
     * clearing the active network info makes it abort with the reconnect text and a toast.
     */
    @Test
    public void networkPassesWhenConnectedAndAbortsOffline() {
        new NetworkInterceptor().intercept(chain);
        assertEquals(1, chain.proceeded);

        shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
        RecordingChain offline = new RecordingChain();
        new NetworkInterceptor().intercept(offline);
        assertEquals(string(R.string.ccrlsdk_text_network_reconnect), offline.reason);
        assertTrue(offline.toast);
    }

    @Test
    public void sdkVersionPassesFrom21() {
        new SdkVersionInterceptor().intercept(chain);
        assertEquals(1, chain.proceeded);

        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is static final, so it is replaced reflectively; the finally block restores the
        // real level even if the assertion fails.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 20);
        try {
            RecordingChain old = new RecordingChain();
            new SdkVersionInterceptor().intercept(old);
            assertEquals(string(R.string.ccrlsdk_tip_screen_live_sdk_un_support), old.reason);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    /**
     * Reads only what RealNameConfig already holds: status 1 with the adult flag proceeds, the
     * same status without it aborts with the age-limit text.
     */
    @Test
    public void adultCheckReadsTheStoredRealName() {
        RealNameConfig.setAuthStatus(1, true);
        new AdultCheckInterceptor().intercept(chain);
        assertEquals(1, chain.proceeded);

        RealNameConfig.setAuthStatus(1, false);
        RecordingChain minor = new RecordingChain();
        new AdultCheckInterceptor().intercept(minor);
        assertEquals(string(R.string.ccrlsdk_tips_age_limit), minor.reason);
    }

    @Test
    public void liveInfoNeedsTitleAndGameOnASettingScreen() {
        // LiveInfoManager is a singleton, so these fields stay set for the whole test; the check
        // also needs the setting screen in front, which screen() provides.
        LiveInfoManager info = LiveInfoManager.getInstance();
        info.gameType = "1001";
        info.gameName = "pm02";
        info.setTitle("周末开黑");
        screen();
        new LiveInfoCheckInterceptor().intercept(chain);
        assertEquals(1, chain.proceeded);

        // An empty game name fails the check although the title is still set.
        info.gameName = "";
        RecordingChain noGame = new RecordingChain();
        new LiveInfoCheckInterceptor().intercept(noGame);
        assertEquals(string(R.string.ccrlsdk_text_live_invalid), noGame.reason);

        // On another page the check tells so and the chain waits.
        info.gameName = "pm02";
        // A plain Activity now in front means the setting screen is not current: the check neither
        // proceeds nor aborts, so ended() stays false, and it posts an InvalidPageEvent as this
        // test's first event.
        Robolectric.buildActivity(Activity.class).setup();
        RecordingChain elsewhere = new RecordingChain();
        new LiveInfoCheckInterceptor().intercept(elsewhere);
        assertFalse(elsewhere.ended());
        assertTrue(events.posted.get(0) instanceof InvalidPageEvent);
    }

    @Test
    public void floatWindowPassesWithTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        new FloatWindowPermissionInterceptor().intercept(chain);
        assertEquals(1, chain.proceeded);
    }

    @Test
    public void floatWindowAsksThroughItsSettingsPageAndAbortsWhenStillRefused() {
        // With overlays refused the check does not end at once but shows an AlertDialog on the
        // front screen.
        ShadowSettings.setCanDrawOverlays(false);
        LiveSettingActivity screen = screen();
        new FloatWindowPermissionInterceptor().intercept(chain);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(string(R.string.ccrlsdk_toast_permission_float_window_setting_in_app), shadowOf(dialog).getMessage());
        // The positive button starts PermissionActivity from the screen; idling the main looper
        // runs what the click posted before the intent is read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent asked = shadowOf(screen).getNextStartedActivity();
        // Drops the remaining started-activity records so later lookups see only what
        // PermissionActivity starts.
        shadowOf(app).clearNextStartedActivities();
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // Cancelling the overlay settings page while overlays are still refused aborts with a
        // fixed literal reason and no toast, and the permission page finishes.
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals("没有悬浮窗权限", chain.reason);
        assertFalse(chain.toast);
        assertTrue(page.isFinishing());

        // Dismissing the message aborts too.
        RecordingChain dismissed = new RecordingChain();
        // A second check on the same screen opens a new dialog; cancelling it aborts the new chain
        // with the same reason.
        new FloatWindowPermissionInterceptor().intercept(dismissed);
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("没有悬浮窗权限", dismissed.reason);
    }

    @Test
    public void micPassesWhenGrantedAndRecording() {
        // RECORD_AUDIO plus Robolectric's default audio input is enough to proceed, and success is
        // stored as mic_permissions_apply_success in the AppConfig preferences.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        new MicPermissionInterceptor().intercept(chain);
        assertEquals(1, chain.proceeded);
        assertTrue(app.getSharedPreferences(AppConfig.NAME, Context.MODE_PRIVATE).getBoolean("mic_permissions_apply_success", false));
    }

    @Test
    public void micWithoutPermissionAsksForItAndAbortsWithoutToast() {
        // Without RECORD_AUDIO the check aborts at once without a toast and starts
        // PermissionActivity from the application with RECORD_AUDIO first in its permissions
        // extra.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        new MicPermissionInterceptor().intercept(chain);
        assertEquals("没有麦克风权限", chain.reason);
        assertFalse(chain.toast);
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.getStringArrayExtra("permissions")[0]);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aMicThatDoesNotRecordWhileAnotherAppRecordsIsToldAsOccupied() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Permission is held, but every microphone read returns 0 bytes while AudioManager reports
        // another package recording from MIC; with both set the check aborts with the mic-busy
        // toast and opens no permission page.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                return 0;
            }
        });
        AudioManager audio = app.getSystemService(AudioManager.class);
        shadowOf(audio).setActiveRecordingConfigurations(List.of(shadowOf(audio)
                .createActiveRecordingConfiguration(1, MediaRecorder.AudioSource.MIC, "other.app")), false);
        new MicPermissionInterceptor().intercept(chain);
        assertEquals("没有麦克风权限", chain.reason);
        assertEquals(string(R.string.ccrlsdk_handle_cant_use_mic), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The audio source is shadow state shared across tests, so it is cleared after use.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void screenCaptureGrantedOnTheScreenProceeds() {
        LiveSettingActivity screen = screen();
        new MediaProjectionInterceptor().intercept(chain);
        // Answering request 1 with RESULT_OK and an empty Intent makes the capture check proceed.
        shadowOf(screen).receiveResult(capture(screen).intent, Activity.RESULT_OK, new Intent());
        assertEquals(1, chain.proceeded);
        // Answered: no failure is posted later.
        MediaProjectionInterceptor.postProjectionFailure();
        assertTrue(events.posted.isEmpty());
    }

    @Test
    public void screenCaptureRefusedAborts() {
        LiveSettingActivity screen = screen();
        new MediaProjectionInterceptor().intercept(chain);
        // A cancelled result with no data aborts with the media-projection text and a toast.
        shadowOf(screen).receiveResult(capture(screen).intent, Activity.RESULT_CANCELED, null);
        assertEquals(string(R.string.ccrlsdk_tip_need_media_projection), chain.reason);
        assertTrue(chain.toast);
    }

    @Test
    public void anUnansweredScreenCaptureIsPostedAsFailedUntilReleased() {
        screen();
        MediaProjectionInterceptor check = new MediaProjectionInterceptor();
        check.intercept(chain);
        // With the request still unanswered, postProjectionFailure posts a LiveChainEvent with a
        // fixed literal reason.
        MediaProjectionInterceptor.postProjectionFailure();
        assertEquals("获取录屏权限失败，请重试", ((LiveChainEvent) events.posted.get(0)).reason);

        // release drops the pending request, so a second postProjectionFailure adds nothing and
        // one event remains.
        check.release();
        MediaProjectionInterceptor.postProjectionFailure();
        assertEquals(1, events.posted.size());
    }
}
