/*
 * Adapts an app-supplied NERtcExternalVideoRenderer to the IVideoRender interface so it can
 * receive frames. onFrame copies the frame's dimensions, rotation and timestamp into a new
 * NERtcVideoFrame and sizes its data array for I420 buffers. It then passes that frame with the
 * source frame to VideoFrameUtils.getNeRTCVideoFrame and gives the returned frame to the renderer.
 * Scaling, mirroring and clearing calls do nothing, and isExternalRender always reports true.
 */
package com.netease.lava.nertc.sdk.video;

import com.netease.lava.api.IVideoRender;
import com.netease.lava.nertc.impl.VideoFrameUtils;
import com.netease.lava.nertc.impl.lite.LiteHelper;
import com.netease.lava.nertc.sdk.NERtcExternalVideoRenderer;
import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.VideoFrame;

public class NERtcExternalVideoRendererWrapper implements IVideoRender {

    private static final String TAG = "NERtcExternalVideoRendererWrapper";

    private NERtcExternalVideoRenderer renderer;

    public NERtcExternalVideoRendererWrapper(NERtcExternalVideoRenderer renderer) {
        this.renderer = renderer;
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
    public void clearImage() {

    }

    @Override
    public boolean isExternalRender() {
        return true;
    }

    @Override
    public VideoBufferType getVideoBufferType() {
        // Without a renderer, raw data is reported as the buffer type; otherwise the renderer's
        // own buffer type is translated through LiteHelper.
        if (renderer == null) {
            Logging.e(TAG, "getVideoBufferType renderer is null");
            return VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
        }
        return LiteHelper.getBufferType(renderer.getBufferType());
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Frames are dropped without notice when either the renderer or the frame is missing.
        if (renderer == null) {
            return;
        }

        if (videoFrame == null) {
            return;
        }

        NERtcVideoFrame tmpFrame = new NERtcVideoFrame();
        tmpFrame.width = videoFrame.getBuffer().getWidth();
        tmpFrame.height = videoFrame.getBuffer().getHeight();
        tmpFrame.rotation = videoFrame.getRotation();
        tmpFrame.timeStamp = videoFrame.getTimestampNs();

        if (videoFrame.getBuffer() instanceof VideoFrame.I420Buffer) {
            VideoFrame.I420Buffer i420Buffer = (VideoFrame.I420Buffer) videoFrame.getBuffer();
            // Chroma planes have half the rows, rounded up, so a 481-row frame gives (481+1)/2 =
            // 241. The size sums each plane's stride times its rows; for example, strides
            // 640/320/320 with 480 rows give 307200+76800+76800 = 460800 bytes.
            int chromaHeight = (i420Buffer.getHeight() + 1) / 2;
            int size = i420Buffer.getStrideY() * i420Buffer.getHeight() +
                    i420Buffer.getStrideU() * chromaHeight +
                    i420Buffer.getStrideV() * chromaHeight;
            tmpFrame.strideY = i420Buffer.getStrideY();
            tmpFrame.strideU = i420Buffer.getStrideU();
            tmpFrame.strideV = i420Buffer.getStrideV();
            if(tmpFrame.data == null || tmpFrame.data.length < size){
                tmpFrame.data = new byte[size];
            }
        }
        NERtcVideoFrame frame = VideoFrameUtils.getNeRTCVideoFrame(videoFrame, false, tmpFrame);
        renderer.onRenderFrame(frame);
    }

    public NERtcExternalVideoRenderer getRenderer() {
        return renderer;
    }
}
