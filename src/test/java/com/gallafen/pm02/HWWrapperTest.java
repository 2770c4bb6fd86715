/*
 * Checks HWWrapper.SubmitUpdateResult. The code must be stored, under the method name, in the
 * content provider at the given URI. Unity must be told on the set callback module with the method
 * name, a bar, and then 0 on success or the exception text on failure.
 */
package com.gallafen.pm02;

import static org.junit.Assert.assertEquals;

import com.unity3d.player.UnityPlayer;

import host.MarketProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class HWWrapperTest {
    @Before
    public void launch() {
        Robolectric.buildActivity(RxTx.class).setup();
        // Cleared after launch so that only messages from the test body are compared.
        UnityPlayer.messages.clear();
    }

    @Test
    public void resultGoesToTheProviderAndItsCodeToUnity() {
        MarketProvider market = new MarketProvider();
        // Registers the provider under the authority in the URI so the content resolver reaches
        // it.
        ShadowContentResolver.registerProviderInternal("com.market.update", market);
        HWWrapper.setCallbackModule("UpdateManager");
        HWWrapper.SubmitUpdateResult("content://com.market.update/result", "onUpdateResult", 7);
        // The provider keeps the submitted 7 under the method name as its key.
        assertEquals(7, market.results.getInt("onUpdateResult"));
        assertEquals("UnitySendMessage UpdateManager OnHWMessage onUpdateResult|0", UnityPlayer.messages.get(0));
    }

    @Test
    public void failingCallSendsTheException() {
        HWWrapper.setCallbackModule("UpdateManager");
        // No provider is registered for this authority, so the submit fails.
        HWWrapper.SubmitUpdateResult("content://no.such.market/result", "onUpdateResult", 7);
        assertEquals(1, UnityPlayer.messages.size());
        String message = UnityPlayer.messages.get(0);
        // Compares only up to the first colon after the bar, which leaves out the exception's
        // message text.
        assertEquals("UnitySendMessage UpdateManager OnHWMessage onUpdateResult|java.lang.NullPointerException",
                message.substring(0, message.indexOf(':', message.indexOf('|'))));
    }
}
