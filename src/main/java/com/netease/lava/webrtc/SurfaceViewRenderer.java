/*
 * Gives a SurfaceView that registers as its own surface callback and as a video render target, but
 * apart from the constructors passing their arguments to SurfaceView, no method keeps state or
 * draws. Frames handed to onFrame are dropped, surface lifecycle callbacks do nothing, and
 * isMirror and isExternalRender always report false. Setters such as setMirror or
 * setExternalRender do not change what the matching getters return, so call order has no effect.
 */
package com.netease.lava.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.lava.api.IVideoRender;

public class SurfaceViewRenderer extends SurfaceView implements SurfaceHolder.Callback, IVideoRender {
    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableHardwareScaler(boolean enabled) {

    }

    public void setScalingType(int type) {

    }

    /**
     * Each of the four setScalingType overloads ignores its arguments, so the scaling mode never
     * changes.
     */
    public void setScalingType(Object scalingType) {

    }

    public void setScalingType(Object scalingTypeMatchOrientation, Object scalingTypeMismatchOrientation) {

    }

    public void release() {

    }

    @Override
    public void onFrame(VideoFrame videoFrame) {

    }

    @Override
    public void setScalingType(ScalingType scalingType) {

    }

    @Override
    public void setMirror(final boolean mirror) {

    }

    @Override
    public boolean isMirror() {
        return false;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void setExternalRender(boolean flag) {

    }

    @Override
    public boolean isExternalRender() {
        return false;
    }

    /**
     * Both init overloads ignore all arguments, including the shared EGL context, so release has
     * nothing to undo.
     */
    public void init(Object eglContextType, Object rendererEvents, long nId, int videoType, boolean bIsMainStream) {

    }

    public void init(final EglBase.Context sharedContext, Object rendererEvents, final int[] configAttributes, Object drawer, long nId, int videoType, boolean bIsMainStream) {

    }

    @Override
    public void clearImage() {

    }

    public void setReportFpsInterval(long fpsInterval) {

    }

    public void setLogName(String logName) {

    }

    private String getResourceName() {
        return null;
    }
}
