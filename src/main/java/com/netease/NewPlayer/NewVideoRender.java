/*
 * Draws the player's video texture on a full-view quad and reads each drawn frame back for a
 * native consumer. onSurfaceCreated builds the program, vertex objects and texture on the GL
 * thread, then hands the texture to the player and loads it. onSurfaceChanged records the view
 * size. onDrawFrame paces itself to one frame per period, refreshes the texture, re-sends the
 * scale and offset when the video size changes, draws, and copies the pixels out through setData.
 * Destory frees the same objects and drops the player.
 */
package com.netease.NewPlayer;

import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of the NewPlayer video layer, after Player.VideoRenderV3: it draws the player's
 * texture as a full-screen quad, scaled and offset by the player's GetScaleAndOffset, about 30
 * times a second, and hands each frame it reads back to libvideobuffer (the frame that
 * NewCCWrapperBackGround.SwapData publishes to Unity).
 */
public class NewVideoRender implements GLSurfaceView.Renderer {
    private static final String TAG = "NewVideoRender";
    /**
     * The target time between frames in milliseconds, roughly 30 frames a second.
     */
    private static final long PERIOD = 33;

    /**
     * Four corners given as x, y, z, u, v: five floats, 20 bytes each. v runs against y, so it is
     * 0 at the top edge and 1 at the bottom.
     */
    private static final float[] VERTICES = {
            1.0f, 1.0f, 0.0f, 1.0f, 0.0f,
            1.0f, -1.0f, 0.0f, 1.0f, 1.0f,
            -1.0f, -1.0f, 0.0f, 0.0f, 1.0f,
            -1.0f, 1.0f, 0.0f, 0.0f, 0.0f,
    };
    /**
     * Two triangles, 0-1-3 and 1-2-3, which share the diagonal from corner 1 to corner 3.
     */
    private static final int[] INDICES = {0, 1, 3, 1, 2, 3};

    /**
     * mainTex.xy scales each texture coordinate and mainTex.zw offsets it. Where the video does
     * not cover the quad, the coordinates fall outside 0..1, and the fragment shader leaves those
     * pixels opaque black.
     */
    private static final String VERTEX_SHADER = "#version 300 es\n"
            + "layout (location = 0) in vec3 aPos;\n"
            + "layout (location = 1) in vec2 aTexCoord;\n"
            + "uniform vec4 mainTex;\n"
            + "out vec2 TexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = vec4(aPos, 1.0);\n"
            + "    TexCoord = mainTex.xy * aTexCoord.xy + mainTex.zw;\n"
            + "}\n";
    /** %s is the extension line and %s the sampler type: external for hardware decoding. */
    private static final String FRAGMENT_SHADER = "#version 300 es\n%s"
            + "precision mediump float;\n"
            + "out vec4 fragColor;\n"
            + "in vec2 TexCoord;\n"
            + "uniform %s texture2;\n"
            + "void main() {\n"
            + "    fragColor = vec4(0, 0, 0, 1);\n"
            + "    if (TexCoord.x > 0.0 && TexCoord.x < 1.0 && TexCoord.y > 0.0 && TexCoord.y < 1.0)\n"
            + "        fragColor = texture(texture2, TexCoord);\n"
            + "}\n";

    /** Hands a frame, RGBA, width * height * 4 bytes, to libvideobuffer's back buffer. */
    private static native void setData(ByteBuffer data, int width, int height);

    /**
     * Destory sets this to null, after which onDrawFrame only clears the view.
     */
    private NewCCWrapperBackGround m_Player;
    private final NewVideoFrameUtils m_VideoFrameUtils;
    private int m_Program;
    private final int[] m_Vaos = new int[1];
    private final int[] m_Vbos = new int[1];
    private final int[] m_Ebos = new int[1];
    private final int[] m_TextureObjIds = new int[1];
    private ByteBuffer m_CurImage;
    /**
     * -1 never equals a real video size, so the first playing frame always uploads mainTex.
     * onSurfaceCreated resets both values because a newly linked program starts with default
     * uniforms.
     */
    private int lastWidth = -1;
    private int lastHeight = -1;
    /**
     * These are set only by onSurfaceChanged; until then the size is 0 and onDrawFrame reads
     * nothing back.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Wall-clock milliseconds at the start of the previous frame. It starts at 0, so the first
     * frame never sleeps.
     */
    private long lastFrame;

