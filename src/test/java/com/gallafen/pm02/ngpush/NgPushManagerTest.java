/*
 * Checks NgPushManager through a launched RxTx. After the main looper runs, a device id must
 * exist. With notifications off, checkPermission must be false and goToNotificationSetting must
 * open this app's notification settings. A new intent's title, msg and ext must be logged under
 * NgPush. A local notification must be scheduled at a GMT+8 wall time and must appear once the
 * activity is in the background, and CleanNotification must remove its alarm.
 */
package com.gallafen.pm02.ngpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.gallafen.pm02.RxTx;

import java.time.Instant;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NgPushManagerTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own launched activity.
     */
    private final ActivityController<RxTx> launcher = Robolectric.buildActivity(RxTx.class).setup();
    private final RxTx activity = launcher.get();

    @Test
    public void launcherStartsPushAndHandsItsIntents() {
        // Runs tasks queued during launch before the device id is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(NgPushManager.getDevId());
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        notifications.setNotificationsEnabled(false);
        assertFalse(NgPushManager.checkPermission());
        NgPushManager.goToNotificationSetting();
        // The settings intent is expected on the application's started list, not on the
        // activity's.
        Intent settings = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // Delivers the extras as a new intent to the running activity.
        launcher.newIntent(new Intent().putExtra("title", "War").putExtra("msg", "Soon").putExtra("ext", "w=1"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NgPush");
        // Only the last NgPush log line is compared, so earlier log lines do not matter.
        assertEquals("new intent title:War msg:Soon ext:w=1", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void localNotificationRingsAtTheGmt8TimeUntilCleaned() throws Exception {
        NgPushManager.doLocalNotification("daily", "Reward", "Ready", 2027, 1, 1, 9, 30, 0);
        ShadowAlarmManager alarms = shadowOf(activity.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        // The wall time is read in GMT+8, eight hours ahead of UTC, so 9:30 becomes 1:30 UTC.
        assertEquals(Instant.parse("2027-01-01T01:30:00Z").toEpochMilli(), alarm.getTriggerAtMs());
        // Pausing and stopping first puts the app in the background before the alarm's pending
        // intent is sent.
        launcher.pause().stop();
        alarm.operation.send();
        // Idling the main looper delivers the alarm's broadcast so the notification is posted
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Notification shown = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Reward", shown.extras.getString(Notification.EXTRA_TITLE));
        NgPushManager.CleanNotification();
        // Cleaning must also cancel the scheduled alarm, not only shown notifications.
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
