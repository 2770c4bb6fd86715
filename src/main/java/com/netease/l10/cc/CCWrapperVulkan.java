/*
 * Receives decoded raw YUV frames from an IjkMediaPlayer callback and forwards the planes to a
 * bufferAddress keyed by code. Each frame's width, height, Y stride and angle go into staging
 * fields. SwapData, called by the consumer, copies the staging values into the fields the getters
 * read and swaps the buffer. The callback, SwapData and Stop all take the same write lock, so a
 * frame's metadata and its buffer swap stay together and nothing is sent after the buffer is
 * destroyed.
 */
package com.netease.l10.cc;

import com.example.addressbuffer.bufferAddress;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tv.danmaku.cc.media.player.IMediaPlayer;
import tv.danmaku.cc.media.player.IjkMediaPlayer;

public class CCWrapperVulkan extends CCWrapper {
    /**
     * Only the write lock is ever taken here, so in practice it acts as one mutex shared by the
     * decode callback, SwapData and Stop.
     */
    private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    private Lock readLock = readWriteLock.readLock();
    private Lock writeLock = readWriteLock.writeLock();

    /**
     * These are published values read by the getters; each stays 0 until the first SwapData after
     * a frame arrives.
     */
    private int vulkanWidth = 0;
    private int vulkanHeight = 0;
    private int vulkanyStride = 0;
    private int vulkanAngle = 0;

    /**
     * These are staging copies, overwritten on every decoded frame and published only by SwapData.
     */
    private int tempVulkanWidth = 0;
    private int tempVulkanHeight = 0;
    private int tempVulkanyStride = 0;
    private int tempVulkanAngle = 0;



    private bufferAddress sendBuffer = new bufferAddress();
    /**
     * Set by Stop and never cleared in this class, so once stopped the callback forwards no more
     * frames.
     */
    private boolean hasStop = false;

    public void InitPlayer(){
        if(m_Player == null) {
            m_Player = new IjkMediaPlayer();
            InitInternal();
            if(GetHardwareDecode()){
                m_Player.setMediaCodecEnabled(true);
            }
            else{
                m_Player.setMediaCodecEnabled(false);

            }

            // Asks the player to deliver decoded frames to the raw listener below rather than only
            // rendering them.
            m_Player.setDecodeRawData(1);
            m_Player.setRawDecoderListener(new IMediaPlayer.OnRawDecodeListener(){
                public void onRawImageAvailable(ByteBuffer yBuffer, int yStride, ByteBuffer uBuffer, int uStride,
                                                ByteBuffer vBuffer, int vStride, int width, int height, int pixelFormat, int angle)
                {
                    // send yuv data to unity
                    writeLock.lock();
                    // Skipping after Stop matters because Stop has already destroyed the buffer
                    // for this code.
                    if(!hasStop) {
                        tempVulkanWidth = width;
                        tempVulkanHeight = height;
                        tempVulkanyStride = yStride;
                        tempVulkanAngle = angle;
                        sendBuffer.sendDataToUnity(yBuffer, uBuffer, vBuffer, yStride, height, code);
                    }
                    writeLock.unlock();
                }
            });

            AddListener();
        }
    }

    public int GetVideoWidth(){
        if(m_Player == null){
            return 0;
        }
        return vulkanWidth;
    }

    public int GetVideoHeight(){
        if(m_Player == null){
            return 0;
        }
        return vulkanHeight;
    }

    /**
     * The Y stride can exceed the width because of row padding, so consumers should read it
     * together with width and height from the same swap.
     */
    public void SwapData(){
        writeLock.lock();
        vulkanWidth = tempVulkanWidth;
        vulkanHeight = tempVulkanHeight;
        vulkanyStride = tempVulkanyStride;
        vulkanAngle = tempVulkanAngle;
        sendBuffer.swapData(code);
        writeLock.unlock();
    }

    public int GetVideoYStride()
    {
        return vulkanyStride;
    }

    public int GetVideoAngle(){return vulkanAngle;}

    public boolean Load(){
        // The player is created lazily, so Load works whether or not InitPlayer ran first, and it
        // returns true whatever Play does.
        if(m_Player == null){
            InitPlayer();
        }

        Play();
        return true;
    }

    public int GetCode() {
        return code;
    }

    public void Stop(){
        // Taking the lock means a send already running in the callback finishes before the buffer
        // is destroyed.
        writeLock.lock();
        hasStop = true;
        sendBuffer.destroy(code);
        writeLock.unlock();

        super.Stop();
    }

    @Override
    protected String GetPreferH264Decoder(){
        return "success";
    }
}
