/*
 * Draws video frames from a player onto a full-screen quad as a GLSurfaceView renderer.
 * onSurfaceCreated links a shader program, builds the quad's vertex array and buffers, and creates
 * one texture whose id goes to the player before Load is called. The shader and texture target
 * depend on GetHardwareDecode: an external OES sampler when it is true, a plain 2D sampler
 * otherwise. onDrawFrame caps the frame rate, has the player refresh the texture, sets the scale
 * and offset uniform whenever the video size changes, draws, and can pass an RGBA readback to a
 * callback. Destory stops the player and deletes the GL objects, and it needs this renderer's
 * context to be current.
 */
package com.netease.Player;

import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.netease.l10.cc.CCWrapperBackGroundV3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderV3 implements GLSurfaceView.Renderer {
    private static String TAG = "opengl-demos";
    /**
     * Bytes per float, used to size the direct buffers and to compute the vertex stride and
     * attribute offset.
     */
    private static int BYTES_PER_FLOAT = 4;
    private static int BYTES_PER_INT = 4;



    /**
     * Interleaved vertices of five floats each, x, y, z then u, v, ordered top-right,
     * bottom-right, bottom-left, top-left. v is 0 at the top edge (y = 1), so image rows are taken
     * top-down.
     */
    private float[] m_Vertices = {
            1.0f,1.0f,0.0f,1.0f,0.0f,
            1.0f,-1.0f,0.0f,1.0f,1.0f,
            -1.0f,-1.0f,0.0f,0.0f,1.0f,
            -1.0f,1.0f,0.0f,0.0f,0.0f,
    };

    /**
     * Two triangles, (0,1,3) and (1,2,3), share the diagonal from vertex 1 to vertex 3 and cover
     * the quad. They are stored as ints to match the GL_UNSIGNED_INT draw call.
     */
    private int[] m_Indices = {
            0,1,3,1,2,3
    };


    private int m_Program;
    /**
     * Single-element arrays, because the GLES30 gen calls write the new object ids into an array.
     */
    private int[] m_Vaos = new int[1];
    private int[] m_Vbos = new int[1];
    private int[] m_Ebos = new int[1];
    private int[] m_TextureObjIds = new int[1];


    private ByteBuffer m_CurImage;
    /**
     * Last video size the mainTex uniform was set for. -1 forces an upload on the first frame that
     * is playing.
     */
    private int lastWidth =-1;
    private int lastHeight = -1;
    /**
     * When true, onSurfaceCreated stores the GL version string on the player and releases its
     * semaphore.
     */
    private boolean m_GetVersion = true;

    public interface OnVideoUpdate{
        void OnVideoUpdate(ByteBuffer buffer, int width, int height);
    }
    public OnVideoUpdate m_VideoUpdate;


    /**
     * Target frame period in milliseconds, about 30 frames per second. t1 holds the time the
     * previous frame finished waiting.
     */
    long peroid = 33;
    long sleepTime;
    long dt;
    long t1,t2;
    int screenWidth = 0;
    int screenHeight = 0;

    /**
     * Texture coordinate is mainTex.xy * aTexCoord + mainTex.zw. For example, mainTex (0.5, 1,
     * 0.25, 0) maps u from 0..1 to 0.25..0.75.
     */
    private String m_VertextShaderSource = "#version 300 es\n"+
            "layout (location = 0) in vec3 aPos;\n"+
            "layout (location = 1) in vec2 aTexCoord;\n"+
            "uniform vec4 mainTex;\n"+
            "out vec2 TexCoord;\n"+
            "void main()\n"+
            "{\n"+
            "    gl_Position =vec4(aPos,1.0);\n"+
            "    TexCoord=mainTex.xy*aTexCoord.xy+mainTex.zw;\n"+
            "}\n";

    /**
     * Fragments whose mapped coordinate lies outside the open range (0,1) are opaque black, so
     * margins left by the scale and offset draw black.
     */
    private String m_FragmentShaderSource = "#version 300 es\n"
            + "#extension GL_OES_EGL_image_external_essl3 : require \n"
            + "precision mediump float;\t\t\t\t\t  \t\n"
            + "out vec4 fragColor;\t \t\t\t \t\t  \t\n"
            + "in  vec2 TexCoord;\t \t\t\t \t\t  \t\n"
            + "uniform  samplerExternalOES texture2;\t    \n"
            + "void main()                                  \n"
            + "{                                            \n"
            + "  fragColor=vec4(0,0,0,1);               \n"
            + "  if(TexCoord.x>0.0&&TexCoord.x<1.0&&TexCoord.y>0.0&&TexCoord.y<1.0)              \n"
            + "  fragColor =texture(texture2,TexCoord);\t    \n"
            + "}                                            \n";
    /**
     * Same logic as the shader above, but samples an ordinary 2D texture for the non-hardware
     * path.
     */
    private String m_SoftFragmentShaderSource = "#version 300 es\n"
            + "precision mediump float;\t\t\t\t\t  \t\n"
            + "out vec4 fragColor;\t \t\t\t \t\t  \t\n"
            + "in  vec2 TexCoord;\t \t\t\t \t\t  \t\n"
            + "uniform  sampler2D texture2;\t    \n"
            + "void main()                                  \n"
            + "{                                            \n"
            + "  fragColor=vec4(0,0,0,1);               \n"
            + "  if(TexCoord.x>0.0&&TexCoord.x<1.0&&TexCoord.y>0.0&&TexCoord.y<1.0)              \n"
            + "  fragColor =texture(texture2,TexCoord);\t    \n"
            + "}                                            \n";

    private FloatBuffer m_VerticesBuffer;
    private IntBuffer m_IndicesBuffer;

    private CCWrapperBackGroundV3 m_Player;
    private VideoFrameUtilsV3 m_VideoFrameUtils;

    /**
     * The arrays are copied into native-order direct buffers because glBufferData reads from a
     * Buffer. position(0) rewinds each buffer after put so the upload starts at the first element.
     */
    public VideoRenderV3(boolean getVersion,CCWrapperBackGroundV3 player,VideoFrameUtilsV3 frameUtils,OnVideoUpdate callback){
        m_GetVersion = getVersion;
        m_VerticesBuffer = ByteBuffer.allocateDirect(m_Vertices.length * BYTES_PER_FLOAT).order(ByteOrder.nativeOrder()).asFloatBuffer();
        m_VerticesBuffer.put(m_Vertices).position(0);

        m_IndicesBuffer = ByteBuffer.allocateDirect(m_Indices.length * BYTES_PER_INT).order(ByteOrder.nativeOrder()).asIntBuffer();
        m_IndicesBuffer.put(m_Indices).position(0);

        m_Player = player;
        m_VideoFrameUtils = frameUtils;
        m_VideoUpdate = callback;
    }


    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {

        // GL objects are built only when a player exists; without one, only the clear colour is
        // set.
        if(m_Player != null)
        {
            //Shader
            int Program=0;
            int vertexShader=LoadShader(GLES30.GL_VERTEX_SHADER,m_VertextShaderSource);
            // The sampler type chosen here must match the texture target chosen further down and
            // in onDrawFrame.
            int fragShader=LoadShader(GLES30.GL_FRAGMENT_SHADER,m_Player.GetHardwareDecode()?m_FragmentShaderSource:m_SoftFragmentShaderSource);
            Program= GLES30.glCreateProgram();
            if (Program==0)
                return;
            GLES30.glAttachShader(Program,vertexShader);
            GLES30.glAttachShader(Program,fragShader);
            GLES30.glLinkProgram(Program);
            // The shaders can be deleted right after linking, because the linked program keeps
            // them.
            GLES30.glDeleteShader(vertexShader);
            GLES30.glDeleteShader(fragShader);
            int[] linked = new int[1];
            GLES30.glGetProgramiv(Program, GLES30.GL_LINK_STATUS, linked, 0);
            // On a link failure the method returns before the texture, Load, the clear colour and
            // the version step.
            if (linked[0] == 0) {
                Log.e(TAG,"tmpProgram linked error");
                Log.e(TAG, GLES30.glGetProgramInfoLog(Program));
                GLES30.glDeleteProgram(Program);
                return;
            }

            m_Program=Program;
            // A new program has no mainTex value yet, so the size is reset to force the uniform to
            // be uploaded again.
            lastWidth = -1;
            lastHeight = -1;

            //VAO,VBO,EBO
            GLES30.glGenVertexArrays(1,m_Vaos,0);//GLuint[] arrays, int offset
            GLES30.glGenBuffers(1,m_Vbos,0);//GLuint[] arrays, int offset
            GLES30.glGenBuffers(1,m_Ebos,0);//GLuint[] arrays, int offset

            // The VAO is bound first so that the attribute pointers and the element buffer binding
            // are recorded in it.
            GLES30.glBindVertexArray(m_Vaos[0]);

            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,m_Vbos[0]);
            GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER,m_Vertices.length*BYTES_PER_FLOAT,m_VerticesBuffer,GLES30.GL_STATIC_DRAW);

            GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER,m_Ebos[0]);
            GLES30.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER,m_Indices.length*BYTES_PER_INT,m_IndicesBuffer,GLES30.GL_STATIC_DRAW);

            // Stride is 20 bytes. Position is at offset 0, and the texture coordinate is at offset
            // 12 (3 floats × 4 bytes).
            int stride=BYTES_PER_FLOAT*5;
            GLES30.glVertexAttribPointer(0,3,GLES30.GL_FLOAT,false,stride,0);//index, size, type, normalized, stride, offset
            GLES30.glEnableVertexAttribArray(0);

            GLES30.glVertexAttribPointer(1,2,GLES30.GL_FLOAT,false,stride,3*BYTES_PER_FLOAT);//index, size, type, normalized, stride, offset
            GLES30.glEnableVertexAttribArray(1);


            // Unbinding the array buffer is harmless because the attribute pointers already
            // captured it. The element buffer stays recorded in the VAO.
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER,0);
            GLES30.glBindVertexArray(0);

            //Texture

            // A texture is generated on every surface creation, since a newly created context holds
            // none of the earlier objects.
            if(m_Player.GetHardwareDecode())
            {
                // External OES texture for hardware decode, with nearest minification, linear
                // magnification and edge clamping on both axes.
                GLES30.glGenTextures(1,m_TextureObjIds,0);
                GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,m_TextureObjIds[0]);
                GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
                GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
                GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
                GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
                        GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            }else{
                GLES30.glGenTextures(1,m_TextureObjIds,0);
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D,m_TextureObjIds[0]);
                GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_NEAREST);
                GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_LINEAR);
                GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
                GLES30.glTexParameteri(GLES30.GL_TEXTURE_2D,
                        GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
            }


            // The player receives the texture id before Load, so it has a target to write frames
            // into.
            m_Player.SetSurfaceTextureID(m_TextureObjIds[0]);
            m_Player.Load();
        }


        //Clear background color
        GLES30.glClearColor(1.0f,1.0f,1.0f,0.0f);

        if (m_Player != null) {
            try {
                if (m_GetVersion) {
                    // glGetString needs the current context, so it runs here on the GL thread.
                    // Releasing the semaphore lets a thread waiting for glVersion continue.
                    m_Player.glVersion= GLES30.glGetString(GL10.GL_VERSION);
                    Log.i("zhulikang", "glVersion by GLES30:" + m_Player.glVersion);
                    if (m_Player.m_glVersionSemaphore!=null)
                        m_Player.m_glVersionSemaphore.release();
                }
            } catch (Exception e) {
                Log.e("zhulikang", e.getMessage());
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Saved so that onDrawFrame can size and perform the pixel readback.
        screenWidth = width;
        screenHeight = height;
        GLES30.glViewport(0, 0, width, height);
    }



    @Override
    public void onDrawFrame(GL10 gl10) {
        /*
            更新帧
         */

        {
            // Sleeps so that each frame spans at least 33 ms. If the last frame took 10 ms, it
            // sleeps 23 ms. On the first call t1 is 0, so dt is huge and no sleep occurs.
            t2 = System.currentTimeMillis();
            dt = t2 - t1;
            sleepTime = peroid - dt;
            if(sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                }
            }
            t1 = System.currentTimeMillis();
        }

        // The texture is refreshed only while playing. The uniform is set only when the video size
        // changes, because the program keeps its last value.
        if(m_Player != null && m_Player.IsPlaying())
        {
            m_Player.UpdateVideoTexture();
            if(lastWidth!=m_Player.GetVideoWidth()|| lastHeight!=m_Player.GetVideoHeight()) {
                Log.i("cyw", "onDrawFrame:" + Thread.currentThread().getName());
                lastWidth = m_Player.GetVideoWidth();
                lastHeight = m_Player.GetVideoHeight();
                // Read as scale x, scale y, offset x, offset y, which become mainTex.
                float[] scaleAndOffset = m_Player.GetScaleAndOffset();
                {
                    GLES30.glUseProgram(m_Program);
                    int mainTex = GLES30.glGetUniformLocation(m_Program, "mainTex");
                    GLES30.glUniform4f(mainTex, scaleAndOffset[0], scaleAndOffset[1], scaleAndOffset[2], scaleAndOffset[3]);
                }
            }
        }
        /*
            清屏和绘制
         */

        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);


        if(m_Player != null)
        {
            // The bind target must match the sampler type of the program linked in
            // onSurfaceCreated.
            if(m_Player.GetHardwareDecode())
                GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,m_TextureObjIds[0]);
            else
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D,m_TextureObjIds[0]);
            GLES30.glUseProgram(m_Program);

            GLES30.glBindVertexArray(m_Vaos[0]);
            // Draws 6 indices starting at offset 0 of the element buffer recorded in the VAO.
            GLES30.glDrawElements(GLES30.GL_TRIANGLES,6,GLES30.GL_UNSIGNED_INT,0);

            if(m_VideoUpdate != null) {
                // Four bytes per RGBA pixel, so 1080×1920 needs 8,294,400 bytes. The buffer is
                // only reallocated when it is too small.
                int size = screenWidth * screenHeight * 4;
                // Reallocate when the surface has grown since the last read
                if(m_CurImage == null || m_CurImage.capacity() < size)
                    m_CurImage = ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN);
                m_CurImage.position(0);
                // Reads the framebuffer starting at its bottom-left corner. The same buffer is
                // overwritten on every later frame.
                GLES30.glReadPixels(0, 0, screenWidth, screenHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, m_CurImage);
                m_VideoUpdate.OnVideoUpdate(m_CurImage, screenWidth, screenHeight);
            }
        }
    }


    /**
     * Nulls the player so later frames skip drawing. DestroyAllResFinish runs only after the GL
     * objects are deleted.
     */
    public void Destory(){
        Log.i("cyw","Destory:"+Thread.currentThread().getName());
        if(m_Player != null) {
            m_Player.Stop();
            m_Player = null;
        }
        GLES30.glDeleteVertexArrays(1, m_Vaos, 0);
        GLES30.glDeleteBuffers(1, m_Vbos, 0);
        GLES30.glDeleteBuffers(1, m_Ebos, 0);
        GLES30.glDeleteTextures(1,m_TextureObjIds,0);
        GLES30.glDeleteProgram(m_Program);

        m_VideoFrameUtils.DestroyAllResFinish();
    }

    /**
     * Returns the compiled shader id, or 0 when creation or compilation fails, logging the info
     * log on a compile failure.
     */
    private int LoadShader(int type, String shaderSrc) {
        int shader;
        shader=GLES30.glCreateShader(type);
        if (shader==0)
            return 0;
        GLES30.glShaderSource(shader,shaderSrc);
        GLES30.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG,GLES30.glGetShaderInfoLog(shader));
            GLES30.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
