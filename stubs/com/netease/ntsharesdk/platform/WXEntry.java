package com.netease.ntsharesdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the share SDK's WeChat entry (outside code; WeChat is not rebuilt): WeChat starts
 * it with a share's result; it logs the result and closes.
 */
public class WXEntry extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("WXEntry", "result " + getIntent().getExtras());
        finish();
    }
}
