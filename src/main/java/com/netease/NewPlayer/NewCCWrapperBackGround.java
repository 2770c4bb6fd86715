/*
 * Drives an IjkMediaPlayer whose decoded video ends up in a GL texture. SetSurfaceTextureID must
 * run before InitPlayer, because InitPlayer uses that id to send output through a SurfaceTexture
 * for hardware decode or straight to the texture for software decode. UpdateVideoTexture then
 * pulls each new frame in, and GetScaleAndOffset fits the video's aspect ratio to the render size.
 * A native frame buffer is swapped under the write lock, while readers bracket their access with
 * RLock and RUnlock.
 */
package com.netease.NewPlayer;

import android.graphics.SurfaceTexture;

import com.netease.Player.CCPlayerUtilsInterface;
import com.netease.l10.cc.CCWrapper;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tv.danmaku.cc.media.player.IjkMediaPlayer;

public class NewCCWrapperBackGround extends CCWrapper {

    static{
        // The native methods below bind to this library when the class loads; if the library is
        // missing, class initialization fails.
        System.loadLibrary("videobuffer");
    }

    public native int     getDataWidth();
    public native int     getDataHeight();
    public native void    getData(ByteBuffer data);
    public native void    swapBuffer();
    public native void    destroyData();

    /**
     * Cache flag for GetPreferH264Decoder: the decoder is queried once and that answer is reused,
     * even when it is null.
     */
    private boolean                           m_FirstGetH264        = true;
    private String                            m_H264Decoder         = null;
    /**
     * -1 means no texture is set; with hardware decode, InitPlayer then leaves m_SurfaceTexture
     * null.
     */
    private int                               m_SurfaceTextureID    = -1;
    private SurfaceTexture                    m_SurfaceTexture      = null;
    private NewVideoFrameUtils                m_VideoFrameUtils;
    private CCPlayerUtilsInterface            m_CCPlayerUtils;
    private int                               renderWidth,renderHeight;

    private ReentrantReadWriteLock            rwl                   = new ReentrantReadWriteLock();
    private Lock                              r                     = rwl.readLock();
    private Lock                              w                     = rwl.writeLock();

    @Override
    protected String GetPreferH264Decoder() {
        if(m_FirstGetH264){
            m_H264Decoder = IjkMediaPlayer.getPreferH264Decoder();
            m_FirstGetH264 = false;
        }
        return m_H264Decoder;
    }

    @Override
    public boolean Load() {
        // InitPlayer does nothing once a player exists, so a repeated Load only calls Play again.
        if (m_Player == null) InitPlayer();
        Play();
        return true;
    }

    public void    Close(){
        if (m_VideoFrameUtils != null){
            m_VideoFrameUtils.HideFragment();
            m_VideoFrameUtils = null;
        }
    }

    public void SetVideoViewTop(boolean isTop){
        if(m_VideoFrameUtils!=null){
            m_VideoFrameUtils.SetVideoViewTop(isTop);
        }
    }

    @Override
    public void InitPlayer() {

        if(m_Player == null) {

            m_Player = new IjkMediaPlayer();

            InitInternal();

            if(GetHardwareDecode()) {

                if (m_SurfaceTextureID != -1) {
                    m_SurfaceTexture = new SurfaceTexture(m_SurfaceTextureID);
                    m_Player.setMediaCodecEnabled(true);
                    m_Player.setSurfaceTexture(m_SurfaceTexture);
                }
            } else {
                m_Player.setMediaCodecEnabled(false);
                m_Player.setTextureId(m_SurfaceTextureID);
            }
            AddListener();
        }
    }

    public void    SetBackGroundTop(boolean isTop){
    }

    public void    SetSurfaceTextureID(int TextureID){
        m_SurfaceTextureID = TextureID;
    }

    @Override
    public void UpdateVideoTexture(){

        // Hardware decode latches the newest frame from the SurfaceTexture, which must happen on
        // the thread that owns its GL context; software decode has the player fill the texture.
        // Both paths return early until InitPlayer has built their object.
        if(GetHardwareDecode()) {
            if(m_SurfaceTexture == null) {
                return;
            }
            m_SurfaceTexture.updateTexImage();
            float[] mtx = new float[16];
            m_SurfaceTexture.getTransformMatrix(mtx);
        }else{
            if(m_Player == null) {
                return;
            }
            m_Player.updateTextureContent();
        }
    }

    public void    ShowPlayerBackGround(CCPlayerUtilsInterface utils,boolean isTop){
        m_CCPlayerUtils = utils;
        // Only the first call creates the view helper; later calls just replace m_CCPlayerUtils
        // and ignore isTop.
        if (m_VideoFrameUtils == null) {
            m_VideoFrameUtils = new NewVideoFrameUtils();
            m_VideoFrameUtils.ShowFragment(isTop,this,true);
        }
    }

    public void    SetScreenSize(int width,int height){
        renderWidth = width;
        renderHeight = height;
    }

    /**
     * Returns {scaleX, scaleY, offsetX, offsetY} and defers to m_CCPlayerUtils when it is set.
     * Otherwise the wider side is cropped and centered: 1920x1080 video on a 1280x1024 screen
     * gives ratios 1.778 and 1.25 and a scale of 1.422, so scaleX is 0.703 and offsetX is
     * (1-0.703)/2 = 0.148. Needs m_Player and a prior SetScreenSize.
     */
    public float[] GetScaleAndOffset(){

        float[] ret = new float[]{1.0f,1.0f,0.0f,0.0f};
        if(m_CCPlayerUtils!=null) {
            ret = m_CCPlayerUtils.GetScaleAndOffset(m_Player.getVideoWidth(),m_Player.getVideoHeight());
        }else {
            float videoRatio = m_Player.getVideoWidth() * 1.0f / m_Player.getVideoHeight();
            float screenRatio = renderWidth * 1.0f / renderHeight;

            if (videoRatio > screenRatio) {
                float scale = videoRatio / screenRatio;
                ret[0] = 1.0f / scale;
                ret[2] = 0.5f - 0.5f / scale;
            } else {
                float scale = screenRatio / videoRatio;
                ret[1] = 1.0f / scale;
                ret[3] = 0.5f - 0.5f / scale;
            }
        }
        return ret;
    }

    @Override
    public int GetVideoWidth(){
        if(m_Player == null)
            return 0;
        return (int)m_Player.getVideoWidth();
    }

    @Override
    public int GetVideoHeight(){
        if(m_Player == null)
            return 0;
        return (int)m_Player.getVideoHeight();
    }

    /**
     * Waits until no reader holds RLock, so the buffers never swap in the middle of a read.
     */
    public void    SwapData(){
        w.lock();
        swapBuffer();
        w.unlock();
    }

    /**
     * Pair each call with RUnlock; while any read lock is held, SwapData blocks.
     */
    public void    RLock(){r.lock();}

    public void    RUnlock(){
        r.unlock();
    }
}
