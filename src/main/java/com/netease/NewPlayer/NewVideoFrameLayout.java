/*
 * A FrameLayout that holds one NewCCPlayerSurfaceView, which renders the player through a
 * NewVideoRender on an OpenGL ES 3 context. The constructor builds the view. DestroyCCPlayer
 * queues the renderer's teardown and drops the view. The z-order methods set whether the GL
 * surface draws above other surfaces, and the write lock serializes these steps.
 */
package com.netease.NewPlayer;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NewVideoFrameLayout extends FrameLayout {

    private NewCCPlayerSurfaceView m_GlSurfaceView;
    private ReentrantReadWriteLock            rwl    = new ReentrantReadWriteLock();
    private Lock                              r      = rwl.readLock();
    private Lock                              w      = rwl.writeLock();

    public NewVideoFrameLayout(boolean passThrough, Context context, boolean is_menu_visible, NewCCWrapperBackGround CCPlayer, NewVideoFrameUtils utils)
    {
        super(context);

        w.lock();

        m_GlSurfaceView = new NewCCPlayerSurfaceView(context);

        // GLSurfaceView requires the context version to be set before setRenderer, which starts
        // the GL thread.
        m_GlSurfaceView.setEGLContextClientVersion(3);
        m_GlSurfaceView.setRenderer(new NewVideoRender(CCPlayer,utils));
        m_GlSurfaceView.setZOrderMediaOverlay(true);

        addView(m_GlSurfaceView);

        w.unlock();
    }

    public void    BringToTop(){
        m_GlSurfaceView.setZOrderOnTop(true);
    }

    public void    DestroyCCPlayer(){
        w.lock();
        if(m_GlSurfaceView!=null){
            m_GlSurfaceView.Destory();
            m_GlSurfaceView = null;
        }
        w.unlock();
    }

    public void    SetVideoViewTop(boolean isTop){
        w.lock();
        if(m_GlSurfaceView!=null){
            m_GlSurfaceView.setZOrderOnTop(isTop);
            m_GlSurfaceView.setZOrderMediaOverlay(isTop);
        }
        w.unlock();
    }
}
