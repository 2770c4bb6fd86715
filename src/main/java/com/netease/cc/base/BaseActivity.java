/*
 * Base screen that ties the SDK's screens to app-wide bookkeeping. onCreate and onDestroy pair
 * ExitHelper tracking with EventBus registration. onContentChanged binds the shared title-bar
 * views after every setContentView, and the loading dialog is created lazily and dismissed when
 * the screen is destroyed.
 */
package com.netease.cc.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.cc.controller.login.event.LoginFailEvent;
import com.netease.cc.controller.login.event.LoginSuccessEvent;
import com.netease.cc.utils.EventBusHelper;
import com.netease.cc.utils.app.ExitHelper;
import com.netease.ccrecordlivesdk.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the SDK's screens: the title bar (ccrlsdk_layout_top's views, bound as soon as the
 * content view is set), a loading dialog, and EventBus registration while the screen lives.
 */
public class BaseActivity extends Activity {

    protected View btnTopBack;
    protected View rightTitleView;
    private TextView titleView;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so each open screen is counted exactly once.
        ExitHelper.opened(this);
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        ExitHelper.closed(this);
        // The dialog is dismissed before super.onDestroy, so no dialog window outlives its screen.
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // findViewById returns null when the layout lacks these views, which is why the title
        // helpers check for null.
        btnTopBack = findViewById(R.id.ccrlsdk_btn_topback);
        rightTitleView = findViewById(R.id.ccrlsdk_text_topright);
        titleView = findViewById(R.id.ccrlsdk_text_toptitle);
    }

    /** Shows the title; the back button closes the screen. */
    protected void initTitle(String title) {
        setTitleText(title);
        if (btnTopBack != null) {
            btnTopBack.setOnClickListener(v -> finish());
        }
    }

    protected void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void showLoadingState(String message) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            // Created once and not cancelable, so the back key cannot hide it; only dismissLoading
            // does.
            loading.setCancelable(false);
        }
        loading.setMessage(message);
        loading.show();
    }

    protected void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /** Whether the screen can still show things: it is neither finishing nor destroyed. */
    protected boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Runs after the default back handling; screens that need more override it. */
    protected void afterBackPressed() {
    }

    /** A screen that logs in overrides these; EventBus needs them to register every screen. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginSuccessEvent event) {
    }

    /**
     * Left empty on purpose; a subclass that handles login failures overrides it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginFailEvent event) {
    }
}
