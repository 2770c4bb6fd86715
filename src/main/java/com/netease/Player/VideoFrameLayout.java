/*
 * Hosts one CCPlayerSurfaceView, built in the constructor with a GLES 3 context and a new
 * VideoRender. The renderer is wired to the player, the owning VideoFrameUtils and the frame
 * callback. DestroyCCPlayer hands teardown to the surface view, which runs it on the GL thread.
 * VideoFrameUtils removes the layout itself later.
 */
package com.netease.Player;

import android.content.Context;
import android.widget.FrameLayout;

import com.netease.l10.cc.CCWrapperBackGround;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VideoFrameLayout extends FrameLayout {
    private CCPlayerSurfaceView m_GlSurfaceView;
    private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private Lock readLock = readWriteLock.readLock();
    private Lock writeLock = readWriteLock.writeLock();

    public VideoFrameLayout(boolean m_GetVersion,Context context, boolean isTextureWrapVerFitted, CCWrapperBackGround unityPlayer, VideoFrameUtils videoFrameUtils, VideoRender.OnVideoUpdate onVideoUpdate) {
        super(context);
        this.writeLock.lock();
        m_GlSurfaceView = new CCPlayerSurfaceView(context);
        // The client version has to be set before setRenderer, since GLSurfaceView rejects it once
        // the render thread exists.
        m_GlSurfaceView.setEGLContextClientVersion(3);
        m_GlSurfaceView.setRenderer(new VideoRender(m_GetVersion,unityPlayer, videoFrameUtils, onVideoUpdate));
        if(isTextureWrapVerFitted){
            // Z-order on top places the GL surface above the window instead of behind it.
            m_GlSurfaceView.setZOrderOnTop(true);
        }
        addView(this.m_GlSurfaceView);
        this.writeLock.unlock();
    }

    public void BringToTop(){
        m_GlSurfaceView.setZOrderOnTop(true);
    }

    public void DestroyCCPlayer(){
        this.writeLock.lock();
        if(m_GlSurfaceView != null){
            m_GlSurfaceView.Destory();
        }
        this.writeLock.unlock();
    }
}
