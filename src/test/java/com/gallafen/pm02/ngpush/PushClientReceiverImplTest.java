/*
 * Sends push broadcasts with the receive action to this package and checks the receiver. Nothing
 * must show while the activity is in front. In the background, each push must become its own
 * notification on the named channel, with a title, text, an icon, and a content intent that
 * reopens RxTx with the push's extras. A push with a device id must create the extra channel only
 * for one id prefix.
 */
package com.gallafen.pm02.ngpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.gallafen.pm02.RxTx;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushClientReceiverImplTest {
    /**
     * JUnit builds a new instance per test, so each test starts with a fresh foreground activity.
     */
    private final ActivityController<RxTx> launcher = Robolectric.buildActivity(RxTx.class).setup();
    private final RxTx activity = launcher.get();
    private final NotificationManager manager = activity.getSystemService(NotificationManager.class);

    private void push(Intent extras) {
        // Setting the package limits delivery to this app's receivers; idling the main looper then
        // delivers the broadcast before any assertion.
        activity.sendBroadcast(extras.setAction("com.netease.pushclient.RECEIVE").setPackage(activity.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushShowsOnlyInTheBackgroundAndOpensTheLauncherWithIt() {
        Intent message = new Intent().putExtra("title", "War").putExtra("msg", "Soon").putExtra("ext", "w=1").putExtra("reqid", "r1")
                .putExtra("channel_id", "events").putExtra("channel_name", "Events");
        push(message);
        // The first push arrives while the activity is resumed and must show nothing.
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
        launcher.pause().stop();
        push(message);
        // A copy with another ext must add a second notification, not replace the first.
        push(new Intent(message).putExtra("ext", "w=2"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        Notification notification = shown.get(0);
        assertEquals("War", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Soon", notification.extras.getString(Notification.EXTRA_TEXT));
        // The channel's id and name come from the channel_id and channel_name extras.
        assertEquals("Events", manager.getNotificationChannel("events").getName());
        assertTrue(notification.getSmallIcon().getResId() > 0);
        // The saved intent of the content PendingIntent shows where tapping leads and which extras
        // it carries.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RxTx.class.getName(), opens.getComponent().getClassName());
        assertEquals("r1", opens.getStringExtra("reqid"));
        // Sorting makes the check independent of the order in which getAllNotifications returns
        // them.
        assertEquals(List.of("w=1", "w=2"), shown.stream()
                .map(each -> shadowOf(each.contentIntent).getSavedIntent().getStringExtra("ext")).sorted().collect(Collectors.toList()));
    }

    @Test
    public void onlyAnOppoDeviceIdCreatesTheExtraChannel() {
        push(new Intent().putExtra("new_devid", "vivo_1"));
        // A device id with another prefix must leave channel 2020001 absent.
        assertNull(manager.getNotificationChannel("2020001"));
        push(new Intent().putExtra("new_devid", "oppo_1"));
        assertNotNull(manager.getNotificationChannel("2020001"));
    }
}
