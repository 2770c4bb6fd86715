/*
 * Checks where CLog output goes, depending on the server switch stored in shared preferences. With
 * no switch, a warning reaches today's log file at once. Once the switch is on with numbers "3,5"
 * and an app_config ConfigUpdateEvent is posted, uid 12345 has its lines held back until
 * LogCommander.flush(). Uid 12344 stays on the direct path.
 */
package com.netease.cc.common.config.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.netease.cc.common.log.CLog;
import com.netease.cc.common.log.FilePathGenerator;
import com.netease.cc.event.ConfigUpdateEvent;
import com.netease.cc.utils.app.AppContext;

import java.io.File;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogCommanderTest {
    private Application app;
    /**
     * Path from DateFilePathGenerator with empty arguments; the tests read it back to see what
     * CLog wrote.
     */
    private final File logFile = new File(new FilePathGenerator.DateFilePathGenerator("", "", "").getPath());

    @Before
    public void handTheApplication() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    private void serverSwitchesNewLogOnFor(String numbers, String uid) {
        app.getSharedPreferences("com.netease.cc.config.online_app", 0).edit()
                .putInt("is_open_new_log", 1).putString("log_switch_numbers", numbers).commit();
        app.getSharedPreferences("com.netease.cc.config.user", 0).edit().putString("uid", uid).commit();
    }

    private boolean logged(String text) throws Exception {
        // The exists() check returns false before the first write instead of throwing on a missing
        // file.
        return logFile.exists() && new String(Files.readAllBytes(logFile.toPath()), "UTF-8").contains(text);
    }

    @Test
    public void appConfigUpdateMovesAListedUidToTheBufferedNewLog() throws Exception {
        LogCommander.init(app);
        CLog.w("Test", "old pipeline %d", 1);
        assertTrue(logged("WARN/Test: old pipeline 1"));

        serverSwitchesNewLogOnFor("3,5", "12345");
        EventBus.getDefault().post(new ConfigUpdateEvent("app_config"));
        // Idling the main looper runs anything the event posted there before the next log call.
        shadowOf(Looper.getMainLooper()).idle();
        CLog.i("Test", "new pipeline %s", "two");
        // The line is missing right after logging, which shows buffering; it must appear only
        // after flush.
        assertFalse(logged("INFO/Test: new pipeline two"));
        LogCommander.flush();
        assertTrue(logged("INFO/Test: new pipeline two"));
    }

    @Test
    public void uidWhoseLastDigitIsNotListedStaysOnTheOldLog() throws Exception {
        // Unlike the first test, the switch is stored before init and no update event is posted.
        serverSwitchesNewLogOnFor("3,5", "12344");
        LogCommander.init(app);
        CLog.w("Test", "unlisted uid");
        assertTrue(logged("WARN/Test: unlisted uid"));
    }
}
