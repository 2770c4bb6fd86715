/*
 * Runs each server-backed interceptor alone against a RecordingChain, with LiveWorld's CcServer
 * providing rooms, real names, banned words and live streams. Each test checks the pass, the
 * server's refusal and the unreachable case after server.close(). Asynchronous checks are awaited
 * with MainLooper.await until the chain has ended. setUp does not connect TCP, so tests call
 * LiveWorld.connect when they need it, and Rooms records the type of every EnterRoomEvent.
 */
package com.netease.ccrlsdk.live.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.netease.cc.MainLooper;
import com.netease.cc.common.config.RealNameConfig;
import com.netease.cc.common.tcp.helper.TcpHelper;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.live.LiveInfoManager;
import com.netease.ccrlsdk.live.model.EnterRoomEvent;

import host.CcServer;

import java.time.Duration;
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

/** The checks that ask the CC servers (LiveWorld): each passes, and aborts with the server's or its own reason. */
@RunWith(RobolectricTestRunner.class)
public class ServerChecksTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RecordingChain chain = new RecordingChain();
    private final LiveInfoManager info = LiveInfoManager.getInstance();
    private CcServer server;
    private final Rooms rooms = new Rooms();

    public static class Rooms {
        final List<Integer> entered = new ArrayList<>();

        @Subscribe
        public void on(EnterRoomEvent event) {
            entered.add(event.type);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LiveWorld.start(app);
        EventBus.getDefault().register(rooms);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(rooms);
        // timeoutMs is static and roomRequestsTimeOutUnlessReleased lowers it, so it is restored
        // here.
        TcpHelper.timeoutMs = 10000;
        LiveWorld.stop(server);
    }

    private String string(int id) {
        return app.getString(id);
    }

    @Test
    public void tcpLoginNeedsTheConnectionAndTheLogin() throws Exception {
        // setUp leaves TCP down, so this first check aborts with the reconnect text.
        new TcpLoginInterceptor().intercept(chain);
        assertEquals(string(R.string.ccrlsdk_text_network_reconnect), chain.reason);

        LiveWorld.connect();
        RecordingChain connected = new RecordingChain();
        new TcpLoginInterceptor().intercept(connected);
        assertEquals(1, connected.proceeded);

        // With the stored login flag false the check aborts with a fixed literal reason even
        // though TCP is connected.
        app.getSharedPreferences("com.netease.cc.config.user", 0).edit().putBoolean("login", false).commit();
        RecordingChain loggedOut = new RecordingChain();
        new TcpLoginInterceptor().intercept(loggedOut);
        assertEquals("正在连接服务器，请稍后再试", loggedOut.reason);
    }

    @Test
    public void realNameIsAskedOfTheServerOnceAndKept() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        new RealNameInterceptor().intercept(chain);
        MainLooper.await(chain::ended);
        // The server's record for uid 12345 lets the check proceed and store status 1 with the
        // adult flag.
        assertEquals(1, chain.proceeded);
        assertEquals(1, RealNameConfig.getAuthStatus());
        assertTrue(RealNameConfig.isAdult());

        // Kept: the server is not asked again.
        server.close();
        RecordingChain kept = new RecordingChain();
        // The stored answer is used with the server closed, and the chain proceeds synchronously
        // without await.
        new RealNameInterceptor().intercept(kept);
        assertEquals(1, kept.proceeded);
    }

    @Test
    public void realNameAbortsUnverifiedLoggedOutOrUnreachable() throws Exception {
        Robolectric.buildActivity(Activity.class).setup();
        // With no record for the user the check aborts with the not-verified text, a toast, and
        // false as the third abort argument.
        server.realNames.clear();
        new RealNameInterceptor().intercept(chain);
        MainLooper.await(chain::ended);
        assertEquals(string(R.string.ccrlsdk_text_dont_real_name), chain.reason);
        assertTrue(chain.toast);
        assertFalse(chain.b2);

        server.close();
        // Resetting the stored status to 0 makes the check ask the closed server, which ends in
        // the network-error text.
        RealNameConfig.setAuthStatus(0, false);
        RecordingChain unreachable = new RecordingChain();
        new RealNameInterceptor().intercept(unreachable);
        MainLooper.await(unreachable::ended);
        assertEquals(string(R.string.ccrlsdk_tips_err_net), unreachable.reason);

        app.getSharedPreferences("com.netease.cc.config.user", 0).edit().putBoolean("login", false).commit();
        RecordingChain loggedOut = new RecordingChain();
        // A logged-out user is refused before any request: the abort is recorded when intercept
        // returns.
        new RealNameInterceptor().intercept(loggedOut);
        assertEquals(string(R.string.ccrlsdk_tip_unlogin), loggedOut.reason);
    }

    @Test
    public void titleIsCheckedByTheServer() throws Exception {
        // The server refuses a title containing this banned word; after server.close() the check
        // ends with the network-error text.
        server.bannedWords.add("赌博");
        info.setTitle("周末开黑");
        new TitleValidateInterceptor().intercept(chain);
        MainLooper.await(chain::ended);
        assertEquals(1, chain.proceeded);

        info.setTitle("赌博直播");
        RecordingChain refused = new RecordingChain();
        new TitleValidateInterceptor().intercept(refused);
        MainLooper.await(refused::ended);
        assertEquals(string(R.string.ccrlsdk_title_un_validate), refused.reason);

        server.close();
        RecordingChain unreachable = new RecordingChain();
        new TitleValidateInterceptor().intercept(unreachable);
        MainLooper.await(unreachable::ended);
        assertEquals(string(R.string.ccrlsdk_tips_err_net), unreachable.reason);
    }

    @Test
    public void aRoomStreamedBySomeoneElseStopsTheLive() throws Exception {
        // No live entry for room 3001 lets the check proceed; an entry for ccid 900, the logged-in
        // user, also proceeds, while 777 aborts.
        new LivingCheckInterceptor().intercept(chain);
        MainLooper.await(chain::ended);
        assertEquals(1, chain.proceeded);

        // The user's own stream does not count.
        server.live.put(3001, 900);
        RecordingChain own = new RecordingChain();
        new LivingCheckInterceptor().intercept(own);
        MainLooper.await(own::ended);
        assertEquals(1, own.proceeded);

        server.live.put(3001, 777);
        RecordingChain taken = new RecordingChain();
        new LivingCheckInterceptor().intercept(taken);
        MainLooper.await(taken::ended);
        assertEquals(string(R.string.ccrlsdk_tips_parameter_config_is_live), taken.reason);
    }

    @Test
    public void enteringTheRoomKeepsTheRolesOrAbortsWithTheServersReason() throws Exception {
        new EnterRoomInterceptor().intercept(chain);
        MainLooper.await(chain::ended);
        assertEquals(1, chain.proceeded);
        assertEquals(1, info.roleInRootChannel);
        assertEquals(1, info.roleInSubChannel);

        // Room 4004 is unknown to the server, so entry is refused with the server's literal
        // reason; the bus holds type 1 from the successful entry and type 2 from the refusal.
        LiveWorld.room(4004);
        RecordingChain refused = new RecordingChain();
        new EnterRoomInterceptor().intercept(refused);
        MainLooper.await(refused::ended);
        assertEquals("房间不存在", refused.reason);
        assertEquals(List.of(1, 2), rooms.entered);
    }

    @Test
    public void roomRequestsTimeOutUnlessReleased() throws Exception {
        // With the server closed no answer comes; after the lowered 200 ms timeout
        // EnterRoomInterceptor aborts with the time-out text and posts type 2.
        TcpHelper.timeoutMs = 200;
        server.close();
        new EnterRoomInterceptor().intercept(chain);
        LivingCheckInterceptor released = new LivingCheckInterceptor();
        RecordingChain quiet = new RecordingChain();
        released.intercept(quiet);
        // Released before its timeout, the living check never reports to its chain.
        released.release();
        Thread.sleep(100);
        // Advances the paused main looper's clock one second, past the 200 ms timeout, running the
        // callbacks then due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(string(R.string.ccrlsdk_tips_time_out), chain.reason);
        assertEquals(List.of(2), rooms.entered);
        assertFalse(quiet.ended());
    }
}
