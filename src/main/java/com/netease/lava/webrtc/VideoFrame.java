/*
 * Describes a video frame and the buffer contracts it carries: a reference-counted base buffer, an
 * OpenGL texture variant, and I420 and NV12 pixel-plane variants. The frame class stores nothing;
 * its constructors ignore their arguments, getters return 0, false or null, and setters, retain
 * and release do nothing. The nested interfaces set the contract that buffer classes such as the
 * texture buffer implement, including retain and release from RefCounted and conversion to I420.
 */
package com.netease.lava.webrtc;

import android.graphics.Matrix;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;

import java.nio.ByteBuffer;

import javax.annotation.Nullable;

public class VideoFrame implements RefCounted {

    public VideoFrame(Buffer buffer,
                      int rotation, long timestampNs) {

    }

    public VideoFrame(Buffer buffer, int rotation, long timestampNs, long timeStampRtp, long transformTextureStartTimeMs, long receiveFinishMs, long broadcastRenderMs) {
    }

    @Override
    public void release() {

    }

    public long getReceiveFinishMs() {
        return 0;
    }

    @Override
    public void retain() {

    }

    public int getRefCount() {
        return 0;
    }

    public int getRotation() {
        return 0;
    }

    public void setRotation(int rotation) {

    }

    public long getTimestampNs() {
        return 0;
    }

    public long getTimestampRtp() {
        return 0;
    }

    public Buffer getBuffer() {
        return null;
    }

    public long getTransformTextureStartTimeMs() {
        return 0;
    }

    public long getBroadcastRenderMs() {
        return 0;
    }

    public long getExternalBeautyProcessTimeMs() {
        return 0;
    }

    public void setExternalBeautyProcessTimeMs(long externalBeautyProcessTimeMs) {

    }

    public void setIsMirror(boolean isMirror) {

    }

    public boolean isMirror() {
        return false;
    }

    public boolean isDualFrame() {
        return false;
    }

    public void setDualFrame(boolean mDualFrame) {

    }

    /**
     * Returns 0 whatever the rotation, because no width or height is kept.
     */
    public int getRotatedWidth() {
        return 0;
    }

    public int getRotatedHeight() {
        return 0;
    }

    /**
     * Base contract shared by every buffer kind, combining size queries, reference counting and
     * I420 conversion.
     */
    public interface Buffer extends RefCounted {
        /**
         * Lists the storage kinds a buffer can report through getInternalBufferType.
         */
        enum BufferType {
            kBufferTypeTexture, kBufferTypeI420, kBufferTypeNV12,
            kBufferTypeNV21,
            kBufferTypeWrapTexture
        }

        BufferType getInternalBufferType();

        int getBufferType();

        int getWidth();

        int getHeight();

        int getOriWidth();

        int getOriHeight();

        void setWidth(final int width);

        void setHeight(final int height);

        /**
         * Implementations may return null, as the texture buffer does, so callers must check
         * before use.
         */
        @Nullable
        I420Buffer toI420();

        @Override
        void retain();

        @Override
        void release();

        Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight);

        int getRefCount();
    }

    public interface TextureBuffer extends Buffer {
        /**
         * Each constant stores the OpenGL texture target its textures bind to: OES maps to
         * GL_TEXTURE_EXTERNAL_OES and RGB to GL_TEXTURE_2D.
         */
        public enum Type {
            OES(GLES11Ext.GL_TEXTURE_EXTERNAL_OES),
            RGB(GLES20.GL_TEXTURE_2D);

            private final int glesType;

            Type(int glesType) {
                this.glesType = glesType;
            }

            /**
             * Returns the stored target unchanged, for example RGB.getGlTarget() yields
             * GLES20.GL_TEXTURE_2D.
             */
            public int getGlTarget() {
                return glesType;
            }
        }

        Type getType();

        int getTextureId();

        void setTextureId(int type, int id);

        Handler getHandler();

        void setHandler(Handler handler);

        Matrix getTransformMatrix();

        boolean isOESTexture();

        YuvConverter getYuvConverter();

        long getFenceSyncObject();
    }


    /**
     * Planar layout with separate Y, U and V planes, each with its own stride and ByteBuffer.
     */
    public interface I420Buffer extends Buffer {

        int getStrideY();

        int getStrideU();

        int getStrideV();

        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();
    }

    /**
     * Semi-planar layout with one stride, a Y plane and a UV plane.
     */
    public interface NV12Buffer extends Buffer {

        int getStride();

        ByteBuffer getDataY();

        ByteBuffer getDataUV();
    }
}
