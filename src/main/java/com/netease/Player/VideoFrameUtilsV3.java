/*
 * Keeps at most one VideoFrameLayoutV3 in the activity's view tree. ShowFragment builds it on the
 * UI thread when none exists. HideFragment starts teardown, which reaches the GL thread through
 * the layout and surface view. The renderer then calls DestroyAllResFinish, which removes the
 * layout on the UI thread and clears the field so a later ShowFragment can build a new one.
 */
package com.netease.Player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.netease.l10.cc.CCWrapperBackGroundV3;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class VideoFrameUtilsV3 {
    private VideoFrameLayoutV3 videoFrameLayout=null;
    /**
     * Set to this and passed down to the renderer, which calls DestroyAllResFinish on it once the
     * GL resources are freed.
     */
    private VideoFrameUtilsV3 videoFrameUtils;
    private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private Lock readLock = readWriteLock.readLock();
    private Lock writeLock = readWriteLock.writeLock();

    public void ShowFragment(final boolean getVersion,final CCWrapperBackGroundV3 player,final boolean isBackGroundTop,final VideoRenderV3.OnVideoUpdate videoUpdate) {
        videoFrameUtils = this;
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                writeLock.lock();
                try {
                    if (videoFrameLayout == null) {
                        View mainContainer = UnityPlayer.currentActivity.getCurrentFocus();
                        // The focused view must sit directly in a UnityPlayer whose parent is a
                        // FrameLayout, or these casts throw.
                        FrameLayout mainFrameLayout = (FrameLayout) ((UnityPlayer) mainContainer.getParent()).getParent();
                        videoFrameLayout = new VideoFrameLayoutV3(getVersion,UnityPlayer.currentActivity, isBackGroundTop, player, videoFrameUtils, videoUpdate);
                        // Inserted at index 0, then bringToFront moves it to the end of the child
                        // list, so it draws above its siblings.
                        mainFrameLayout.addView(videoFrameLayout, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        videoFrameLayout.bringToFront();
                    }
                } finally {
                    writeLock.unlock();
                }
            }
        });
    }
    /**
     * The layout field stays set until DestroyAllResFinish runs, so a ShowFragment in between does
     * nothing.
     */
    public void HideFragment(){
        this.writeLock.lock();
        if(videoFrameLayout != null ){
            videoFrameLayout.DestroyCCPlayer();
        }
        this.writeLock.unlock();
    }
    public void DestroyAllResFinish(){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoFrameUtilsV3.this.writeLock.lock();
                if(videoFrameLayout != null) {
                    ViewGroup vg = (ViewGroup) videoFrameLayout.getParent();
                    vg.removeView(videoFrameLayout);
                    videoFrameLayout = null;
                }

                VideoFrameUtilsV3.this.writeLock.unlock();
            }
        });
    }
    public void BringToTop(){
        if(videoFrameLayout!=null){
            videoFrameLayout.bringToFront();
        }
    }
}
