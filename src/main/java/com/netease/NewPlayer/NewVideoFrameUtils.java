/*
 * Inserts the video layout into the root view of the Unity activity and adjusts its stacking. Each
 * view change is posted to the UI thread and made under the write lock, so inserting, removing and
 * reordering cannot interleave. HideFragment instead runs on the caller's thread and only starts
 * the player teardown; the layout stays attached until DestroyAllResFinish removes it.
 */
package com.netease.NewPlayer;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class NewVideoFrameUtils {

    private NewVideoFrameLayout         videoFrameLayout  = null;

    private ReentrantReadWriteLock      rwl               = new ReentrantReadWriteLock();
    private Lock                        r                 = rwl.readLock();
    private Lock                        w                 = rwl.writeLock();

    public void DestroyAllResFinish()
    {

        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {

                w.lock();
                if (videoFrameLayout != null)
                {
                    ((ViewGroup) videoFrameLayout.getParent()).removeView(videoFrameLayout);
                    // Clearing the field lets a later ShowFragment attach a new layout.
                    videoFrameLayout = null;
                }
                w.unlock();
            }
        });
    }

    private NewVideoFrameUtils  videoFrameUtils;
    SurfaceView                 unityView           = null;

    public void ShowFragment(boolean passThrough, NewCCWrapperBackGround CCPlayer, boolean is_menu_visible)
    {
        videoFrameUtils = this;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                w.lock();
                try {
                    // Keeps a second call from adding a second layout.
                    if (videoFrameLayout == null)
                    {
                        // Expects the focused view to be the Unity SurfaceView, with a UnityPlayer
                        // parent inside a FrameLayout; if nothing has focus, v is null and this
                        // throws.
                        View v = UnityPlayer.currentActivity.getCurrentFocus();
                        UnityPlayer unityPlayer = (UnityPlayer) v.getParent();
                        FrameLayout rootFrameLayout = (FrameLayout) unityPlayer.getParent();

                        videoFrameLayout = new NewVideoFrameLayout(passThrough, UnityPlayer.currentActivity, is_menu_visible,CCPlayer,videoFrameUtils);
                        // Inserted at index 0, then bringToFront moves it to the end of the child
                        // list, so it is drawn last.
                        rootFrameLayout.addView(videoFrameLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        videoFrameLayout.bringToFront();
                        unityView = (SurfaceView) v;
                    }
                } finally {
                    w.unlock();
                }
            }
        });
    }

    public void HideFragment()
    {
        w.lock();
        if (videoFrameLayout != null)
        {
            videoFrameLayout.DestroyCCPlayer();
        }
        w.unlock();
    }

    public void    BringToTop(){
        if(videoFrameLayout!=null) {
            videoFrameLayout.bringToFront();
        }
    }

    public void    SetVideoViewTop(final boolean isTop){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                w.lock();
                // Raising the video only lifts the GL surface; lowering it also lifts the Unity
                // SurfaceView above it.
                if(isTop){
                    if(videoFrameLayout!=null){
                        videoFrameLayout.SetVideoViewTop(isTop);
                    }
                }else{

                    if(videoFrameLayout!=null){
                        videoFrameLayout.SetVideoViewTop(false);
                    }
                    if(unityView!=null){
                        unityView.setZOrderOnTop(true);
                        unityView.setZOrderMediaOverlay(true);
                    }
                }
                w.unlock();
            }
        });
    }
}
