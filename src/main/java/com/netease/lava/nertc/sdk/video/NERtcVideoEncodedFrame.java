/*
 * Holds one encoded video frame's codec, NAL frame type, resolution, microsecond timestamp and NAL
 * payloads, and checks whether they are usable.
 */
package com.netease.lava.nertc.sdk.video;

/**
 * 自定义编码视频帧
 */
public class NERtcVideoEncodedFrame {

    /**
     * 视频编码格式
     */
    public NERtcVideoCodecType codecType;
    /**
     * 视频流nal帧类型
     */
    public NERtcNalFrameType frameType;
    /**
     * 分辨率(宽)
     */
    public int width;
    /**
     * 分辨率(高)
     */
    public int height;

    /**
     * 时间戳
     */
    public long timestampUs;

    /**
     * nal包长度数组
     */
    public int[] nalLengths;

    /**
     * nal包数据
     */
    public byte[] nalData;

    /**
     * Returns true when the frame is unusable: width or height is not positive, or the codec or
     * frame type is null.
     */
    public boolean invalid(){
        if(width <= 0 || height <= 0){
            return true;
        }

        if(codecType == null){
            return true;
        }

        if(frameType == null){
            return true;
        }

        if(frameType == NERtcNalFrameType.NAL_FRAME_TYPE_IDR
                || frameType == NERtcNalFrameType.NAL_FRAME_TYPE_I
                || frameType == NERtcNalFrameType.NAL_FRAME_TYPE_P){
            if(nalLengths == null || nalData == null){
                return true;
            }
            int size = 0;
            for (int len: nalLengths ){
                size += len;
            }
            if(size > nalData.length){
                return true;
            }
        }
        return false;
    }
}
