/*
 * Draws the player's video texture on a quad filling the GL surface and can hand each drawn frame
 * to a callback. onSurfaceCreated builds the program and quad buffers, and builds the texture
 * once, with its type following the player's hardware-decode flag. It then passes the texture id
 * to the player and calls Load. onDrawFrame refreshes the texture while playing, resets the
 * mainTex scale and offset when the video size changes, then draws. Destory stops the player,
 * frees the GL objects and asks VideoFrameUtils to remove the view.
 */
package com.netease.Player;

import android.opengl.GLES10;
import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.netease.l10.cc.CCWrapperBackGround;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRender  implements GLSurfaceView.Renderer {
    /**
     * Receives the RGBA pixels of a drawn frame plus the surface width and height they cover.
     */
    public interface OnVideoUpdate{
        void OnVideoUpdate(ByteBuffer cImage,int width,int height);
    }
    private CCWrapperBackGround m_Player;
    private VideoFrameUtils m_VideoFrameUtils;

    private static String TAG = "opengl-demos";
    private static int BYTES_PER_FLOAT = 4 ;
    private static int BYTES_PER_INT = 4 ;
    private int m_Program;
    /**
     * Four vertices of five floats each: x, y, z then u, v. They span clip space -1..1 and v is
     * flipped so the top edge samples v = 0, e.g. vertex (-1, 1) maps to uv (0, 0).
     */
    private float[] m_Vertices = new float[]{
            1f, 1f, 0f, 1f, 0f,
            1f, -1f, 0f, 1f, 1f,
            -1f, -1f, 0f, 0f, 1f,
            -1f, 1f, 0f, 0f, 0f
    };

    /**
     * Two triangles sharing vertex 1 (bottom-right) and vertex 3 (top-left); the six indices match
     * the count given to glDrawElements.
     */
    private int[] m_Indices = {
            0, 1, 3,
            1, 2, 3
    };

    private int[] m_Vaos = new int[1] ;
    private int[] m_Vbos = new int[1] ;
    private int[] m_Ebos = new int[1] ;
    private FloatBuffer m_VerticesBuffer ;
    private IntBuffer m_IndicesBuffer;
    /**
     * Zero means no texture yet; once set, the id is kept and reused by later onSurfaceCreated
     * calls.
     */
    private int[] m_TextureObjIds=new int[1];
    private int lastWidth = -1;
    private int lastHeight = -1;
    public OnVideoUpdate m_VideoUpdate;
    private ByteBuffer m_CurImage;
    private boolean m_GetVersion=true;
    /**
     * GL reads vertex and index data from direct native-order buffers, so the arrays are copied
     * into them. position(0) rewinds each buffer after put so glBufferData starts at the first
     * element. The sizes are 20 × 4 = 80 bytes and 6 × 4 = 24 bytes.
     */
    public VideoRender(boolean getVersion, CCWrapperBackGround player, VideoFrameUtils videoFrameUtils, OnVideoUpdate onVideoUpdate) {
        m_GetVersion = getVersion;
        this.m_VerticesBuffer = ByteBuffer.allocateDirect(m_Vertices.length * BYTES_PER_FLOAT)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        this.m_VerticesBuffer.put(m_Vertices).position(0);
        this.m_IndicesBuffer = ByteBuffer.allocateDirect(m_Indices.length * BYTES_PER_INT)
                .order(ByteOrder.nativeOrder())
                .asIntBuffer();
        this.m_IndicesBuffer.put(m_Indices).position(0);
        this.m_Player= player;
        this.m_VideoFrameUtils = videoFrameUtils;
        m_VideoUpdate = onVideoUpdate;
    }



    /**
     * mainTex.xy scales and mainTex.zw offsets each texture coordinate. For example, scale (1,
     * 1.25) with offset (0, -0.125) turns v = 0..1 into -0.125..1.125, and the fragment shader
     * paints the parts outside 0..1 black.
     */
    private String m_VertextShaderSource =
            "#version 300 es\n" +
            "layout (location = 0) in vec3 aPos;\n" +
            "layout (location = 1) in vec2 aTexCoord;\n" +
            "uniform vec4 mainTex;\n" +
            "out vec2 TexCoord;\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position =vec4(aPos,1.0);\n" +
            "    TexCoord=mainTex.xy*aTexCoord.xy+mainTex.zw;\n" +
            "}\n";

    /**
     * Samples an external OES texture for hardware-decoded frames. Coordinates at exactly 0 or 1
     * also stay black because the range test is strict.
     */
    private String m_FragmentShaderSource =
            "#version 300 es\n" +
            "#extension GL_OES_EGL_image_external_essl3 : require \n" +
            "precision mediump float;\t\t\t\t\t  \t\n" +
            "out vec4 fragColor;\t \t\t\t \t\t  \t\n" +
            "in  vec2 TexCoord;\t \t\t\t \t\t  \t\n" +
            "uniform  samplerExternalOES texture2;\t    \n" +
            "void main()                                  \n" +
            "{                                            \n" +
            "  fragColor=vec4(0,0,0,1);               \n" +
            "  if(TexCoord.x>0.0&&TexCoord.x<1.0&&TexCoord.y>0.0&&TexCoord.y<1.0)              \n" +
            "  fragColor =texture(texture2,TexCoord);\t    \n" +
            "}                                            \n";

    private String m_SoftFragmentShaderSource =
            "#version 300 es\n" +
            "precision mediump float;\t\t\t\t\t  \t\n" +
            "out vec4 fragColor;\t \t\t\t \t\t  \t\n" +
            "in  vec2 TexCoord;\t \t\t\t \t\t  \t\n" +
            "uniform  sampler2D texture2;\t    \n" +
            "void main()                                  \n" +
            "{                                            \n" +
            "  fragColor=vec4(0,0,0,1);               \n" +
            "  if(TexCoord.x>0.0&&TexCoord.x<1.0&&TexCoord.y>0.0&&TexCoord.y<1.0)              \n" +
            "  fragColor =texture(texture2,TexCoord);\t    \n" +
            "}                                            \n";

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if(m_Player != null)
        {
            int vertexShader=LoadShader(GLES30.GL_VERTEX_SHADER,m_VertextShaderSource);
            String fragmentShaderSource;
            if(m_Player.GetHardwareDecode()){
                fragmentShaderSource=m_FragmentShaderSource;
            }
            else{
                fragmentShaderSource=m_SoftFragmentShaderSource;
            }
            int fragmentShader=LoadShader(GLES30.GL_FRAGMENT_SHADER,fragmentShaderSource);

            // Returning here skips Load and the version report as well.
            int tmpProgram=GLES30.glCreateProgram();
            if(tmpProgram==0){
                return;
            }
            GLES30.glAttachShader(tmpProgram,vertexShader);
            GLES30.glAttachShader(tmpProgram,fragmentShader);
            GLES30.glLinkProgram(tmpProgram);
            // While attached, the shaders are only flagged for deletion, and the linked program
            // keeps working without them.
            GLES30.glDeleteShader(vertexShader);
            GLES30.glDeleteShader(fragmentShader);
            int[] linkStatus = new int[1];
            GLES30.glGetProgramiv(tmpProgram, GLES30.GL_LINK_STATUS, linkStatus, 0 );
            // A failed link returns before the buffers, texture or Load call, and m_Program keeps
            // its previous value.
            if( GLES30.GL_FALSE == linkStatus[0] ){
                Log.e(TAG, "tmpProgram linked error" );
                Log.e(TAG,GLES30.glGetProgramInfoLog(tmpProgram));
                GLES30.glDeleteProgram(tmpProgram);
                return;
            }

            m_Program =tmpProgram;
            // A new program has no uniform set yet, so the next playing frame sets it again.
            lastWidth = -1;
            lastHeight = -1;


            //generate
            GLES30.glGenVertexArrays(1,m_Vaos,0);
            GLES30.glGenBuffers(1,m_Vbos,0);
            GLES30.glGenBuffers(1,m_Ebos,0);
            //vao
            GLES30.glBindVertexArray(m_Vaos[0]);
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, m_Vbos[0]);
            GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, m_Vertices.length * BYTES_PER_FLOAT,m_VerticesBuffer, GLES30.GL_STATIC_DRAW);
            GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, m_Ebos[0]);
            GLES30.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER, m_Indices.length * BYTES_PER_INT,m_IndicesBuffer, GLES30.GL_STATIC_DRAW);
            // The stride is 5 floats = 20 bytes. aPos reads 3 floats at offset 0 and aTexCoord
            // reads 2 floats at offset 12, matching the shader's layout locations.
            GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, BYTES_PER_FLOAT *5, 0);
            GLES30.glEnableVertexAttribArray(0);
            GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false,  BYTES_PER_FLOAT *5, BYTES_PER_FLOAT *3);
            GLES30.glEnableVertexAttribArray(1);
            // The attribute pointers already hold the VBO, so unbinding it is harmless. The
            // element buffer stays bound, because unbinding it while the VAO is bound would clear
            // it from the VAO.
            GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
            GLES30.glBindVertexArray(0);

            // The texture target must match the sampler chosen above: external OES for hardware
            // decode, GL_TEXTURE_2D otherwise.
            if(m_TextureObjIds[0]==0){
                if(m_Player.GetHardwareDecode()){
                    GLES30.glGenTextures(1,m_TextureObjIds,0);
                    //bind texture
                    GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,m_TextureObjIds[0]);
                    //set filter
                    GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES10.GL_TEXTURE_MIN_FILTER,GLES10.GL_NEAREST);
                    // Neither filter uses mipmaps, which external OES textures do not support.
                    GLES30.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES10.GL_TEXTURE_MAG_FILTER,GLES10.GL_LINEAR);
                    //set wrap
                    GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES10.GL_TEXTURE_WRAP_S,GLES10.GL_CLAMP_TO_EDGE);
                    GLES30.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES10.GL_TEXTURE_WRAP_T,GLES10.GL_CLAMP_TO_EDGE);
                }
                else{
                    GLES30.glGenTextures(1,m_TextureObjIds,0);
                    //bind texture
                    GLES30.glBindTexture(GLES10.GL_TEXTURE_2D,m_TextureObjIds[0]);
                    //set filter
                    GLES30.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER,GLES10.GL_NEAREST);
                    GLES30.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER,GLES10.GL_LINEAR);
                    //set wrap
                    GLES30.glTexParameteri(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S,GLES10.GL_CLAMP_TO_EDGE);
                    GLES30.glTexParameteri(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T,GLES10.GL_CLAMP_TO_EDGE);
                }
            }
            m_Player.SetSurfaceTextureID(m_TextureObjIds[0]);
            m_Player.Load();
        }

        // White with zero alpha; glClear fills the surface with it before each quad is drawn.
        GLES30.glClearColor(1.0f,1.0f,1.0f,0.0f);
        if(this.m_Player != null) {
            try {
                // glGetString needs this thread's current context, so the version is read here and
                // stored on the player. Releasing the player's semaphore, when it exists, then
                // signals that the value is stored.
                if(m_GetVersion) {
                    this.m_Player.glVersion = GLES30.glGetString(GLES30.GL_VERSION);
                    Log.i("glinfo", "glVersion by GLES30:" + this.m_Player.glVersion);
                    if(this.m_Player.m_glVersionSemaphore != null)
                        this.m_Player.m_glVersionSemaphore.release();
                }
            }catch (Exception e){
                Log.e("glinfo",e.getMessage());
            }
        }
    }

    /**
     * Surface size from onSurfaceChanged, 0 until it runs; it sets the readback size.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        GLES30.glViewport(0,0,width,height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if(m_Player != null && m_Player.IsPlaying()) {
            m_Player.UpdateVideoTexture();
            // lastWidth starts at -1, so the first playing frame always sets the uniform.
            // glUniform4f applies to the program bound by glUseProgram just before it.
            if(lastWidth != m_Player.GetVideoWidth() || lastHeight != m_Player.GetVideoHeight()){
                lastWidth = m_Player.GetVideoWidth();
                lastHeight = m_Player.GetVideoHeight();
                // The first two values scale and the last two offset the texture coordinate in the
                // vertex shader.
                float[] sAndO = m_Player.GetScaleAndOffset();
                GLES30.glUseProgram(m_Program);
                GLES30.glUniform4f(GLES30.glGetUniformLocation(m_Program,"mainTex"),sAndO[0],sAndO[1],sAndO[2],sAndO[3]);
            }
        }

        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);

        // Drawing runs whenever a player exists, even when it is not playing; once Destory clears
        // m_Player, only the clear remains.
        if(m_Player!=null) {
            if(m_Player.GetHardwareDecode()){
                GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, m_TextureObjIds[0]);
            }
            else{
                GLES30.glBindTexture(GLES10.GL_TEXTURE_2D, m_TextureObjIds[0]);
            }
            GLES30.glUseProgram(m_Program);
            GLES30.glBindVertexArray(m_Vaos[0]);
            GLES30.glDrawElements(GLES30.GL_TRIANGLES,6,GLES30.GL_UNSIGNED_INT,0);
            if(m_VideoUpdate != null) {
                // Four bytes per RGBA pixel, e.g. 1080 × 1920 gives 8,294,400 bytes.
                int sizeInBytes = screenHeight * screenWidth * 4;
                // reallocate when the surface has grown since the last read
                if (m_CurImage == null || m_CurImage.capacity() < sizeInBytes) {
                    m_CurImage = ByteBuffer.allocateDirect(sizeInBytes)
                            .order(ByteOrder.LITTLE_ENDIAN);
                }
                // Rewinding makes the read start at the buffer's beginning. GL rows start at the
                // bottom-left, so the first row in the buffer is the bottom of the image.
                m_CurImage.position(0);
                GLES30.glReadPixels(0, 0, screenWidth, screenHeight, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, m_CurImage);
                // The same buffer goes to the callback every frame and is overwritten by the next
                // read. After the surface shrinks, it can hold more than width × height × 4 bytes.
                m_VideoUpdate.OnVideoUpdate(m_CurImage,screenWidth,screenHeight);
            }
        }
    }

    /**
     * Called on the GL thread through CCPlayerSurfaceView.Destory, so the deletes act on the
     * current context.
     */
    public void Destory()
    {
        Log.i("render","DestroyRender");
        if(m_Player != null) {
            m_Player.Stop();
            m_Player = null;
        }

        GLES30.glDeleteVertexArrays(1,this.m_Vaos,0);
        GLES30.glDeleteBuffers(1,this.m_Vbos,0);
        GLES30.glDeleteBuffers(1,this.m_Ebos,0);
        GLES30.glDeleteTextures(1, this.m_TextureObjIds,0);
        GLES30.glDeleteProgram(this.m_Program);
        // Posts removal of the layout to the UI thread, where VideoFrameUtils also clears its
        // reference.
        this.m_VideoFrameUtils.DestroyAllResFinish();

    }


    /**
     * Returns the compiled shader name, or 0 when creation or compilation fails; a shader that
     * fails to compile is logged and deleted first.
     */
    private int LoadShader(int shaderType,String shaderSrc) {
        int shader;
        int[] compiled=new int[1];
        shader = GLES30.glCreateShader(shaderType);
        if(shader==0){
            return 0;
        }
        GLES30.glShaderSource(shader,shaderSrc);
        GLES30.glCompileShader(shader);
        GLES30.glGetShaderiv(shader,GLES30.GL_COMPILE_STATUS,compiled,0);
        if(compiled[0]==0){
            Log.e(TAG,GLES30.glGetShaderInfoLog(shader));
            GLES30.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
