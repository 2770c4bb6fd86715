package com.EasyMovieTexture;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.util.ArrayList;

/**
 * Stand-in for the EasyMovieTexture Unity plug-in (the texture side of the engine, not rebuilt):
 * it keeps the list of movie objects that Unity registers, makes the external texture a player
 * decodes into, and draws that texture into the Unity texture with plain GL calls. Its media calls
 * do nothing until a subclass plays the movie.
 */
public class EasyMovieTexture {
    public static ArrayList<EasyMovieTexture> m_objCtrl = new ArrayList<>();
    private static int nextManagerID = 0;

    public int m_iNativeMgrID = -1;

    /** Registers a movie object and answers its manager id. */
    public int InitNative(EasyMovieTexture texture) {
        texture.m_iNativeMgrID = ++nextManagerID;
        m_objCtrl.add(texture);
        return texture.m_iNativeMgrID;
    }

    public void SetManagerID(int id) {
        m_iNativeMgrID = id;
    }

    public int InitExtTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        return textures[0];
    }

    /** Draws the external texture, through the transform matrix, into the Unity texture. */
    public void RenderScene(float[] matrix, int extTexture, int unityTexture) {
        int[] framebuffer = new int[1];
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, unityTexture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, extTexture);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    }

    /** Sizes the Unity texture for the video. */
    public void SetWindowSize(int width, int height, int unityTexture, boolean rgba) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, unityTexture);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, rgba ? GLES20.GL_RGBA : GLES20.GL_RGB, width, height, 0,
                rgba ? GLES20.GL_RGBA : GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, null);
    }

    public void SetUnityTexture(int texture) {
    }

    public boolean Load() {
        return false;
    }

    public void UpdateVideoTexture() {
    }

    public int GetVideoWidth() {
        return 0;
    }

    public int GetVideoHeight() {
        return 0;
    }

    public void Pause() {
    }

    public void Stop() {
    }

    public void SetVolume(float volume) {
    }

    public void SetSpeed(float speed) {
    }

    /** Unloading the movie stops it. */
    public void UnLoad() {
        Stop();
    }

    /** Unregisters this movie object. */
    public void Destroy() {
        for (int i = 0; i < m_objCtrl.size(); i++) {
            if (m_objCtrl.get(i) == this) {
                m_objCtrl.remove(i);
                return;
            }
        }
    }
}
