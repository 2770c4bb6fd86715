/*
 * Wraps an IjkMediaPlayer as an EasyMovieTexture video source for Unity, and subclasses create the
 * player and pick its decoder. Callers store playback data with SetInfo, have a subclass build
 * m_Player and call InitInternal and AddListener, then call Play. The other methods forward to
 * m_Player, and they do nothing or return 0, -1, false or an empty string once Stop has released
 * it. AddListener feeds bitrate lists into m_VbrList, sends statistics GET requests and reports
 * errors to Unity. Each instance takes a positive code from a shared static counter.
 */
package com.netease.l10.cc;

import android.util.Log;

import com.EasyMovieTexture.EasyMovieTexture;
import com.unity3d.player.UnityPlayer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import tv.danmaku.cc.media.player.IMediaPlayer;
import tv.danmaku.cc.media.player.IjkMediaPlayer;

public abstract class CCWrapper extends EasyMovieTexture {
	
	protected IjkMediaPlayer m_Player = null;
	private boolean m_HardwareDecode = true;   //是否是硬解码
	private boolean m_IsFree = false;
	private String m_Agent = "";
	private boolean m_IsFromAssets = false;  //是否assets下的資源
	private int m_ErrorCode = 0; // 播放错误码
	private String m_VbrList = "";//cc 码率列表
	/**
	 * Holds the status returned by the last StartPlay call. Any nonzero value makes IsError report
	 * true, and it stays 0 until Play reaches a StartPlay.
	 */
	private int m_PlayResult = 0; // play return

	private boolean m_UseStreamingRead = false;

	/**
	 * Per-instance number assigned in the constructor; CCWrapperBackGround uses it to key its
	 * frame buffer.
	 */
	protected int code = 0;
	protected boolean m_EnableRenderSurface = true;
	
	
	
	private String m_Url;
	private String m_Src;
	private String m_Urs;
	private long m_GameUid;
	private String m_Sid;
	private String m_StrVbr;
	private String m_StrLogExtraInfo;
	
	
	/**
	 * Counter shared by all instances. The constructor increments it, and at Integer.MAX_VALUE it
	 * restarts so the next code is 1 instead of overflowing to a negative value.
	 */
	private static int codeGenerate = 0;
	
	public CCWrapper() {
		if( codeGenerate == Integer.MAX_VALUE )
			codeGenerate = 0; // 超过最大值，从头开始
		code = ++codeGenerate;
	}
	
	// 是否是硬解
	public boolean GetHardwareDecode(){
		// With the render surface enabled, the flag alone decides. Otherwise the subclass must
		// also report a preferred H.264 decoder, so a null decoder name forces software decoding
		// even when the flag is true.
		if(m_EnableRenderSurface){
			return m_HardwareDecode;
		}
		return m_HardwareDecode && (GetPreferH264Decoder()!=null);
	}
	
	public void SetHardwareDecode(boolean enable){
		m_HardwareDecode = enable;
	}
	
    public abstract void InitPlayer();
    //获取硬解解码
    protected abstract String GetPreferH264Decoder();

    /**
     * Pausing also mutes and Resume unmutes, so a mute set through MuteAudio before a pause does
     * not survive Resume.
     */
    @Override
    public void Pause() 
    {
        if (m_Player != null) {
        	m_Player.pause();
        	m_Player.setMuted(1);
        }

    }
    
    public void Resume() 
    {
        if (m_Player != null) {
        	m_Player.start();
        	m_Player.setMuted(0);
        }
    }
    
    public boolean IsPlaying() {
        if (m_Player != null) {
            return m_Player.isPlaying();

        }

        return false;
    }

    /**
     * Must run after m_Player is created. The render surface option is switched on only when both
     * render surface and hardware decoding are requested, and it is never switched off here.
     */
    protected void InitInternal(){
        m_Player.setOption(4, "enable-accurate-seek", 0L);
        if(m_EnableRenderSurface && m_HardwareDecode)
            m_Player.setRenderSurfaceEnabled(m_EnableRenderSurface);
    }

    //初始化信息，必须首先调用
    public void SetInfo(String url, String src, String urs, long uid, String sid, String strvbr, String slgei, boolean free, String agent, boolean fromassets, boolean usestreamingread, boolean enablerendersurface) {
        // Only stores values and nothing reaches the player until Play, so SetInfo must come
        // before Play, and before InitInternal for enablerendersurface to take effect.
        m_Url = url;
        m_Src = src;
        m_Urs = urs;
        m_GameUid = uid;
        m_Sid = sid;
        m_StrVbr = strvbr;
        m_StrLogExtraInfo = slgei;
        m_IsFree = free;
        m_Agent = agent;
        m_IsFromAssets = fromassets;
        m_UseStreamingRead = usestreamingread;
        m_EnableRenderSurface = enablerendersurface;

    }

