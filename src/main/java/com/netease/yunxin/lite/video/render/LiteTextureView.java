/*
 * Puts the IVideoRender contract on top of TextureViewRenderer so a texture-backed view can be
 * used wherever that interface is expected. Its queries return fixed answers: raw-data buffer
 * type, not mirrored, not external, not released. Its setters, onFrame and clearImage take no
 * action, while release passes straight through to the superclass.
 */
package com.netease.yunxin.lite.video.render;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.video.VideoViewActionListener;

public class LiteTextureView extends TextureViewRenderer implements IVideoRender {

    private static final String TAG = "LiteTextureView";

    /**
     * Static, so it is created once when the class loads and shared by every instance. Because it
     * is bound to the main looper, anything posted through it runs on the UI thread.
     */
    private static final Handler sMainThreadHandler = new Handler(Looper.getMainLooper());

    private int mInitializedCount = 0;

    public LiteTextureView(Context context) {
        super(context);
    }

    public LiteTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScalingType(IVideoRender.ScalingType scalingType) {

    }

    @Override
    public void setScalingType(int scalingType) {

    }

    @Override
    public void setMirror(boolean mirror) {

    }

    public boolean isReleased() {
        return false;
    }

    @Override
    public boolean isMirror() {
        return false;
    }

    @Override
    public VideoBufferType getVideoBufferType() {
        return VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
    }

    @Override
    public void setVideoBufferType(VideoBufferType videoBufferType) {

    }

    @Override
    public void setExternalRender(boolean flag) {

    }

    @Override
    public boolean isExternalRender() {
        return false;
    }

    public int getRenderTime() {
        return 0;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setLocalViewActionListener(VideoViewActionListener listener, int uid) {

    }

    @Override
    public void clearImage() {

    }

    @Override
    public void onFrame(VideoFrame frame) {

    }

}
