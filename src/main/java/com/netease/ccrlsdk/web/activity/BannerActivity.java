/*
 * Hosts a web page in a WebView under a top bar with back, close and an optional share button.
 * onCreate takes the URL and share data from a serialized BannerInfo extra or from individual
 * extras. It appends client query parameters to http URLs, wires WebHelper for script calls and
 * loads the page. BannerWebViewClient decides where each navigation goes. When a page finishes, it
 * fills the title and share fields from the page title if the launcher supplied none. WebHelper is
 * created in onCreate and destroyed in onDestroy.
 */
package com.netease.ccrlsdk.web.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.cc.base.BaseActivity;
import com.netease.cc.common.log.CLog;
import com.netease.cc.common.log.Log;
import com.netease.cc.common.ui.QQOpenHelper;
import com.netease.cc.controller.login.LoginController;
import com.netease.cc.controller.uinfo.UserInfoController;
import com.netease.cc.model.BannerInfo;
import com.netease.cc.utils.app.AppContext;
import com.netease.cc.utils.app.ExitHelper;
import com.netease.cc.utils.string.StringUtils;
import com.netease.cc.utils.version.VersionUtils;
import com.netease.ccrecordlivesdk.R;
import com.netease.ccrlsdk.web.js.WebHelper;
import com.netease.ccrlsdk.web.js.WebHelperListener;

public class BannerActivity extends BaseActivity {

    private static final String TAG = "BannerActivity";

    /**
     * Only "linkurl" is set, so onCreate takes the individual-extras path and the bar title comes
     * from the loaded page.
     */
    public static void openBanner(Context ctx, String url) {
        Intent intent = new Intent(ctx, BannerActivity.class);
        intent.putExtra("linkurl", url);
        ctx.startActivity(intent);
    }

    /**
     * With "title_text" set, onPageFinished shows this text in the bar instead of the page's own
     * title.
     */
    public static void openBannerWithTitle(Context ctx,String url,String title) {
        Intent intent = new Intent(ctx, BannerActivity.class);
        intent.putExtra("linkurl", url);
        intent.putExtra("title_text",title);
        ctx.startActivity(intent);
    }

    private WebView webView;
    private ProgressBar progressBar;
    private WebHelper webHelper;

    private String linkUrl;
    private String shareTitle;
    private String titleText;
    private String shareDetail;
    /**
     * Only the value 1 shows the share button after a page finishes. Any other value, including
     * the default 0, hides it.
     */
    private int shareEnabled;

    private TextView titleView;

    private View closeButton;

    private Button shareButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        setContentView(R.layout.ccrlsdk_activity_banner);
        webView = (WebView) findViewById(R.id.webview_banner);
        progressBar = (ProgressBar) findViewById(R.id.progress_webload);
        ImageView backArrow = (ImageView) findViewById(R.id.ccrlsdk_btn_topback);
        titleView = (TextView) findViewById(R.id.ccrlsdk_text_toptitle);
        closeButton = findViewById(R.id.btn_close);
        shareButton = (Button)findViewById(R.id.btn_share);

