/*
 * Draws a texture over the viewport as a quad of two triangles. The constructor builds all fixed
 * state: the shader program, the corner positions, texture coordinates rotated and flipped by
 * GlConfig's values at that moment, and the viewport. draw only binds that state to the given
 * texture and matrix. The GL context must be current on the calling thread for the constructor and
 * every draw.
 */
package com.netease.cc.utils.gl;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws a 2D texture of srcWidth x srcHeight over a dstWidth x dstHeight surface, placed as
 * GlConfig says when the renderer is made.
 */
public class GameFrameRenderer implements FrameRenderer {
    private static final String VERTEX = "attribute vec4 aPosition;\nattribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = aPosition;\n  vTexCoord = (uTexMatrix * aTexCoord).xy;\n}\n";
    private static final String FRAGMENT = "precision mediump float;\nvarying vec2 vTexCoord;\nuniform %s uTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(uTexture, vTexCoord);\n}\n";
    /** The corners in turning order: bottom left, bottom right, top right, top left. */
    private static final float[] CORNERS = {0, 0, 1, 0, 1, 1, 0, 1};

    private final int target;
    private final int program;
    private final FloatBuffer positions;
    private final FloatBuffer texCoords;
    private final int[] viewport;

    public GameFrameRenderer(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        this(srcWidth, srcHeight, dstWidth, dstHeight, false, GLES20.GL_TEXTURE_2D, "", "sampler2D");
    }

    /** With fit the source keeps its shape, centred; else it fills the surface. */
    protected GameFrameRenderer(int srcWidth, int srcHeight, int dstWidth, int dstHeight, boolean fit, int target,
                                String extension, String sampler) {
        this.target = target;
        // The extension line comes before the rest, because a GLSL #extension directive must
        // precede the shader's code.
        program = program(VERTEX, extension + String.format(FRAGMENT, sampler));
        float[] position = new float[8];
        float[] texCoord = new float[8];
        for (int i = 0; i < 4; i++) {
            // Maps 0 and 1 to the clip-space edges -1 and 1, so the quad covers the whole
            // viewport.
            position[2 * i] = CORNERS[2 * i] * 2 - 1;
            position[2 * i + 1] = CORNERS[2 * i + 1] * 2 - 1;
            // Rotates by taking each vertex's texture corner from further round the ring. levelz 1
            // gives vertex 0 corner 1. levelz -1 gives (i + 3) % 4, since -1 % 4 is -1 in Java and
            // adding 4 makes it positive.
            int from = (i + GlConfig.levelz % 4 + 4) % 4;
            // A flip mirrors the chosen corner after rotation: with hflip 1, s = 0 becomes 1.
            texCoord[2 * i] = GlConfig.hflip == 1 ? 1 - CORNERS[2 * from] : CORNERS[2 * from];
            texCoord[2 * i + 1] = GlConfig.vflip == 1 ? 1 - CORNERS[2 * from + 1] : CORNERS[2 * from + 1];
        }
        positions = floats(position);
        texCoords = floats(texCoord);
        int width = dstWidth;
        int height = dstHeight;
        if (fit && srcWidth > 0 && srcHeight > 0) {
            // Fit example: a 1080x1920 source on a 720x720 surface scales by min(0.667, 0.375) =
            // 0.375. That gives 405x720, centred at x = (720 - 405) / 2 = 157.
            float scale = Math.min((float) dstWidth / srcWidth, (float) dstHeight / srcHeight);
            width = Math.round(srcWidth * scale);
            height = Math.round(srcHeight * scale);
        }
        // Without fit, or with a zero or negative source size, this is the whole surface at offset
        // 0.
        viewport = new int[]{(dstWidth - width) / 2, (dstHeight - height) / 2, width, height};
    }

    @Override
    public void draw(int textureId, float[] texMatrix) {
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, textureId);
        // The sampler reads texture unit 0, the unit made active just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0);
        // texMatrix is applied in the vertex shader to the already rotated and flipped
        // coordinates, so any transform it carries comes on top of GlConfig's.
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4);
        // Unbinding leaves no texture of this renderer bound for the next GL user on the thread.
        GLES20.glBindTexture(target, 0);
    }

    private static int program(String vertex, String fragment) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vertex));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fragment));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static FloatBuffer floats(float[] values) {
        // Direct memory in native byte order, which GL reads straight from the buffer at draw
        // time.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset so GL reads from the first value.
        buffer.put(values).position(0);
        return buffer;
    }
}
