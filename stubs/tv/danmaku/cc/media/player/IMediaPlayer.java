package tv.danmaku.cc.media.player;

import java.nio.ByteBuffer;
import java.util.List;

/** Stand-in for the CC ijkplayer's player interface: the listeners its callers hand in. */
public interface IMediaPlayer {
    interface onReportStatics {
        void reportHttpStatics(String url);
    }

    interface onGetVbrListListener {
        void setVbrList(List<String> list, String current);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnRawDecodeListener {
        void onRawImageAvailable(ByteBuffer yBuffer, int yStride, ByteBuffer uBuffer, int uStride,
                                 ByteBuffer vBuffer, int vStride, int width, int height, int pixelFormat, int angle);
    }
}
