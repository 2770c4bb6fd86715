/*
 * Checks, under Robolectric, that HyperBoostService.Stub.asInterface hands back a BoostService in
 * this process unchanged and gives null for null, and that the proxy it builds on the binder from
 * remote() carries calls to the service and returns its answers.
 */
package com.oplus.hyperboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;

import host.BoostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyperBoostServiceTest {
    /**
     * JUnit makes a new test instance for each test method, so each test starts with a fresh
     * service.
     */
    private final BoostService service = new BoostService();

    @Test
    public void aServiceInThisProcessIsUsedAsItIs() {
        assertSame(service, HyperBoostService.Stub.asInterface(service));
        assertNull(HyperBoostService.Stub.asInterface(null));
    }

    @Test
    public void theProxysSixCallsReachTheServiceAndBringItsAnswers() throws Exception {
        HyperBoostService boost = HyperBoostService.Stub.asInterface(service.remote());
        assertTrue(boost instanceof HyperBoostService.Stub.Proxy);
        assertFalse(boost.isBoostEnabled());
        boost.setBoostPackage("com.netease.pm02");
        boost.setBoostLevel(2);
        assertTrue(boost.registerToken(new Binder()));
        assertTrue(boost.isBoostEnabled());
        assertEquals("level=2;package=com.netease.pm02;tokens=1", boost.getBoostInfo());
        boost.resetBoost();
        // Reset clears the level and package, yet the registered token still counts.
        assertEquals("level=0;package=null;tokens=1", boost.getBoostInfo());
    }
}
