/*
 * Reports whether the device has a usable hardware H.264 or H.265 encoder or decoder. The H.264
 * checks first reject device models listed by exact Build.MODEL match, and all four checks then
 * call findCodecForType. That method loads the codec list through getCodecInfos and keeps only
 * encoders or only decoders. It accepts the first codec that advertises the type's MIME type and
 * whose name starts with a listed vendor prefix. isSocSupportedCompat is a separate policy check
 * for decoding in sip mode.
 */
package com.netease.yunxin.lite.video;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.netease.lava.webrtc.Logging;
import com.netease.lava.webrtc.device.AndroidDeviceInfo;

import java.util.Arrays;

public class VideoHwHelper {
    private static final String TAG = "VideoHwHelper";
    /**
     * Models are matched exactly against Build.MODEL; a match makes hasH264HwEncoder return false
     * without querying any codecs.
     */
    private static final String[] H264_HW_ENCODE_BLACKLIST = new String[]{
    "SAMSUNG-SGH-I337",
    "Nexus 7",
    "Nexus 4",
    "P6-C00",
    "HM 2A",
    "XT105",
    "XT109",
    "XT1060",
    "vivo Y67A",
    "PAFM00",
    "PACM00",
    "PBAM00"
    };
    /**
     * Contains every model in the encoder list plus extra models on which H.264 hardware decoding
     * is refused.
     */
    private static final String[] H264_HW_DECODE_BLACKLIST = new String[]{
    "SAMSUNG-SGH-I337",
    "Nexus 7",
    "Nexus 4",
    "P6-C00",
    "HM 2A",
    "XT105",
    "XT109",
    "XT1060",
    "vivo Y67A",
    "PAFM00",
    "PACM00",
    "COL-AL10",
    "OPPO R9m",
    "PAR-AL00",
    "MHA-AL00",
    "PBAM00",
    "LYA-AL00",
    };


    /**
     * Codec name prefixes that count as hardware; isHardwareSupported uses this one list for both
     * H.264 and H.265.
     */
    private static final String[] supportedH264HwCodecPrefixes = new String[]{"OMX.qcom.",
                                                                              "OMX.Exynos.",
                                                                              "OMX.MTK.",
                                                                              "OMX.IMG.TOPAZ.",
                                                                              "OMX.hisi.",
                                                                              "OMX.k3.",
                                                                              "OMX.amlogic.",
                                                                              "OMX.rk.",
                                                                              "OMX.MS."};

    public static boolean hasH264HwEncoder() {
        if (Arrays.asList(H264_HW_ENCODE_BLACKLIST).contains(Build.MODEL)) {
            return false;
        }
        return findCodecForType(VideoHwCodecType.H264, true);
    }

    /**
     * No model list applies to H.265, for encoding or decoding.
     */
    public static boolean hasH265HwEncoder() {
        return findCodecForType(VideoHwCodecType.H265, true);
    }

    public static boolean hasH264HwDecoder() {
        if (Arrays.asList(H264_HW_DECODE_BLACKLIST).contains(Build.MODEL)) {
            return false;
        }
        return findCodecForType(VideoHwCodecType.H264, false);
    }

    public static boolean hasH265HwDecoder() {
        return findCodecForType(VideoHwCodecType.H265, false);
    }

    private static boolean findCodecForType(VideoHwCodecType type, boolean isEncoder) {
        // Below API 19, every check reports that no hardware codec exists.
        if (Build.VERSION.SDK_INT < 19) {
            return false;
        }

        MediaCodecInfo[] codecInfos = getCodecInfos();
        if (codecInfos == null) {
            Logging.i(TAG, "Cannot retrieve codec info.");
            return false;
        }

        for (MediaCodecInfo info : codecInfos) {
            if (info == null) {
                continue;
            }

            // Together with the next check, this keeps only encoders when isEncoder is true and
            // only decoders otherwise.
            if (isEncoder && !isEncoder(info)) {
                continue;
            }

            if ((!isEncoder && isEncoder(info))) {
                continue;
            }

            // Returns on the first match, so later codecs are not examined. A codec that supports
            // the MIME type but has an unlisted name prefix is skipped.
            for (String codecType : info.getSupportedTypes()) {
                if (type.mimeType().equals(codecType)) {
                    if (isHardwareSupported(info, type)) {
                        Logging.i(TAG,
                                "Found available " + (isEncoder ? "encoder" : "decoder") + ": "
                                        + info.getName());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isEncoder(MediaCodecInfo codecInfo) {
        return codecInfo != null && codecInfo.isEncoder();
    }

    private static MediaCodecInfo[] getCodecInfos() {
        // The MediaCodecList instance API is used only above API 21; API 21 and below fall back to
        // indexed access.
        if (Build.VERSION.SDK_INT > 21) {
            MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            return list.getCodecInfos();
        }
        MediaCodecInfo[] mediaCodecInfos = new MediaCodecInfo[MediaCodecList.getCodecCount()];
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            try {
                // A codec whose lookup throws leaves a null slot, which findCodecForType skips.
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                mediaCodecInfos[i] = info;
            } catch (Exception e) {
            }
        }
        return mediaCodecInfos;
    }

    /**
     * Checks whether the codec is a known hardware codec for the given type, by its name prefix.
     *
     * @param info codec info to check
     * @param type codec type
     * @return true if supported, false otherwise
     */
    private static boolean isHardwareSupported(MediaCodecInfo info, VideoHwCodecType type) {
        String codecName = info.getName();
        // H265 falls through to the H264 case, so both types share the prefix test; any other type
        // returns false.
        switch (type) {
            case H265:
            case H264:
                for (String prefix : supportedH264HwCodecPrefixes) {
                    if (codecName.startsWith(prefix)) {
                        return true;
                    }
                }
                return false;
        }

        return false;
    }

    public static boolean isSocSupportedCompat(boolean sipMode, boolean encode) {
        // Only a decode request in sip mode can be refused; every encode request and every non-sip
        // request returns true.
        if (!encode && sipMode) {
            if (!AndroidDeviceInfo.isHardWareVendorQualcomm()) {
                // In 1V1 mode hardware decoding is only used on Qualcomm SoCs.
                Logging.i(TAG, "1V1 mode only Qcom Soc support HW Decode!");
                return false;
            }
        }
        return true;
    }
}
