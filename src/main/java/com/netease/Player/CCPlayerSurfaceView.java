/*
 * Remembers the renderer as a VideoRender so it can be torn down later. setRenderer stores it
 * under the write lock before GLSurfaceView starts the render thread. Destory queues
 * VideoRender.Destory onto that GL thread, where the EGL context needed to delete GL objects is
 * current.
 */
package com.netease.Player;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CCPlayerSurfaceView extends GLSurfaceView {
    private VideoRender m_VideoRender;
    private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private Lock readLock = readWriteLock.readLock();
    private Lock writeLock = readWriteLock.writeLock();
    public CCPlayerSurfaceView(Context context) {
        super(context);
    }
    @Override
    public void setRenderer(Renderer renderer) {
        this.writeLock.lock();
        // Any renderer that is not a VideoRender throws ClassCastException here.
        m_VideoRender = (VideoRender)renderer;
        super.setRenderer(renderer);
        this.writeLock.unlock();
    }

    public void Destory(){

        this.queueEvent(new Runnable() {
            @Override
            public void run() {
                CCPlayerSurfaceView.this.writeLock.lock();
                if(m_VideoRender != null) {
                    m_VideoRender.Destory();
                }
                CCPlayerSurfaceView.this.writeLock.unlock();
            }
        });
    }
}
