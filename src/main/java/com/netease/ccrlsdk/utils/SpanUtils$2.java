/*
 * When run, opens the link URL from ApiConstants in a BannerActivity started from the stored
 * TextView's context, then tells LinkOpenHelper that a link was opened.
 */
package com.netease.ccrlsdk.utils;

import android.widget.TextView;

import com.netease.cc.constants.ApiConstants;
import com.netease.cc.utils.LinkOpenHelper;
import com.netease.cc.utils.app.AppContext;
import com.netease.ccrlsdk.web.activity.BannerActivity;

public final class SpanUtils$2 implements Runnable {

    final TextView view;

    public SpanUtils$2(TextView textView) {
        view = textView;
    }

    @Override
    public final void run() {
        BannerActivity.openBanner(view.getContext(), ApiConstants.linkUrl);
        LinkOpenHelper.afterLinkOpened(AppContext.getCurrent());
    }
}
