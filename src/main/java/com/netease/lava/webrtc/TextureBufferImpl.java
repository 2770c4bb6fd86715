/*
 * Implements the texture-backed frame buffer contract while holding no state: every constructor
 * discards its arguments, including the matrix, handler, converter, release callback and fence
 * object. Numeric getters return 0, object getters return null, and setters, retain and release do
 * nothing. As a result the reference count stays 0 and the release callback passed in is never run
 * by this class.
 */
package com.netease.lava.webrtc;

import android.graphics.Matrix;
import android.os.Handler;

import javax.annotation.Nullable;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {

    public TextureBufferImpl(
            int width, int height, int id, Matrix transformMatrix,
            Handler toI420Handler, YuvConverter yuvConverter, @Nullable Runnable releaseCallback) {
    }

    /**
     * @param width           video frame width
     * @param height          video frame height
     * @param type            texture type, OES or RGB
     * @param id              texture id
     * @param transformMatrix texture transform matrix
     */
    public TextureBufferImpl(int width, int height, VideoFrame.TextureBuffer.Type type, int id, Matrix transformMatrix, Handler toI420Handler,
                      YuvConverter yuvConverter, @Nullable Runnable releaseCallback) {
    }

    public TextureBufferImpl(int width, int height, VideoFrame.TextureBuffer.Type type, int id, Matrix transformMatrix, Handler toI420Handler,
                      YuvConverter yuvConverter, @Nullable Runnable releaseCallback, long fenceSyncObject) {

    }

    public VideoFrame.Buffer.BufferType getInternalBufferType() {
        return null;
    }

    public int getBufferType() {
        return 0;
    }

    public VideoFrame.TextureBuffer.Type getType() {
        return null;
    }

    @Override
    public int getTextureId() {
        return 0;
    }

    public int getOriWidth() {
        return 0;
    }

    public int getOriHeight() {
        return 0;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    /**
     * Ignores both the GL target and the id, so getTextureId still returns 0 afterwards.
     */
    public void setTextureId(int glTarget, int id) {

    }

    @Override
    public Matrix getTransformMatrix() {
        return null;
    }

    @Override
    public YuvConverter getYuvConverter() {
        return null;
    }

    public void setHeight(final int height) {
    }

    public void setWidth(final int width) {
    }

    public void setHandler(final Handler handler) {
    }

    public Handler getHandler() {
        return null;
    }

    public long getFenceSyncObject() {
        return 0;
    }


    /**
     * Returns null, which the Nullable annotation permits, so callers must check before reading
     * I420 planes.
     */
    @Override
    @Nullable
    public VideoFrame.I420Buffer toI420() {
        return null;
    }

    @Override
    public boolean isOESTexture() {
        return false;
    }

    @Override
    public void retain() {

    }

    @Override
    public void release() {

    }

    /**
     * Returns null for any crop and scale values instead of a new buffer.
     */
    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        return null;
    }

    /**
     * Always 0, since retain and release never change a count.
     */
    public int getRefCount() {
        return 0;
    }

}
