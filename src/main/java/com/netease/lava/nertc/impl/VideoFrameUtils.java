/*
 * Turns a webrtc VideoFrame into the NERtcVideoFrame the app callbacks take, either as a texture
 * handle or copied out as packed I420 bytes, and after the callback builds the frame passed on
 * again. The caller's NERtcVideoFrame is filled in place and returned, and its width and height
 * must already be set.
 */
package com.netease.lava.nertc.impl;

import com.netease.lava.nertc.sdk.video.NERtcVideoFrame;
import com.netease.lava.webrtc.VideoFrame;
import com.netease.lava.webrtc.YuvHelper;

import java.nio.ByteBuffer;

/** Copies webrtc video frames into the NERtc frames the app sees. */
public class VideoFrameUtils {

    public static NERtcVideoFrame getNeRTCVideoFrame(VideoFrame frame, boolean textureWithI420, NERtcVideoFrame out) {
        return getNeRTCVideoFrame(frame, textureWithI420, out, null);
    }

    /**
     * An I420 buffer (or a texture buffer when textureWithI420 is set) is copied into out.data as
     * packed I420; a texture buffer otherwise hands on its texture. Null when the frame has no
     * buffer or the texture cannot be read.
     */
    public static NERtcVideoFrame getNeRTCVideoFrame(VideoFrame frame, boolean textureWithI420, NERtcVideoFrame out, ByteBuffer direct) {
        VideoFrame.Buffer buffer = frame.getBuffer();
        if (buffer == null) {
            return null;
        }
        // Only a texture buffer without textureWithI420 skips the copy; every other buffer goes
        // through toI420.
        if (buffer instanceof VideoFrame.TextureBuffer && !textureWithI420) {
            VideoFrame.TextureBuffer texture = (VideoFrame.TextureBuffer) buffer;
            // Any texture type other than RGB is reported as OES.
            out.format = texture.getType() == VideoFrame.TextureBuffer.Type.RGB ? NERtcVideoFrame.Format.TEXTURE_RGB : NERtcVideoFrame.Format.TEXTURE_OES;
            out.textureId = texture.getTextureId();
            return out;
        }
        VideoFrame.I420Buffer i420 = buffer.toI420();
        if (i420 == null) {
            return null;
        }
        // The size comes from out's width and height, not from the buffer: the Y plane plus two
        // quarter-size chroma planes. For example, 640x480 gives 307200 + 2 × 76800 = 460800
        // bytes.
        int size = out.width * out.height * 3 / 2;
        // A buffer the caller passes in is reused when it is large enough; otherwise a new direct
        // buffer is allocated for this call only.
        if (direct == null || direct.capacity() < size) {
            direct = ByteBuffer.allocateDirect(size);
        }
        // out.data is reused across frames and grown only when it is too small, so it can be
        // longer than this frame's size.
        if (out.data == null || out.data.length < size) {
            out.data = new byte[size];
        }
        // The position is reset before the copy writes and again before the read, so both start at
        // byte 0.
        direct.position(0);
        YuvHelper.I420Copy(i420.getDataY(), i420.getStrideY(), i420.getDataU(), i420.getStrideU(),
                i420.getDataV(), i420.getStrideV(), direct, out.width, out.height);
        direct.position(0);
        direct.get(out.data, 0, size);
        out.format = NERtcVideoFrame.Format.I420;
        // Releases the I420 buffer that toI420 gave, after its bytes have been copied out.
        i420.release();
        return out;
    }

    /**
     * The frame to hand on after the app's callback: the app draws into the same buffer, so the
     * capture's buffer goes on with the rotation the app left.
     */
    public static VideoFrame getWebRtcVideoFrame(NERtcVideoFrame rtcFrame, VideoFrame frame) {
        // The frame keeps the capture's timestamp, so only the rotation can change.
        return new VideoFrame(frame.getBuffer(), rtcFrame.rotation, frame.getTimestampNs());
    }
}