    public NewVideoRender(NewCCWrapperBackGround player, NewVideoFrameUtils utils) {
        m_Player = player;
        m_VideoFrameUtils = utils;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (m_Player == null) {
            return;
        }
        // The decode mode picks both the texture target and the sampler type. onDrawFrame asks
        // again when it binds, so the two answers must agree.
        boolean hardware = m_Player.GetHardwareDecode();
        int target = hardware ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES30.GL_TEXTURE_2D;
        int vertexShader = loadShader(GLES30.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = loadShader(GLES30.GL_FRAGMENT_SHADER, String.format(FRAGMENT_SHADER,
                hardware ? "#extension GL_OES_EGL_image_external_essl3 : require\n" : "",
                hardware ? "samplerExternalOES" : "sampler2D"));
        int program = GLES30.glCreateProgram();
        if (program == 0) {
            return;
        }
        GLES30.glAttachShader(program, vertexShader);
        GLES30.glAttachShader(program, fragmentShader);
        GLES30.glLinkProgram(program);
        // Deleting after the link only marks the shaders; the linked program keeps its compiled
        // code.
        GLES30.glDeleteShader(vertexShader);
        GLES30.glDeleteShader(fragmentShader);
        int[] linked = new int[1];
        GLES30.glGetProgramiv(program, GLES30.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            Log.e(TAG, GLES30.glGetProgramInfoLog(program));
            GLES30.glDeleteProgram(program);
            return;
        }
        m_Program = program;
        lastWidth = -1;
        lastHeight = -1;

        GLES30.glGenVertexArrays(1, m_Vaos, 0);
        GLES30.glGenBuffers(1, m_Vbos, 0);
        GLES30.glGenBuffers(1, m_Ebos, 0);
        GLES30.glBindVertexArray(m_Vaos[0]);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, m_Vbos[0]);
        // The size is 4 bytes per float. glBufferData copies from the direct native-order buffer,
        // rewound to position 0.
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, VERTICES.length * 4,
                ByteBuffer.allocateDirect(VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(VERTICES).position(0),
                GLES30.GL_STATIC_DRAW);
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, m_Ebos[0]);
        GLES30.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER, INDICES.length * 4,
                ByteBuffer.allocateDirect(INDICES.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer().put(INDICES).position(0),
                GLES30.GL_STATIC_DRAW);
        // Attribute 0 reads the three position floats at byte 0 and attribute 1 the two texture
        // floats at byte 12, both with the 20-byte stride.
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 20, 0);
        GLES30.glEnableVertexAttribArray(0);
        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 20, 12);
        GLES30.glEnableVertexAttribArray(1);
        // The element buffer stays bound because the VAO records that binding; unbinding it before
        // the VAO would remove it from the VAO.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glBindVertexArray(0);

        // A texture is generated only while no id is held, so a later onSurfaceCreated reuses the
        // stored id.
        if (m_TextureObjIds[0] == 0) {
            GLES30.glGenTextures(1, m_TextureObjIds, 0);
            GLES30.glBindTexture(target, m_TextureObjIds[0]);
            GLES30.glTexParameterf(target, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_NEAREST);
            GLES30.glTexParameterf(target, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
            GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
            GLES30.glTexParameteri(target, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        }
        // The player receives the texture id before Load is called.
        m_Player.SetSurfaceTextureID(m_TextureObjIds[0]);
        m_Player.Load();
        GLES30.glClearColor(1.0f, 1.0f, 1.0f, 0.0f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        screenWidth = width;
        screenHeight = height;
        GLES30.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Sleeps out the rest of the period. If the last frame began 10 ms ago it sleeps 23 ms,
        // and it does not sleep at all once 33 ms have passed.
        long sleep = PERIOD - (System.currentTimeMillis() - lastFrame);
        if (sleep > 0) {
            try {
                Thread.sleep(sleep);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the sleep cleared, then draws at once.
                Thread.currentThread().interrupt();
            }
        }
        lastFrame = System.currentTimeMillis();

        if (m_Player != null && m_Player.IsPlaying()) {
            m_Player.UpdateVideoTexture();
            // glUseProgram comes before glUniform4f because a uniform is set on the program
            // currently in use.
            if (lastWidth != m_Player.GetVideoWidth() || lastHeight != m_Player.GetVideoHeight()) {
                lastWidth = m_Player.GetVideoWidth();
                lastHeight = m_Player.GetVideoHeight();
                float[] scaleAndOffset = m_Player.GetScaleAndOffset();
                GLES30.glUseProgram(m_Program);
                GLES30.glUniform4f(GLES30.glGetUniformLocation(m_Program, "mainTex"),
                        scaleAndOffset[0], scaleAndOffset[1], scaleAndOffset[2], scaleAndOffset[3]);
            }
        }
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
        if (m_Player == null) {
            return;
        }
        GLES30.glBindTexture(m_Player.GetHardwareDecode() ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES30.GL_TEXTURE_2D, m_TextureObjIds[0]);
        GLES30.glUseProgram(m_Program);
        GLES30.glBindVertexArray(m_Vaos[0]);
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, 6, GLES30.GL_UNSIGNED_INT, 0);

        // Each RGBA pixel takes 4 bytes, so a 1920 x 1080 view needs 8,294,400 bytes. The buffer
        // is reallocated only when it has to grow.
        int size = screenWidth * screenHeight * 4;
        if (size > 0) {
            if (m_CurImage == null || m_CurImage.capacity() < size) {
                m_CurImage = ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN);
            }
            // glReadPixels writes from the buffer's position, so the buffer is rewound every
            // frame. Rows arrive bottom row first, since GL's origin is the lower left.
            m_CurImage.position(0);
            GLES30.glReadPixels(0, 0, screenWidth, screenHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, m_CurImage);
            setData(m_CurImage, screenWidth, screenHeight);
        }
    }

    /** On the GL thread: stops the player, frees the GL objects, then has the layout removed. */
    public void Destory() {
        if (m_Player != null) {
            m_Player.Stop();
            m_Player = null;
        }
        GLES30.glDeleteVertexArrays(1, m_Vaos, 0);
        GLES30.glDeleteBuffers(1, m_Vbos, 0);
        GLES30.glDeleteBuffers(1, m_Ebos, 0);
        GLES30.glDeleteTextures(1, m_TextureObjIds, 0);
        GLES30.glDeleteProgram(m_Program);
        m_VideoFrameUtils.DestroyAllResFinish();
    }

    /**
     * Returns 0 after logging on any failure. A 0 shader then fails the link check in
     * onSurfaceCreated, which logs and stops building.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES30.glCreateShader(type);
        if (shader == 0) {
            return 0;
        }
        GLES30.glShaderSource(shader, source);
        GLES30.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, GLES30.glGetShaderInfoLog(shader));
            GLES30.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
