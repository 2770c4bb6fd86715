/*
 * Checks that JNIContext.initContext reads several samplers and posts their figures to a
 * ReportServer as one JSON report. The samplers cover device memory, process memory, battery, CPU
 * and per-UID traffic. The UnityHost shadows supply the memory, CPU and traffic values, so each
 * test seeds them before the call that reads them. Traffic is reported as a rate against the
 * previous round's sample, which makes the order of calls and the clock matter. The HTTP request
 * helper and NetworkSampler are also driven on their own.
 */
package com.netease.leihuo.peaseonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;

import com.unity3d.player.UnityHost;

import host.ReportServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UnityHost.Traffic.class, UnityHost.Memory.class, UnityHost.Cpu.class})
public class JNIContextTest {
    @Test
    public void reportCarriesEachSamplersFiguresToTheServer() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71d04b88");
        ActivityManager.MemoryInfo total = new ActivityManager.MemoryInfo();
        // 3L << 30 bytes is 3 × 1,073,741,824, which the report must give as memoryMB 3072.
        total.totalMem = 3L << 30;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(total);
        ShadowProcess.setPid(4321);
        Debug.MemoryInfo memory = new Debug.MemoryInfo();
        memory.dalvikPss = 2000;
        memory.nativePss = 3000;
        // Dalvik 2000 plus native 3000 is the totalPss of 5000 asserted below.
        UnityHost.Memory.set(memory);
        // A load of 0.8 is expected back as 80 percent split over the core count, as asserted
        // further down.
        UnityHost.Cpu.setLoad(0.8);
        UnityHost.Traffic.set(Process.myUid(), 100, 50);
        // Level 30 on a scale of 40 is 30 / 40 = 75 percent. The broadcast is sticky, so the
        // battery sampler can still read it after it was sent.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 40));
        ReportServer server = new ReportServer(200);

        // The server answers 200, and the call returns true with exactly one report posted.
        assertTrue(JNIContext.initContext(activity, "cn", server.domain, "key", 7, "{\"level\":1}", true));

        assertEquals(1, server.reports.size());
        JSONObject report = new JSONObject(server.reports.get(0));
        assertEquals("key", report.getString("appkey"));
        assertEquals(3072, report.getJSONObject("device").getInt("memoryMB"));
        assertEquals(1, report.getJSONObject("config").getInt("level"));
        assertEquals(5000, report.getJSONObject("memory").getInt("totalPss"));
        assertEquals(75, report.getJSONObject("battery").getInt("level"));
        assertEquals(80.0 / Runtime.getRuntime().availableProcessors(), report.getJSONObject("cpu").getDouble("usage"), 0.01);
        // This is the first round, so there is no earlier sample to subtract and the rate is 0
        // even though the counter stands at 100.
        assertEquals(0.0, report.getJSONObject("network").getDouble("rxBytes"), 0.0);
    }

    @Test
    public void aRoundsTrafficIsTheRateSinceThePreviousRoundsSample() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e71d04b88");
        ReportServer server = new ReportServer(200);
        // The baseline the first round records: 100 received and 50 sent.
        UnityHost.Traffic.set(Process.myUid(), 100, 50);
        JNIContext.initContext(activity, "cn", server.domain, "key", 7, "{}", true);
        // Between the rounds the counters grow by 4000 and 1000 bytes, and the clock is moved on
        // by 2000 ms.
        UnityHost.Traffic.set(Process.myUid(), 4100, 1050);
        SystemClock.sleep(2000);
        JNIContext.initContext(activity, "cn", server.domain, "key", 7, "{}", true);
        // Index 1 is the second round's report, the only one with an earlier sample to compare
        // against.
        JSONObject network = new JSONObject(server.reports.get(1)).getJSONObject("network");
        assertEquals(2.0, network.getDouble("rxBytes"), 0.0); // 4000 bytes over 2000 ms
        // Sent bytes grow from 50 to 1050, and 1000 bytes over 2000 ms is 0.5.
        assertEquals(0.5, network.getDouble("txBytes"), 0.0);
    }

    @Test
    public void refusedRequestIsFalseAndItsAnswerComesFromTheErrorStream() throws Exception {
        // This server answers every request with status 503.
        ReportServer server = new ReportServer(503);
        HTTPRequest request = JNIContext.getHTTPRequest("http://" + server.domain + "/report", "POST");
        request.setContent(java.nio.ByteBuffer.wrap("{}".getBytes()));
        // A 503 makes sendRequest return false, yet the body is still read from the error stream
        // and kept as the response.
        assertFalse(request.sendRequest());
        assertEquals("{\"status\":503}", request.getResponse());
        // The posted content reached the server even though the request was refused.
        assertEquals("{}", server.reports.get(0));
    }

    @Test
    public void networkRateIsBytesPerUnitSinceTheLastSample() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkSampler sampler = new NetworkSampler(activity);
        UnityHost.Traffic.set(Process.myUid(), 1000, 400);
        // onAwake must succeed, and onEnable must run before the first onSample.
        assertTrue(sampler.onAwake());
        sampler.onEnable();
        assertFalse("the first sample only records the baseline", sampler.onSample(1000));
        UnityHost.Traffic.set(Process.myUid(), 6000, 1400);
        // Received bytes grow by 6000 − 1000 = 5000 over 3000 − 1000 = 2000 units, giving 2.5;
        // sent bytes grow by 1000, giving 0.5.
        assertTrue(sampler.onSample(3000));
        NetworkSampleData data = (NetworkSampleData) sampler.getSampleData();
        assertEquals(2.5f, data.rxBytes, 0f);
        assertEquals(0.5f, data.txBytes, 0f);
    }
}
