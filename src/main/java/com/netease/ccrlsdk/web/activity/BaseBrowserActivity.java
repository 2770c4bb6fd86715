/*
 * Generic in-app browser. It reads a title, URL, callback prefix and display flags from the launch
 * intent, sets up a WebView with JavaScript enabled and loads the URL. Every navigation passes
 * through handleRedirect. Reaching a URL that starts with the callback prefix ends the activity
 * with the page's "result" query value. Any other URL is loaded in place. The back key and the top
 * back button step back through web history before leaving.
 */
package com.netease.ccrlsdk.web.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.QQOpenHelper;
import com.netease.cc.common.ui.ToastHelper;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.release.ActivityReleaser;
import com.netease.cc.utils.string.StringUtils;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.web.js.WebHelper;

@SuppressLint("SetJavaScriptEnabled")
public class BaseBrowserActivity extends BaseActivity {

	protected String title;
	protected String url;
	protected String callbackUrl;
	protected boolean autoScale;
	public WebView webView;
	protected boolean alwaysRefresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ccrlsdk_activity_web);

		webView = (WebView) findViewById(R.id.webView);

		Intent intent = getIntent();
		// With a null intent, nothing is configured and no page loads. The WebView stays empty.
		if (intent != null) {
			// Setup is applied on every creation, including after the activity is recreated.
			try {
				title = intent.getStringExtra("title");
				url = intent.getStringExtra("url");
				callbackUrl = intent.getStringExtra("CALL_BACK");
				autoScale = intent.getBooleanExtra("auto_scale", false);
				alwaysRefresh = intent.getBooleanExtra("is_always_refresh",false);
			} catch (Exception e) {
				Log.e("BaseBrowserActivity", e, false);
			}
			setTitleText(title);
			btnTopBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
					}
				}
			});

			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadsImagesAutomatically(true);
			// auto_scale lays the page out to its viewport width and zooms out to fit the screen.
			if (autoScale) {
				webView.getSettings().setLoadWithOverviewMode(true);
				webView.getSettings().setUseWideViewPort(true);
			}

			WebHelper.webViewLoadUrl(webView,url);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode, String description,
						String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					ToastHelper.show(BaseBrowserActivity.this, description, 1);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					// The bar title is taken from the page when none was given. With
					// is_always_refresh, it is updated on every finished page.
					if (StringUtils.isEmpty(title) || alwaysRefresh) {
						title = StringUtils.isNotEmpty(view.getTitle()) ? view.getTitle() : "";
						setTitleText(title);
					}
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (StringUtils.isNotEmpty(url)) {

						// If opening a QQ SDK link throws, the exception is swallowed and the URL
						// falls through to handleRedirect like any other.
						if (url.startsWith("mqqopensdkapi://")) {
							try {
								return QQOpenHelper.open(AppContext.getContext(), url);
							} catch (Exception e) {
								// Igoner
							}
						}
					}
					return handleRedirect(view, url);
				}
			});
		}

	}

	@Override
	public void onDestroy() {
		// Activity references are released and the WebView destroyed before the base class's own
		// destroy runs.
		ActivityReleaser.release(this);

		WebHelper.destroyWebView(webView);

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through web history while there is any. Only after that does the key reach
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public final boolean handleRedirect(WebView mWebView, String url) {
		Log.d("URL redirect:" + url + ",callback" + callbackUrl);
		if (!TextUtils.isEmpty(callbackUrl) && url.startsWith(callbackUrl)) {
			Uri uri = Uri.parse(url);
			Intent it = getIntent();
			it.putExtra("result", uri.getQueryParameter("result"));
			setResult(Activity.RESULT_OK, it);
			finish();
			return true;
		}
		WebHelper.webViewLoadUrl(mWebView, url);
		return true;
	}
}
