/*
 * Checks the plain browser screen started for a result with title, url and CALL_BACK extras. It
 * shows the title and loads the url. Back moves through page history. A link to the callback
 * address ends the screen with RESULT_OK and the values from the link's query, and that link is
 * never loaded. It also checks that a recreated screen loads its page again, that a load error
 * appears as a toast, and that the screen stays registered on the default EventBus until it is
 * destroyed along with its WebView.
 */
package com.netease.ccrlsdk.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.netease.cc.utils.app.AppContext;
import com.netease.ccrecordlivesdk.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BaseBrowserActivityTest {
    private Activity game;

    @Before
    public void startTheGame() {
        AppContext.init(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ActivityController<BaseBrowserActivity> startedForResult() {
        // Request code 7 only makes this a for-result start. The browser is built from the
        // recorded intent, so it receives the extras as Android would deliver them.
        game.startActivityForResult(new Intent(game, BaseBrowserActivity.class)
                .putExtra("title", "绑定")
                .putExtra("url", "https://stream.example/bind.html")
                .putExtra("CALL_BACK", "https://app.example/bound"), 7);
        ShadowActivity.IntentForResult asked = shadowOf(game).getNextStartedActivityForResult();
        return Robolectric.buildActivity(BaseBrowserActivity.class, asked.intent).setup();
    }

    @Test
    public void backWalksThePageHistoryAndTheCallbackUrlReturnsItsResultWithoutLoading() {
        BaseBrowserActivity browser = startedForResult().get();
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals("绑定", ((TextView) browser.findViewById(R.id.ccrlsdk_text_toptitle)).getText().toString());
        assertEquals("https://stream.example/bind.html", web.getLastLoadedUrl());

        // A normal link returns true. The shadow's back history is filled by hand so that the
        // WebView has a page to go back to.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(browser.webView, "https://stream.example/bind2.html"));
        web.pushEntryToHistory("https://stream.example/bind.html");
        web.pushEntryToHistory("https://stream.example/bind2.html");
        // With history present, back is consumed by going back once in the WebView, and the screen
        // keeps running.
        assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(browser.isFinishing());

        // The callback link finishes the screen with result=ok taken from its query. The last
        // loaded URL is still bind2.html, which shows the callback was not loaded.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(browser.webView, "https://app.example/bound?result=ok"));
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertEquals("ok", shadowOf(browser).getResultIntent().getStringExtra("result"));
        assertEquals("https://stream.example/bind2.html", web.getLastLoadedUrl());
    }

    @Test
    public void aRecreatedScreenLoadsItsPageAgain() {
        // recreate() destroys the screen and builds a new one, and the new screen loads the url
        // extra again.
        BaseBrowserActivity browser = startedForResult().recreate().get();
        assertEquals("https://stream.example/bind.html", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void aLoadErrorIsToldAndTheScreenIsOnTheEventBusUntilItsWebViewGoes() {
        ActivityController<BaseBrowserActivity> controller = startedForResult();
        BaseBrowserActivity browser = controller.get();
        // Error code -2 with its description. The toast shows the description text.
        shadowOf(browser.webView).getWebViewClient().onReceivedError(browser.webView, -2, "net::ERR_NAME_NOT_RESOLVED", "https://stream.example/bind.html");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        assertTrue(EventBus.getDefault().isRegistered(browser));

        // The shadow is taken before destroy so it can still be checked afterwards.
        ShadowWebView web = shadowOf(browser.webView);
        controller.pause().stop().destroy();
        assertTrue(web.wasDestroyCalled());
        assertFalse(EventBus.getDefault().isRegistered(browser));
    }
}
