/*
 * Mirrors the screen into a SurfaceTexture through a MediaProjection virtual display and renders
 * the latest frame with a ScreenFrameRenderer. start creates the SurfaceTexture and the display.
 * setup, which needs start to have run, routes frame notifications to the ticker's handler and
 * creates the texture and renderer. drawFrame latches pending frames and draws them.
 * onFrameAvailable and drawFrame both run on the ticker handler's thread, which is why
 * pendingFrames is a plain counter.
 */
package com.netease.cc.capture.video;

import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import com.netease.cc.RecordConfig;
import com.netease.cc.exception.CaptureException;
import com.netease.cc.utils.CaptureLog;
import com.netease.cc.utils.gl.FrameRenderer;
import com.netease.cc.utils.gl.GlConfig;
import com.netease.cc.utils.gl.GlContext;
import com.netease.cc.utils.gl.ScreenFrameRenderer;

import lombok.SneakyThrows;

public class ScreenCapture implements VideoCapture,SurfaceTexture.OnFrameAvailableListener{

    private RecordConfig config = null;
    private VirtualDisplay virtualDisplay = null;
    private SurfaceTexture surfaceTexture;
    private Surface surface = null;
    private int textureId = -1;
    private int width;
    private int height;
    /**
     * Frames signalled by onFrameAvailable but not yet latched; drawFrame decrements it once per
     * updateTexImage.
     */
    private int pendingFrames = 0;
    private FrameRenderer renderer = null;
    private float[] transformMatrix = new float[]{
            1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public ScreenCapture(RecordConfig recordConfig, int width, int height) {
        this.config = recordConfig;
        this.width = width;
        this.height = height;
        GlConfig.configure(0, 0, 0);
    }

    /**
     * Releases objects in reverse order of creation: first the display that writes into the
     * surface, then the surface, then the SurfaceTexture. The null checks make repeated calls do
     * nothing.
     */
    @Override
    public int stop() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
            CaptureLog.i("ScreenCapture","ScreenCapture Stopped");
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        return 0;
    }

    @Override
    @SneakyThrows
    public int start() {
        try {
            // create surface texture
            surfaceTexture = new SurfaceTexture(GlContext.createTextureId());
            surfaceTexture.setDefaultBufferSize(width,height);
            // create virtual display
            if(config.getMediaProjection() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                surface = new Surface(surfaceTexture);
                virtualDisplay = config.getMediaProjection().createVirtualDisplay("screen",
                        width, height, 1, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
                virtualDisplay.resize(width, height, 1);
            }
        } catch (Throwable e) {
            // Any failure while creating the texture or display is rethrown as CaptureException
            // -302, undeclared through SneakyThrows.
            CaptureLog.i("ScreenCapture","ScreenCapture Start Fail " + e.toString());
            throw new CaptureException(-302);
        }
        CaptureLog.i("ScreenCapture","ScreenCapture Start OK");
        return 0;
    }

    @Override
    public int drawFrame() {
        try {
            // Attaching binds the SurfaceTexture to textureId in the current GL context. Each
            // updateTexImage consumes one signalled frame, so the loop catches up on every frame
            // reported since the last draw.
            surfaceTexture.attachToGLContext(textureId);
            while (pendingFrames > 0) {
                --this.pendingFrames;
                surfaceTexture.updateTexImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CaptureLog.e("ScreenCapture", "[Error] onFrameAvailable " + e.toString());
        }
        surfaceTexture.getTransformMatrix(this.transformMatrix);

        renderer.draw(textureId, this.transformMatrix);

        // detachFromGLContext 必须和 attachToGLContext 成对出现。
        try {
            surfaceTexture.detachFromGLContext();
        } catch (Exception e) {
            CaptureLog.i("ScreenCapture", "detachFromGLContext 1 " + e.toString());
        }
        return 0;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        ++this.pendingFrames;
    }



    @Override
    public int setup(Handler tickerHandler, int captureWidth, int captureHeight, int width, int height) {
        // Must follow start(), because surfaceTexture is created there. Passing the ticker's
        // handler delivers frame callbacks on the render thread.
        surfaceTexture.setOnFrameAvailableListener(this, tickerHandler);
        textureId = GlContext.createTextureId();
        try{
            surfaceTexture.attachToGLContext(textureId);
            CaptureLog.i("ScreenCapture","attachToGLContext success");
        }catch (Exception e){
            CaptureLog.e("ScreenCapture", "attachToGLContext " + e.toString());
        }
        surfaceTexture.updateTexImage();
        try {
            surfaceTexture.detachFromGLContext();
            CaptureLog.i("ScreenCapture","detachFromGLContext success");
        } catch (Exception e) {
            CaptureLog.e("ScreenCapture", "detachFromGLContext " + e.toString());
        }
        renderer = new ScreenFrameRenderer(captureWidth,captureHeight,width,height,false);
        return 0;
    }
}