    // 开始播放
    public void Play() {
        // Needs a player from InitPlayer; without one it logs and returns, leaving m_PlayResult
        // unchanged.
        if (m_Player == null) {
            Log.d("ccplayer", "播放器没有初始化");
            return;
        }
        if (m_Player.isPlaying())
            m_Player.stop();
        // A null or empty src selects plain URL playback, where the user agent applies and assets
        // may be read. A nonempty src sends all stored session fields to the other StartPlay
        // overload, which receives neither m_Agent nor the assets flags.
        if (m_Src == null || m_Src.length() == 0) {
            if (m_Agent != null && m_Agent.length() != 0) {
                m_Player.setAvFormatOption("user-agent", m_Agent);
            }

            // Assets are read through the current Unity activity's AssetManager, and
            // m_UseStreamingRead picks StartPlayFromAssets2 over StartPlayFromAssets.
            if (m_IsFromAssets) {
                if (m_UseStreamingRead) {
                    m_PlayResult = m_Player.StartPlayFromAssets2(UnityPlayer.currentActivity.getAssets(), m_Url);
                } else {
                    m_PlayResult = m_Player.StartPlayFromAssets(UnityPlayer.currentActivity.getAssets(), m_Url);
                }
            } else {
                m_PlayResult = m_Player.StartPlay(m_Url);
            }
        } else {
            m_PlayResult = m_Player.StartPlay(m_Url,m_Src,m_Urs,m_GameUid,m_Sid,m_StrVbr,m_StrLogExtraInfo,m_IsFree);
        }

    }

	public boolean IsError(){
		if(m_PlayResult != 0)
			return true;
		return false;
	}
	
    @Override
    public void Stop() {
        // The field is nulled after release, so every forwarding method becomes a no-op or returns
        // a default, and InitPlayer is needed again before playing.
        if (m_Player != null) {
            if (m_Player.isPlaying())
                m_Player.stopPlay();
            m_Player.release();
            m_Player = null;
        }
    }

    protected void AddListener() {
        if (m_Player != null) {
            // Sends a GET to the reported URL and reads only the response code, with a 10 s
            // connect timeout and a 5 s read timeout. Failures are printed and dropped, and the
            // connection is disconnected in every case.
            IMediaPlayer.onReportStatics listenr = new IMediaPlayer.onReportStatics() {
				@Override
				public void reportHttpStatics(String url) {
					HttpURLConnection connection = null;
					try {
						connection = (HttpURLConnection) new URL(url).openConnection();
						connection.setRequestMethod("GET");
						connection.setReadTimeout(5000);
						connection.setConnectTimeout(10000);
						connection.getResponseCode();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (connection != null) {
							connection.disconnect();
						}
					}
				}
            	
            };
            m_Player.setOnReportStatics(listenr);
            
            IMediaPlayer.onGetVbrListListener vbrlistener = new IMediaPlayer.onGetVbrListListener(){
				@Override
				public void setVbrList(List<String> list, String current) {
					// Joins the entries with a trailing comma, e.g. ["720p","1080p"] gives
					// "720p,1080p,". A null list yields an empty string, which replaces any
					// earlier list.
					StringBuilder sb = new StringBuilder("");
					if(list != null){
						for(int i=0;i<list.size();i++){
							sb.append(list.get(i)).append(",");
						}
					}
					m_VbrList = sb.toString();
				}
            };
            m_Player.setOnGetVbrListListener(vbrlistener);
            
            
            IMediaPlayer.OnErrorListener errlistener =new  IMediaPlayer.OnErrorListener() {
				@Override
				public boolean onError(IMediaPlayer mp, int what, int extra) {
					// Notifies the Unity object "CCPlayer" through its VideoError method with an
					// empty argument.
					UnityPlayer.UnitySendMessage("CCPlayer","VideoError","");
					return false;
				}
			};
		   m_Player.setOnErrorListener(errlistener);
        }
        
        
    }

    /**
     * Returns -1 when there is no player and so no texture name.
     */
    public int GetCurrentTexture() {
        if (m_Player != null) {
            return m_Player.getTextureName();
        }
        return -1;
    }

    //获取当前的码率
    public String GetVbrName(){
    	if (m_Player != null) {
            return m_Player.getCurrentPlayVbr();
        }
    	return "";
    }
    
    //获取码率列表
    public String GetVbrList(){
    	// Returns the string built by the bitrate listener, which stays empty until a list
    	// arrives.
    	if (m_VbrList == null) {
            return "";
        }
    	return m_VbrList;
    }
    
    public void SetLoop(boolean loop) {
        int li = 0;
        if (m_Player != null) {
            // true maps to 0 and false to 1 before the value goes to setLoopLocalFileNumber.
            if (loop) {
                li = 0;
            } else {
                li = 1;
            }
            m_Player.setLoopLocalFileNumber(li);
        }
    }

    @Override
    public void SetVolume(float volume) {
        if (m_Player != null) {
            m_Player.setVolume(volume, volume);

        }

    }

    @Override
    public void SetSpeed(float speed) {
        if (m_Player != null) {
            m_Player.setSpeed(speed);
        }

    }

    /**
     * value is a fraction of the duration, e.g. 0.25 of 120000 seeks to 30000. The long cast
     * truncates the product toward zero.
     */
    public void Seek(float value) {
        //根据百分比 设置播放时间
        if (m_Player != null) {
            long totaltime = m_Player.getDuration();
            m_Player.seekTo((long) (totaltime * value));
        }
    }

    public long GetCurrentTime() {
        if (m_Player != null) {
            return m_Player.getCurrentPosition();
        }
        return 0;

    }

    public long GetWholeTime() {
        if (m_Player != null) {
            return m_Player.getDuration();
        }
        return 0;
    }
    
    //ccplayer中是否是硬解
    public boolean GetIsMediaCodec(){
    	if (m_Player != null) {
    		return m_Player.isMediaCodec();
    	}
    	return false;
    }

    public void MuteAudio(boolean mute){
        if(m_Player != null){
            if(mute)
                m_Player.setMuted(1);
            else
                m_Player.setMuted(0);
        }

    }
	
	
}
