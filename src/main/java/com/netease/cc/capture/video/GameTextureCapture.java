/*
 * Renders a GL texture whose id comes from the RecordConfig through a GameFrameRenderer with an
 * identity transform on every drawFrame. setup must run before drawFrame because it creates the
 * renderer. start only checks that a texture id was supplied and throws CaptureException -304 when
 * it is -1; stop does nothing.
 */
package com.netease.cc.capture.video;

import android.os.Handler;

import com.netease.cc.RecordConfig;
import com.netease.cc.exception.CaptureException;
import com.netease.cc.utils.CaptureLog;
import com.netease.cc.utils.gl.FrameRenderer;
import com.netease.cc.utils.gl.GameFrameRenderer;
import com.netease.cc.utils.gl.GlConfig;

import lombok.SneakyThrows;

public class GameTextureCapture implements VideoCapture {

    private float[] identityMatrix = new float[]{
            1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    private RecordConfig config = null;
    private FrameRenderer renderer = null;
    private int textureId = -1;

    public GameTextureCapture(RecordConfig recordConfig){
        config = recordConfig;
        textureId = recordConfig.getTextureId();
        Object[] argv = config.getAudioFormat();
        // The first three entries of getAudioFormat() are cast to int, so a shorter array or a
        // non-Integer entry throws here.
        GlConfig.configure((int)(argv[0]), (int)(argv[1]), (int)(argv[2]));
    }

    @Override
    public int setup(Handler tickerHandler, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        renderer = new GameFrameRenderer(sourceWidth,sourceHeight,targetWidth,targetHeight);
        return 0;
    }

    @Override
    @SneakyThrows
    public int start() {
        if(textureId == -1){
            throw new CaptureException(-304);
        }
        CaptureLog.i("GameTexture","GameTextureCapture Start OK");
        return 0;
    }

    @Override
    public int drawFrame() {
        renderer.draw(textureId,identityMatrix);
        return 0;
    }

    @Override
    public int stop() {
        return 0;
    }
}
