/*
 * Plays video in background mode. Frames reach Unity either through a SurfaceTexture fed by
 * hardware decoding or through a texture ID that the player fills in software. VideoFrameUtils
 * shows a rendering fragment whose callback copies each frame into sendBuffer under this
 * instance's code. SetSurfaceTextureID must be called before InitPlayer or Load for the texture to
 * be attached. A write lock and the hasStop flag keep frame sends, buffer swaps and buffer
 * destruction apart, and no frame is sent after Stop.
 */
package com.netease.l10.cc;

import android.graphics.SurfaceTexture;
import android.util.Log;

import com.example.addressbuffer.bufferAddress;
import com.netease.Player.CCPlayerUtilsInterface;
import com.netease.Player.VideoFrameUtils;
import com.netease.Player.VideoRender;

import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import tv.danmaku.cc.media.player.IjkMediaPlayer;

//背景模式
public class CCWrapperBackGround extends CCWrapper {
	private VideoFrameUtils m_VideoFrameUtils;
	private boolean m_FirstGetH264 = true;
	private String m_H264Decoder = null;

	private int m_SurfaceTextureID = -1;
	private SurfaceTexture m_SurfaceTexture = null;
	final private bufferAddress sendBuffer = new bufferAddress();

	public  Semaphore m_glVersionSemaphore ;
	private ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
	private Lock readLock = readWriteLock.readLock();
	private Lock writeLock = readWriteLock.writeLock();
	private boolean hasStop = false;
	private boolean m_IsBackGroundTop=false;//是否加到UnityPlayer之上
	private CCPlayerUtilsInterface m_CCPlayerUtils;

	public void SetBackGroundTop(boolean isBackGroundTop)
	{
		m_IsBackGroundTop = isBackGroundTop;
	}
	@Override
	// 获取H264解码器名称
	protected String GetPreferH264Decoder() {
		// Asks IjkMediaPlayer once and caches the answer, including a null, so later calls never
		// query again.
		if (m_FirstGetH264) {
			m_H264Decoder = IjkMediaPlayer.getPreferH264Decoder();
			m_FirstGetH264 = false;
		}
		return m_H264Decoder;
	}
	@Override
	public boolean Load() {
		if (m_Player == null)
			InitPlayer();
		Play();
		return true;
	}

	@Override
	public void Stop() {
		// hasStop is set under the same lock as frame sends, so once Stop holds the lock no
		// callback can write to a buffer being destroyed. The buffer is kept when
		// m_IsBackGroundTop is set.
		writeLock.lock();
		hasStop = true;
		if(!m_IsBackGroundTop) {
			sendBuffer.destroy(code);
		}
		writeLock.unlock();
		super.Stop();
	}

	public void Close() {
		if (m_VideoFrameUtils != null) {
			m_VideoFrameUtils.HideFragment();
			m_VideoFrameUtils = null;
		}
	}

	@Override
	public void InitPlayer() {
		if (m_Player == null) {
			m_Player = new IjkMediaPlayer();

			InitInternal();
			if (GetHardwareDecode()) {//需要设置player 的surface
				{
					// With hardware decoding but no texture ID yet, neither MediaCodec nor a
					// surface is configured. UpdateVideoTexture then returns early because
					// m_SurfaceTexture stays null.
					if (m_SurfaceTextureID != -1) {
						m_SurfaceTexture = new SurfaceTexture(m_SurfaceTextureID);
						m_Player.setMediaCodecEnabled(true);
						m_Player.setSurfaceTexture(m_SurfaceTexture);
					}
				}
			} else {
				m_Player.setMediaCodecEnabled(false);
				// The software path passes the ID to the player even while it is still -1.
				m_Player.setTextureId(m_SurfaceTextureID);
			}
			AddListener();
		}
	}

	public void SetSurfaceTextureID(int textureid) {
		m_SurfaceTextureID = textureid;
	}

