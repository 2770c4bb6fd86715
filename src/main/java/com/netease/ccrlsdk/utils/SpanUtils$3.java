/*
 * When run, opens the page URL from ApiConstants in a BannerActivity and then notifies
 * LinkOpenHelper. If that URL is relative, it is first prefixed with a host chosen by the debug
 * flag.
 */
package com.netease.ccrlsdk.utils;

import android.content.Context;
import android.widget.TextView;

import com.netease.cc.constants.ApiConstants;
import com.netease.cc.constants.UrlConstants;
import com.netease.cc.utils.LinkOpenHelper;
import com.netease.cc.utils.app.AppContext;
import com.netease.ccrlsdk.web.activity.BannerActivity;

public final class SpanUtils$3 implements Runnable {

    final TextView view;

    public SpanUtils$3(TextView textView) {
        view = textView;
    }

    @Override
    public final void run() {
        Context context = view.getContext();
        String url = ApiConstants.pageUrl;
        // The relative value is appended straight after the host with no separator, so it must
        // carry its own leading slash. Absolute URLs reach openBanner unchanged.
        if (UrlConstants.isRelativeUrl(url)) {
            String host;
            if (ApiConstants.debug) {
               host = "https://fe.dev.stream.example";
            }else {
                host = "https://stream.example";
            }
            url = host + url;
        }
        BannerActivity.openBanner(context, url);
        LinkOpenHelper.afterLinkOpened(AppContext.getCurrent());
    }

}
