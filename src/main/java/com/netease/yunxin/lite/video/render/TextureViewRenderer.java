/*
 * A TextureView subclass whose scaling, release, log-name and FPS-interval methods have empty
 * bodies. Only its two constructors do anything, by passing straight to TextureView.
 */
package com.netease.yunxin.lite.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** A TextureView that renders video frames; like SurfaceViewRenderer in this build it draws nothing. */
public class TextureViewRenderer extends TextureView {
    public TextureViewRenderer(Context context) {
        super(context);
    }

    public TextureViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScalingType(int type) {
    }

    public void release() {
    }

    public void setLogName(String logName) {
    }

    public void setReportFpsInterval(long fpsInterval) {
    }
}
