/*
 * Uploads the newest frame of the shared CCHBuffer to a GL texture and draws it with a
 * GameFrameRenderer. setup creates the texture with linear filtering and builds the renderer.
 * start sizes a direct staging buffer to width × height × 4 bytes. Each drawFrame copies the frame
 * into that buffer, uploads it and draws the texture; stop deletes the texture. All calls must run
 * on the thread that owns the current GL context, and drawFrame needs both setup and start to have
 * run first.
 */
package com.netease.cc.capture.video;

import android.opengl.GLES20;
import android.os.Handler;

import com.netease.cc.RecordConfig;
import com.netease.cc.ccvkimage.CCHBuffer;
import com.netease.cc.utils.gl.FrameRenderer;
import com.netease.cc.utils.gl.GameFrameRenderer;
import com.netease.cc.utils.gl.GlConfig;
import com.netease.cc.utils.gl.GlContext;

import java.nio.ByteBuffer;

/**
 * Draws the newest frame of the Vulkan frame buffer that RecordConfig holds: its RGBA rows, top
 * first, go into a GL texture each frame.
 */
public class ConfigVideoCapture implements VideoCapture {
    /**
     * Column-major 4×4 identity matrix, so the renderer draws the texture with no extra transform.
     */
    private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private final CCHBuffer buffer;
    private ByteBuffer pixels;
    private FrameRenderer renderer;
    private int textureId;

    public ConfigVideoCapture(RecordConfig recordConfig) {
        buffer = recordConfig.getVulkanBuffer();
        // Rows go in top first, where GL expects the bottom.
        GlConfig.configure(1, 0, 0);
    }

    @Override
    public int setup(Handler tickerHandler, int captureWidth, int captureHeight, int width, int height) {
        textureId = GlContext.createTextureId();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        renderer = new GameFrameRenderer(captureWidth, captureHeight, width, height);
        return 0;
    }

    @Override
    public int start() {
        // Matches the size copyTo writes: a 1280×720 buffer needs 1280 × 720 × 4 = 3,686,400
        // bytes.
        pixels = ByteBuffer.allocateDirect(buffer.getWidth() * buffer.getHeight() * 4);
        return 0;
    }

    @Override
    public int drawFrame() {
        buffer.copyTo(pixels);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Reallocates and fills the whole texture on every frame, reading width × height × 4 bytes
        // from pixels at position 0, where copyTo's flip leaves it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, buffer.getWidth(), buffer.getHeight(), 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        renderer.draw(textureId, IDENTITY);
        return 0;
    }

    @Override
    public int stop() {
        GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        return 0;
    }
}
