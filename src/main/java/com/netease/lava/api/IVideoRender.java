/*
 * Defines what a video sink must do: receive frames, clear its image, and set mirroring and
 * scaling. The other hooks are optional. By default they do nothing or return fixed values, so a
 * renderer reports raw-data buffers and non-external rendering unless it overrides them.
 */
package com.netease.lava.api;

import com.netease.lava.webrtc.VideoFrame;
import com.netease.yunxin.lite.video.VideoViewActionListener;

public interface IVideoRender {
    void onFrame(VideoFrame frame);

    void clearImage();

    void setMirror(boolean mirror);

    boolean isMirror();

    void setScalingType(IVideoRender.ScalingType scalingType);

    default void markAsRemoteView() {
    }

    default void setLocalViewActionListener(VideoViewActionListener actionListener, int videoStreamSubscribedType) {
    }

    /**
     * Returns false unless overridden, and the default setter ignores its argument, so a plain
     * implementation keeps returning false.
     */
    default boolean isExternalRender() {
        return false;
    }

    default void setExternalRender(boolean isExternalRender) {
    }

    default void setVideoBufferType(IVideoRender.VideoBufferType videoBufferType) {
    }

    default IVideoRender.VideoBufferType getVideoBufferType() {
        return VideoBufferType.VIDEO_BUFFER_TYPE_RAW_DATA;
    }

    public static enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED;

        private ScalingType() {
        }
    }

    public static enum VideoBufferType {
        VIDEO_BUFFER_TYPE_RAW_DATA,
        VIDEO_BUFFER_TYPE_TEXTURE;

        private VideoBufferType() {
        }
    }
}
