/*
 * Wraps the inherited SurfaceViewRenderer drawing surface so the same view also satisfies
 * IVideoRender and can be handed to code that expects either type. The IVideoRender queries answer
 * with fixed values: raw-data buffer type, not mirrored, not external, not released, render time
 * zero. The setters, init, the listener hookup and the watermark helpers take no action, so what
 * appears on screen comes only from the inherited renderer.
 */
package com.netease.yunxin.lite.video.render;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.webrtc.EglBase;
import com.netease.lava.webrtc.SurfaceViewRenderer;
import com.netease.yunxin.lite.video.VideoViewActionListener;
import com.netease.yunxin.lite.video.watermark.LiteCanvasWatermarkConfig;
import com.netease.yunxin.lite.video.watermark.LiteImageWatermarkConfig;
import com.netease.yunxin.lite.video.watermark.LiteTextWatermarkConfig;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LiteSurfaceView extends SurfaceViewRenderer implements IVideoRender {

    public LiteSurfaceView(Context context) {
        super(context);
    }

    public LiteSurfaceView(Context context, AttributeSet attrs) {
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


    /**
     * The reported buffer type is constant, so calling setVideoBufferType does not change what
     * this returns.
     */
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
    
    /**
     * Hands all cleanup to the inherited release, because this class keeps no watermark, listener
     * or mirror state of its own.
     */
    @Override
    public void release() {
        super.release();
    }

    public void init(EglBase.Context sharedContext, Object pTexture) {

    }

    private void addImageWatermarks(LiteImageWatermarkConfig[] imageWatermarks) {

    }

    private ImageView createImageView(LiteImageWatermarkConfig watermarkConfig) {
        return null;
    }

    private void addTextWatermarks(LiteTextWatermarkConfig[] textWatermarks) {

    }

    private void clearImageWatermarks() {

    }

    private void clearTextWatermarks() {

    }

    @Override
    public void setLocalViewActionListener(VideoViewActionListener listener, int uid) {

    }

    public void setWatermarkConfig(LiteCanvasWatermarkConfig canvasWatermarkConfig){

    }

    private void clearTimeStampWatermark() {
    }

    private void addTimeStampWatermark() {
    }



    private void clearAllWatermarks() {
    }

    private class WatermarkTimeStampRunnable implements Runnable {

        /**
         * The pattern gives year-month-day and 24-hour time to the second. SimpleDateFormat is not
         * thread-safe, so this instance must not be used from several threads at once without
         * synchronization.
         */
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        @Override
        public void run() {

        }
    }

}
