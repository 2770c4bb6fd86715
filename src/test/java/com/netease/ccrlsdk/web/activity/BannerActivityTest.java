/*
 * Checks the banner web screen. openBanner and openBannerWithTitle start it from a game activity.
 * The screen loads the given URL with m_from, m_uid and m_ver query values appended, drives its
 * progress bar and title from the web clients, sends links either to its WebView or to other apps,
 * and closes on a bridge call or its close button. Each test builds the screen from the intent
 * recorded on the game activity, so the screen receives the same extras Android would deliver.
 */
package com.netease.ccrlsdk.web.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.netease.cc.model.BannerInfo;
import com.netease.cc.utils.app.AppContext;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.web.js.WebHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BannerActivityTest {
    private Activity game;

    @Before
    public void startTheGame() {
        AppContext.init(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen that the code started from the game's activity, as Android would start it. */
    private BannerActivity started() {
        Intent intent = shadowOf(game).getNextStartedActivity();
        // setup() runs create, start and resume, so the first page load has already happened when
        // this returns.
        return Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
    }

    private static WebView page(Activity banner) {
        return banner.findViewById(R.id.webview_banner);
    }

    @Test
    public void theBannerLoadsTheUrlWithClientInfoShowsProgressAndTitleAndClosesOnThePagesCall() throws Exception {
        BannerActivity.openBanner(game, "https://stream.example/event.html");
        BannerActivity banner = started();
        ShadowWebView web = shadowOf(page(banner));
        // With no logged-in user, m_uid is 0. The values begin with ? because the URL had no
        // query.
        assertEquals("https://stream.example/event.html?m_from=android&m_uid=0&m_ver=2.11.0", web.getLastLoadedUrl());

        View progress = banner.findViewById(R.id.progress_webload);
        // Below 100 the progress bar is visible; at 100 it is hidden.
        web.getWebChromeClient().onProgressChanged(page(banner), 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(page(banner), 100);
        assertEquals(View.GONE, progress.getVisibility());
        // No title was given, so finishing the page copies the page's own title into the top bar.
        // Sharing was not requested, so the share button stays gone.
        web.getWebViewClient().onPageFinished(page(banner), "");
        assertEquals(page(banner).getTitle(), ((TextView) banner.findViewById(R.id.ccrlsdk_text_toptitle)).getText().toString());
        assertEquals(View.GONE, banner.findViewById(R.id.btn_share).getVisibility());

        WebHelper.Bridge bridge = (WebHelper.Bridge) web.getJavascriptInterface(WebHelper.BRIDGE);
        // closeWeb is called from a worker thread, as a JavaScript bridge would call it. The
        // screen finishes only after the main looper runs the posted work, so the test joins the
        // thread and idles the looper before checking.
        Thread js = new Thread(bridge::closeWeb);
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(banner.isFinishing());
    }

    @Test
    public void aLoggedInUsersUidFollowsTheQueryAndTheCloseButtonLeavesEverySdkScreen() {
        // commit() writes the login flag and uid at once, before the banner opens, so the loaded
        // URL carries m_uid=12345.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.netease.cc.config.user", 0).edit()
                .putBoolean("login", true).putString("uid", "12345").commit();
        BannerActivity.openBanner(game, "https://stream.example/a.html");
        BannerActivity under = started();
        BannerActivity.openBannerWithTitle(game, "https://stream.example/event.html?id=3", "活动");
        BannerActivity banner = started();
        // This URL already has ?id=3, so the client values follow it with & instead of ?.
        assertEquals("https://stream.example/event.html?id=3&m_from=android&m_uid=12345&m_ver=2.11.0",
                shadowOf(page(banner)).getLastLoadedUrl());
        shadowOf(page(banner)).getWebViewClient().onPageFinished(page(banner), "");
        assertEquals("活动", ((TextView) banner.findViewById(R.id.ccrlsdk_text_toptitle)).getText().toString());

        // The close button finishes both banner screens on the stack but leaves the game activity
        // running.
        banner.findViewById(R.id.btn_close).performClick();
        assertTrue(banner.isFinishing());
        assertTrue(under.isFinishing());
        assertFalse(game.isFinishing());
    }

    @Test
    public void aLinkIsLoadedOnceByTheScreenAndApkAndQqLinksGoToOtherApps() {
        BannerActivity.openBanner(game, "https://stream.example/event.html");
        BannerActivity banner = started();
        WebViewClient client = shadowOf(page(banner)).getWebViewClient();

        // A normal link returns true and is loaded by the screen's own WebView, so the page is
        // loaded once.
        assertTrue(client.shouldOverrideUrlLoading(page(banner), "https://stream.example/next.html"));
        assertEquals("https://stream.example/next.html", shadowOf(page(banner)).getLastLoadedUrl());

        // An .apk link and a mqqopensdkapi link each leave the page for an ACTION_VIEW intent
        // carrying the link. The last check shows the WebView never loaded either one.
        assertTrue(client.shouldOverrideUrlLoading(page(banner), "https://stream.example/game.apk"));
        Intent apk = shadowOf(banner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apk.getAction());
        assertEquals("https://stream.example/game.apk", apk.getDataString());
        assertTrue(client.shouldOverrideUrlLoading(page(banner), "mqqopensdkapi://bizAgent/qm/qr?url=x"));
        assertEquals("mqqopensdkapi://bizAgent/qm/qr?url=x", shadowOf(banner).getNextStartedActivity().getDataString());
        assertEquals("https://stream.example/next.html", shadowOf(page(banner)).getLastLoadedUrl());
    }

    @Test
    public void aBannerInfoWinsOverTheLooseExtrasAndItsShareSettingShowsTheShareButton() {
        BannerInfo info = new BannerInfo();
        info.mLinkUrl = "https://stream.example/share.html";
        info.mShare_enabled = 1;
        // Both a BannerInfo and a linkurl extra are given. The page that loads is the
        // BannerInfo's.
        Intent intent = new Intent(game, BannerActivity.class).putExtra("BANNER_INFO", info)
                .putExtra("linkurl", "https://stream.example/other.html");
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, intent).setup().get();
        assertTrue(shadowOf(page(banner)).getLastLoadedUrl().startsWith("https://stream.example/share.html?"));
        shadowOf(page(banner)).getWebViewClient().onPageFinished(page(banner), "");
        // mShare_enabled = 1 makes the share button visible once the page finishes.
        assertEquals(View.VISIBLE, banner.findViewById(R.id.btn_share).getVisibility());
    }
}
