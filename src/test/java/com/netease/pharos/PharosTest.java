/*
 * Tests Pharos, a singleton that probes the network and reports through callbacks as JSON strings.
 * startHarbor answers each call with the engine's properties and the call's params. Its first call
 * also schedules delayed work and registers a connectivity receiver, which later calls must not
 * repeat. A second test feeds network-change and netlag results to their callbacks and checks that
 * cancelNetlag stops a connect that is still waiting.
 */
package com.netease.pharos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PharosTest {
    @Test
    public void probeAnswersWithTheEnginesPropertiesAndFollowsTheNetwork() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        // Each callback result is appended, so results.get(n) is the answer to the (n + 1)th
        // startHarbor call.
        HarborCallback callback = results::add;
        String aware = "{\"network_aware\":\"true\"}";
        Pharos pharos = Pharos.getInstance();
        pharos.init(activity, "vivo");
        pharos.startHarbor(activity, aware, callback);
        // Runs the work the first startHarbor scheduled on the main looper within its first 1100
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        pharos.startHarbor(activity, aware, callback);
        // A ZERO next-task time means nothing is pending, so the second call scheduled no more
        // work.
        assertEquals("registered: nothing more is posted", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        // Exactly one connectivity receiver is registered, even after two startHarbor calls.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
        JSONObject properties = new JSONObject(results.get(1)).getJSONObject("properties");
        assertEquals("vivo", properties.getString("app_channel"));
        assertEquals(activity.getFilesDir().getCanonicalPath(), properties.getString("cache_dir"));
        // Robolectric's default active network is mobile, and the properties report it as that.
        assertEquals("mobile", properties.getString("network"));

        // Makes Wi-Fi the active network, then broadcasts the change so the receiver registered
        // earlier can see it.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        pharos.startHarbor(activity, aware, callback);
        assertEquals("wifi", new JSONObject(results.get(2)).getJSONObject("properties").getString("network"));
        // params is the JSON string passed to startHarbor, echoed back unchanged.
        assertEquals(aware, new JSONObject(results.get(2)).getJSONObject("params").toString());
    }

    @Test
    public void networkChangesAndNetlagResultsReachTheirCallbacksAndCancelStopsANetlag() throws Exception {
        Pharos pharos = Pharos.getInstance();
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        // Both callbacks feed one queue, so the queue's order is the order of the results.
        pharos.setNetWorkChangedCallback(results::add);
        pharos.setNetlagCallback(results::add);
        pharos.onNetWorkChanged("wifi");
        assertEquals("{\"network\":\"wifi\"}", results.poll());
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port. The full socket's backlog of 1 is taken by the
        // two client sockets queued on it.
        try (ServerSocket open = new ServerSocket(0, 50, loopback); ServerSocket full = new ServerSocket(0, 1, loopback);
             Socket queued1 = new Socket(loopback, full.getLocalPort()); Socket queued2 = new Socket(loopback, full.getLocalPort())) {
            // netlag takes the name of a property that holds a host:port pair.
            pharos.setProperty("open", "127.0.0.1:" + open.getLocalPort());
            pharos.netlag("open");
            // poll waits up to 10 seconds and fails the JSON parse with null if no result arrives.
            assertTrue(new JSONObject(results.poll(10, TimeUnit.SECONDS)).getDouble("lag") >= 0);
            // The full server's queue takes no more: the connect waits until it is cancelled.
            pharos.setProperty("full", "127.0.0.1:" + full.getLocalPort());
            pharos.netlag("full");
            pharos.cancelNetlag();
            assertTrue(new JSONObject(results.poll(10, TimeUnit.SECONDS)).getBoolean("cancelled"));
        }
    }
}
