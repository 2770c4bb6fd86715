/*
 * Ties one WebView to its activity. Static helpers load a non-empty URL and tear a view down.
 * registerHandle turns on JavaScript and adds the bridge, whose closeWeb is passed to the listener
 * on the UI thread. destroy clears the listener and the view, and the helper is not meant to be
 * used afterwards.
 */
package com.netease.ccrlsdk.web.js;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.netease.cc.utils.string.StringUtils;

/**
 * Loads pages into a screen's WebView and gives the page a JS bridge, window.ccrlsdk:
 * {@code ccrlsdk.closeWeb()} asks the screen to close.
 */
public class WebHelper {
    public static final String BRIDGE = "ccrlsdk";

    private final Activity activity;
    private WebView webView;
    private WebHelperListener listener;

    public WebHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public static void webViewLoadUrl(WebView webView, String url) {
        // A null view, or a URL that StringUtils counts as empty, is ignored without loading
        // anything.
        if (webView != null && StringUtils.isNotEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The view is detached from its parent before it is destroyed, so the layout never holds a
        // destroyed view.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.destroy();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void registerHandle() {
        // Android adds the interface to the next page loaded, so call this before webViewLoadUrl.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), BRIDGE);
    }

    public void setWebHelperListener(WebHelperListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        // The listener is cleared first, so a closeWeb already queued on the UI thread finds null
        // and does nothing.
        listener = null;
        if (webView != null) {
            webView.removeJavascriptInterface(BRIDGE);
            destroyWebView(webView);
            // Setting the field to null makes a second destroy call a no-op.
            webView = null;
        }
    }

    /** The page calls it on the WebView's JS thread; the screen hears of it on its own. */
    public final class Bridge {

        @JavascriptInterface
        public void closeWeb() {
            // Android runs JavaScript interface methods off the UI thread, so the call is posted
            // to the activity's UI thread before the listener is read.
            activity.runOnUiThread(() -> {
                if (listener != null) {
                    listener.onCloseWeb();
                }
            });
        }
    }
}
