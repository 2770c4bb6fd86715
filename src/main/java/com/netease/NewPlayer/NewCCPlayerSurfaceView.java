/*
 * A GLSurfaceView that keeps a reference to its renderer so the renderer can be torn down later.
 * setRenderer stores the renderer under the write lock. Destory queues a task on the GL thread
 * that destroys the renderer there and clears the reference under the same lock.
 */
package com.netease.NewPlayer;

import android.content.Context;
import android.opengl.GLSurfaceView;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NewCCPlayerSurfaceView extends GLSurfaceView {

    private ReentrantReadWriteLock            rwl     = new ReentrantReadWriteLock();
    private Lock                              r       = rwl.readLock();
    private Lock                              w       = rwl.writeLock();
    private NewVideoRender                    m_VideoRender;

    public NewCCPlayerSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void setRenderer(Renderer renderer) {
        w.lock();
        // The cast requires every renderer given here to be a NewVideoRender; any other type
        // throws ClassCastException before the base class is configured.
        m_VideoRender = (NewVideoRender)renderer;
        super.setRenderer(renderer);
        w.unlock();
    }

    public void Destory(){

        // Queued instead of run directly, so the renderer's Destory executes on the GL rendering
        // thread rather than the caller's thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                w.lock();
                if(m_VideoRender!=null) {
                    m_VideoRender.Destory();
                }
                m_VideoRender = null;
                w.unlock();
            }
        });
    }
}
