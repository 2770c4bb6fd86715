/*
 * Android FrameLayout implementing IVideoRender that wraps a LiteSurfaceView built in either
 * constructor. All of its render, scaling, listener, overlay and release methods have empty
 * bodies, and isMirror always returns false.
 */
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.video.render.LiteSurfaceView;

public class NERtcVideoView extends FrameLayout implements IVideoRender {

    public IVideoRender mVideoView;
    public int mirrorMode = 0;

    public NERtcVideoView(Context context) {
        super(context);
        // Both constructors create the inner LiteSurfaceView from the context alone; attrs goes
        // only to the FrameLayout.
        mVideoView = new LiteSurfaceView(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new LiteSurfaceView(context);
    }

    @Override
    public void setScalingType(ScalingType scalingType) {

    }

    @Override
    public boolean isMirror() {
        return false;
    }

    @Override
    public void setMirror(boolean mirror) {

    }

    /**
     * This int overload of setScalingType sits beside the IVideoRender one that takes a
     * ScalingType; both do nothing.
     */
    public void setScalingType(final int scalingType) {
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {

    }

    @Override
    public void clearImage() {

    }

    public void addFrameListener(
            final Object listener, final float scale) {

    }

    public void setZOrderMediaOverlay(final boolean isMediaOverlay) {

    }

    public void release() {

    }
}
