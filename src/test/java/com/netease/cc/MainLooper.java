/*
 * Polls a condition every 20 ms of real sleep and advances the shadow main looper by the same 20
 * ms each round, so background threads and posted work both progress; the test fails if the
 * condition still does not hold after 500 rounds.
 */
package com.netease.cc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, where the CC code answers, until a condition holds (10 s at most). */
public final class MainLooper {

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(condition.getAsBoolean());
    }
}