	// 更新背景模式视频纹理
	@Override
	public void UpdateVideoTexture() {
		// The hardware path latches the newest frame into the GL texture, which SurfaceTexture
		// requires on the thread owning that texture's GL context. The software path has the
		// player refresh the texture content itself.
		if (GetHardwareDecode()) {
			if (m_SurfaceTexture == null)
				return;
			m_SurfaceTexture.updateTexImage();
			float[] mMatrix = new float[16];
			m_SurfaceTexture.getTransformMatrix(mMatrix);
		} else {
			if (m_Player == null)
				return;
			m_Player.updateTextureContent();
		}
	}

	public void ShowPlayerBackGround(CCPlayerUtilsInterface ccPlayerUtils,boolean IsDipatched) {
		if (IsDipatched )
		{
			// The semaphore starts with zero permits, so GetOpenglVersion blocks until other code
			// releases one. It exists only in dispatched mode.
			m_glVersionSemaphore = new Semaphore(0);
		}
		m_CCPlayerUtils = ccPlayerUtils;
		// The fragment is created only once; later calls just replace m_CCPlayerUtils.
		if (m_VideoFrameUtils == null) {
			m_VideoFrameUtils = new VideoFrameUtils();
			m_VideoFrameUtils.ShowFragment(IsDipatched,this,m_IsBackGroundTop,
					new VideoRender.OnVideoUpdate() {

						@Override
						public void OnVideoUpdate(ByteBuffer buffer,int width,int height) {
							writeLock.lock();
							if (!hasStop) {
								// The same buffer fills three argument slots, with width * 4
								// passed beside the height, e.g. a width of 1280 gives 5120.
								sendBuffer.sendDataToUnity(buffer, buffer, buffer, width * 4, height, code);
							}
							writeLock.unlock();
						}
					});

		}
	}

	public float[] GetScaleAndOffset() {
		// Returns scale 1 and offset 0 until ShowPlayerBackGround supplies the utils object; after
		// that, the current video size decides the result.
		float[] defaults = new float[]{1.0f,1.0f,0.0f,0.0f};
		return null == m_CCPlayerUtils ? defaults : m_CCPlayerUtils.GetScaleAndOffset(m_Player.getVideoWidth(), m_Player.getVideoHeight());
	}

	@Override
	public int GetVideoWidth() {
		if (m_Player == null) {
			return 0;
		}
		return (int) m_Player.getVideoWidth();
	}

	@Override
	public int GetVideoHeight() {
		if (m_Player == null) {
			return 0;
		}
		return (int) m_Player.getVideoHeight();
	}

	public void SwapData() {
		// Takes the write lock so a swap never interleaves with a frame send or with Stop
		// destroying the buffer.
		writeLock.lock();
		sendBuffer.swapData(code);
		writeLock.unlock();
	}

	public int GetCode() {
		return code;
	}

	public  static void CloseTransparent()
	{
	}

	public void BringToTop() {
		// Needs ShowPlayerBackGround first and no Close since, because m_VideoFrameUtils is used
		// without a null check.
		m_VideoFrameUtils.BringToTop();
	}
	public String glVersion = "";

	public String GetOpenglVersion(){

		// 20秒超时
		try {
			// Without dispatched mode there is no semaphore, and the current glVersion is returned
			// at once.
			if(m_glVersionSemaphore==null)
			{
				Log.i("CCPlayerGL","get opengl version semaphore is null in CCWrapperBackGround");
				return glVersion;
			}
			// Waits at most 20 seconds; a timeout or an interrupt returns an empty string instead
			// of glVersion.
			if (m_glVersionSemaphore.tryAcquire(20, TimeUnit.SECONDS)) {
				String backGroundGLVersion;
				backGroundGLVersion = glVersion;
				Log.i("CCPlayerGL","get opengl version success in CCWrapperBackGround, version is " + backGroundGLVersion);
				// Releasing the acquired permit again lets later calls pass without waiting.
				m_glVersionSemaphore.release();
				return backGroundGLVersion;
			}else {
				// 超时，直接返回空字符串
				Log.e("CCPlayerGL","get opengl version timeout in CCWrapperBackGround");
				return "";
			}

		} catch (InterruptedException e) {
			// 收到取消信号，直接返回空字符串
			Log.e("CCPlayerGL","get opengl version user cancelled in CCWrapperBackGround");
			return "";
		}
	}

}
