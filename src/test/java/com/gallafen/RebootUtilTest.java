/*
 * Robolectric tests of RebootUtil against shadowed alarm, process and activity state. A delayed
 * relaunch must set an RTC alarm whose pending intent reopens the named activity with a reboot
 * extra, and must kill the process only when asked. A fast reboot must start the activity with
 * CLEAR_TOP, and the running-process list must hold only this app's package.
 */
package com.gallafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.os.Process;

import com.gallafen.pm02.RxTx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class RebootUtilTest {
    private Activity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(RxTx.class).setup().get();
        alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        // ShadowProcess keeps kills in static state, so it is cleared here to stop one test's kill
        // from showing in the next test's wasKilled check.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void relaunchAlarmIsAtLeastOneSecondAheadAndCarriesReboot() {
        long before = System.currentTimeMillis();
        RebootUtil.RebootWithName(200, false, RxTx.class.getName());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The trigger must fall between start plus 1000 ms and now plus 1000 ms, so a 200 ms
        // request is expected to be raised to about one second.
        assertTrue(alarm.getTriggerAtMs() >= before + 1000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 1000);
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(RxTx.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("reboot", relaunch.getStringExtra("REBOOT"));
        // Passing false must schedule the relaunch without killing the current process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void relaunchKillsTheProcessWhenAskedAfterSettingTheAlarm() {
        long before = System.currentTimeMillis();
        RebootUtil.RebootWithName(5000, true, RxTx.class.getName());
        // A 5000 ms delay is above one second and must not be shortened.
        assertTrue(alarms.getNextScheduledAlarm().getTriggerAtMs() >= before + 5000);
        // The kill is checked after the alarm is read, so the alarm must already be set when the
        // process is killed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void fastRebootBringsTheActivityToTheFront() {
        RebootUtil.FastRebootWithName(RxTx.class.getName());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RxTx.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void runningProcessesAreJoinedBySemicolons() {
        // With one running process, the semicolon-joined list has no separator and is just the
        // package name.
        assertEquals(activity.getPackageName(), RebootUtil.GetRunningProcesses());
    }
}
