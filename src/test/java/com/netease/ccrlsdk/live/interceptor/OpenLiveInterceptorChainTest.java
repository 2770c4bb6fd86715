/*
 * Tests OpenLiveInterceptorChain with scripted interceptors that log intercept and release calls
 * into calls. It also tests it end to end, opening LiveSettingActivity or VoiceLiveActivity
 * through their static start methods and pressing start live. setUp starts the LiveWorld server
 * and TCP link and grants overlay and mic, so device checks pass. Only server state and the
 * capture answer decide what txt_live_state shows.
 */
package com.netease.ccrlsdk.live.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.netease.cc.MainLooper;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.activity.LiveSettingActivity;
import com.netease.ccrlsdk.live.activity.VoiceLiveActivity;

import host.CcServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The chain's rules, and start live on each setting screen, run as the SDK opens them. */
@RunWith(RobolectricTestRunner.class)
public class OpenLiveInterceptorChainTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each scripted check appends its name when intercepted and "release " plus its name when
     * released, which records the order the chain drives them.
     */
    private final List<String> calls = new ArrayList<>();
    private CcServer server;

    /** A check that records its calls and reports as told: "proceed", "abort" or nothing. */
    private Interceptor check(String name, String outcome) {
        // Any outcome besides proceed or abort does nothing, leaving the chain waiting; abort asks
        // for no toast.
        return new Interceptor() {
            @Override
            public void intercept(InterceptorChain chain) {
                calls.add(name);
                if (outcome.equals("proceed")) {
                    chain.proceed();
                } else if (outcome.equals("abort")) {
                    chain.abort(name + " failed", false, true);
                }
            }

            @Override
            public void release() {
                calls.add("release " + name);
            }
        };
    }

    @Before
    public void setUp() throws Exception {
        server = LiveWorld.start(app);
        LiveWorld.connect();
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The game's activity is in front when the SDK opens a setting screen.
        Robolectric.buildActivity(Activity.class).setup();
    }

    /** The screen that start() asked for, as Android makes it. */
    private <T extends Activity> T opened(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        LiveWorld.stop(server);
    }

    @Test
    public void checksRunInOrderUntilOneAbortsThenAllAreReleasedAndLateAnswersIgnored() {
        // A one-element array lets the anonymous interceptor hand its chain to the test, which
        // answers later as an asynchronous check would.
        InterceptorChain[] held = new InterceptorChain[1];
        Interceptor waiting = new Interceptor() {
            @Override
            public void intercept(InterceptorChain chain) {
                held[0] = chain;
            }

            @Override
            public void release() {
            }
        };
        OpenLiveInterceptorChain chain = new OpenLiveInterceptorChain(check("a", "proceed"), waiting,
                check("b", "abort"), check("c", "proceed"));
        // a proceeds into the waiting check, which neither answers nor logs, so the chain stops
        // there.
        chain.start();
        assertEquals(List.of("a"), calls);
        // Resuming runs b, which aborts: all interceptors are then released in list order,
        // including c which never ran, and no toast appears because b passed false.
        held[0].proceed();
        assertEquals(List.of("a", "b", "release a", "release b", "release c"), calls);
        assertNull(ShadowToast.getLatestToast());
        // After the chain has ended, a late proceed and a further abort asking for a toast change
        // nothing: calls stays at five and no toast is shown.
        held[0].proceed();
        chain.abort("again", true, true);
        assertEquals(5, calls.size());
        assertNull(ShadowToast.getLatestToast());
    }

    private TextView startLive(Activity screen, String title) throws Exception {
        // Clearing first lets later lookups see only what this press of start live starts.
        shadowOf(app).clearNextStartedActivities();
        ((TextView) screen.findViewById(R.id.input_live_title)).setText(title);
        screen.findViewById(R.id.btn_start_live).performClick();
        return screen.findViewById(R.id.txt_live_state);
    }

    @Test
    public void screenLiveEndsInTheResultOnceCaptureIsGranted() throws Exception {
        // start launches from the front Activity built in setUp, and opened builds the screen from
        // the recorded intent.
        LiveSettingActivity.start("1001", "pm02");
        LiveSettingActivity screen = opened(LiveSettingActivity.class);
        TextView state = startLive(screen, "周末开黑");
        // The capture request is asynchronous, so the test waits for it on the main looper.
        MainLooper.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(1, capture.requestCode);
        // Until capture is answered the state text stays empty.
        assertEquals("", state.getText().toString());
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // Granting capture ends the chain: the state shows the ready text and entering the room
        // stored root-channel role 1.
        assertEquals(app.getString(R.string.ccrlsdk_live_ready), state.getText().toString());
        assertEquals(1, LiveInfoManager.getInstance().roleInRootChannel);
    }

    @Test
    public void voiceLiveEndsInTheResultWithoutCaptureAndShowsAnAbortsReason() throws Exception {
        VoiceLiveActivity.start("2002", "pm02", "聊天", "交友", "https://stream.example/cover.png");
        VoiceLiveActivity screen = opened(VoiceLiveActivity.class);
        TextView state = startLive(screen, "聊聊天");
        // Voice live needs no capture, so the chain finishes by itself and nothing is started for
        // a result.
        MainLooper.await(() -> state.length() > 0);
        assertEquals(app.getString(R.string.ccrlsdk_live_ready), state.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // Room 3001 now streamed by ccid 777, not the user's 900, makes the living check abort;
        // the state text and the latest toast show the same reason.
        server.live.put(3001, 777);
        startLive(screen, "聊聊天");
        MainLooper.await(() -> state.getText().toString().equals(app.getString(R.string.ccrlsdk_tips_parameter_config_is_live)));
        assertEquals(state.getText().toString(), ShadowToast.getTextOfLatestToast());
    }
}