        // If casting or reading an extra fails, the error is logged and setup continues. linkUrl
        // may then be null, and the page load is attempted with it anyway.
        try {
            BannerInfo bannerInfo = (BannerInfo) getIntent().getSerializableExtra("BANNER_INFO");
            // A BannerInfo extra takes precedence. In that branch titleText, title visibility and
            // orientation are not read, so the bar keeps its default visibility and shows the page
            // title.
            if (bannerInfo != null) {
                linkUrl = bannerInfo.mLinkUrl;
                shareEnabled = bannerInfo.mShare_enabled;
                shareTitle = bannerInfo.mShareTitle;
                shareDetail = bannerInfo.mShareDetail;
            } else {
                linkUrl = intent.getStringExtra("linkurl");
                shareTitle = intent.getStringExtra("title");
                titleText = intent.getStringExtra("title_text");
                shareDetail = intent.getStringExtra("description");
                shareEnabled = intent.getIntExtra("share_enabled", 0);

                boolean titleVisibility = intent.getBooleanExtra("title_visibility",true);
                RelativeLayout rlCommonTop = (RelativeLayout) findViewById(R.id.layout_common_top);
                if (rlCommonTop != null) {
                    rlCommonTop.setVisibility(titleVisibility ? View.VISIBLE : View.GONE);
                }

                // The default of -1 leaves the orientation unchanged. Only 0 and 1 force landscape
                // or portrait.
                int activityOrientation = intent.getIntExtra("orientation",-1);
                if (activityOrientation == 0) {//landscape 横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }else if (activityOrientation == 1) {//portrait 竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } catch (Exception e) {
            Log.e(TAG,e,false);
        }

        webHelper = new WebHelper(this, webView);
        webHelper.registerHandle();

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new BannerWebViewClient());
        webHelper.setWebHelperListener(helperListener);


        backArrow.setOnClickListener(backClickListener);
        closeButton.setOnClickListener(closeClickListener);
        shareButton.setOnClickListener(noOpClickListener);

        String url = linkUrl;
        if (url != null && url.startsWith("http")) {
            // append client info; the uid is "0" when not logged in
            String uid = LoginController.getInstance().loggedIn && UserInfoController.getInstance().uid != null
                    ? UserInfoController.getInstance().uid : "0";
            AppContext.getContext();
            String params = String.format("m_from=android&m_uid=%s&m_ver=%s", uid, VersionUtils.getVersionName());
            url = url + (url.contains("?") ? "&" : "?") + params;
        }
        WebHelper.webViewLoadUrl(webView,url);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The WebHelper is released here, after the base class has handled its own destroy.
        webHelper.destroy();
    }



    @Override
    public void onBackPressed() {
        // The base call already finishes the activity. The hardware back key therefore leaves the
        // page without stepping back through web history, unlike the top back arrow.
        super.onBackPressed();
        finish();
    }


    /**
     * Steps back through the WebView's history and finishes the activity only when no earlier page
     * remains.
     */
    private final View.OnClickListener backClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    };

    /**
     * Lets page script close the screen through WebHelper. The base handling runs first, then the
     * activity finishes.
     */
    private WebHelperListener helperListener = new WebHelperListener() {

        @Override
        public void onCloseWeb() {
            super.onCloseWeb();
            finish();
        }
    };

    final class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress 100 hides the bar. Any lower value shows it again and updates it, so a new
            // navigation brings the bar back.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (progressBar.getVisibility() == View.GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public final class BannerWebViewClient extends WebViewClient {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so the page is not shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (StringUtils.isNotEmpty(url)) {
                if (url.startsWith("mqqopensdkapi://")) {
                    return QQOpenHelper.open(BannerActivity.this, url);
                } else if (StringUtils.isNotEmpty(url) && url.endsWith(".apk")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                } else {
                    WebHelper.webViewLoadUrl(view, url);
                    return true;
                }

            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The share title is filled only while empty, and the detail copies it only if it is
            // also empty. When the page has no title, shareTitle stays "" and is filled again on
            // the next finished page.
            if (StringUtils.isEmpty(shareTitle)) {
                shareTitle =StringUtils.isNotEmpty(view.getTitle()) ? view.getTitle() : "";
                if (StringUtils.isEmpty(shareDetail)) {
                    shareDetail = shareTitle ;
                }
            }

            // A non-null titleText always wins, even an empty one. Otherwise the page title is
            // shown, or "" if the page has none.
            titleView.setText(titleText == null ? (StringUtils.isNotEmpty(view.getTitle()) ? view.getTitle() : "") : titleText);

            // Visibility is set again on every finished page, following shareEnabled.
            if (shareEnabled == 1) {
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The share button is wired to a listener that does nothing, so tapping it has no effect.
     */
    private final View.OnClickListener noOpClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /**
     * The close button calls ExitHelper.doExit instead of finish().
     */
    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CLog.i(TAG, "mBtnCloseClickListener click doExit");
            ExitHelper.doExit();
        }
    };
}
