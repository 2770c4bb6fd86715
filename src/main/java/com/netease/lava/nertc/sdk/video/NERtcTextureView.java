/*
 * Android FrameLayout implementing IVideoRender that creates a LiteTextureView as mVideoView when
 * constructed; its overridden render methods do nothing, and isMirror always returns false.
 */
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.widget.FrameLayout;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.video.render.LiteTextureView;

public class NERtcTextureView extends FrameLayout implements IVideoRender {

    public IVideoRender mVideoView;
    public int mirrorMode = 0;

    public NERtcTextureView(Context context) {
        super(context);
        mVideoView = new LiteTextureView(context);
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

    @Override
    public void onFrame(VideoFrame videoFrame) {

    }

    @Override
    public void clearImage() {

    }
}
