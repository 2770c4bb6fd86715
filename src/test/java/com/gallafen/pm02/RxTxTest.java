/*
 * Checks that the package's launch intent resolves to RxTx and makes it
 * UnityPlayer.currentActivity. Also checks that RxTx samples the traffic counters set through the
 * UnityHost.Traffic shadow and reports the last second's change in KiB.
 */
package com.gallafen.pm02;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unity3d.player.UnityHost;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnityHost.Traffic.class)
public class RxTxTest {
    @Test
    public void launcherIsUnitysCurrentActivity() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is taken from the manifest's launch intent rather than named, so the
        // manifest entry itself is tested.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(RxTx.class, activity.getClass());
        assertSame(activity, UnityPlayer.currentActivity);
    }

    @Test
    public void samplerGivesTheLastSecondsTrafficInKiB() throws Exception {
        // Counters for id 4242 start at 2048 received and 1024 sent bytes.
        UnityHost.Traffic.set(4242, 2048, 1024);
        assertEquals("Get Information Method : 4242", RxTx.GetInformation(4242));
        // The waits let a sample be taken before and after the counters rise by 3072 and 1024
        // bytes, which gives 3.0 and 1.0 KiB.
        Thread.sleep(1500);
        UnityHost.Traffic.set(4242, 2048 + 3 * 1024, 1024 + 1024);
        Thread.sleep(1000);
        assertEquals(3.0, RxTx.Rxper(), 0.0);
        assertEquals(1.0, RxTx.Txper(), 0.0);
        // getCurrentRxTx returns raw totals: 2048 + 3072 = 5120 and 1024 + 1024 = 2048.
        assertArrayEquals(new double[]{5120, 2048}, RxTx.getCurrentRxTx(4242), 0.0);
    }
}
