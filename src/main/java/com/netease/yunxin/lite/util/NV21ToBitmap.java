/*
 * Converts NV21 frames to ARGB_8888 bitmaps with the RenderScript YUV-to-RGB intrinsic, optionally
 * rotated. One RenderScript context and intrinsic are created lazily on the UI thread and shared
 * by all calls until release tears the context down.
 */
package com.netease.yunxin.lite.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

import com.netease.lava.webrtc.Logging;

/**
 * 快速将nv21转为bitmap工具
 *
 */
public class NV21ToBitmap {

    private static RenderScript rs;
    private static ScriptIntrinsicYuvToRGB yuvToRgbIntrinsic;

    private static void init() {
        if (rs == null) {
            rs = RenderScript.create(ContextUtils.getContext());
            yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs));
        }
    }

    /**
     * 快速将nv21的byte[]的数据转成bitmap，注意该方法不是异步的，内部需要等待主线程init，需要外部代码注意调用的时机不出现死锁。
     * @param date nv21格式的数据
     * @param width 宽度
     * @param height 高度
     * @param rotate 顺时针旋转多少度，如逆时针旋转90度，则传入270
     * @return 返回转换后的bitmap
     */
    public static Bitmap nv21ToBitmap(byte[] date, int width, int height, int rotate) {
        try {
            if (rs == null) {
                ThreadUtils.runOnUiThreadBlocking(NV21ToBitmap::init);
            }
            // The input is a flat byte buffer the size of the frame; for NV21 that is
            // width*height*3/2, so a 640x480 frame gives 460800 bytes.
            Type.Builder yuvType = new Type.Builder(rs, Element.U8(rs)).setX(date.length);
            Allocation in = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT);
            Type.Builder rgbaType = new Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height);
            Allocation out = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT);
            in.copyFrom(date);
            yuvToRgbIntrinsic.setInput(in);
            yuvToRgbIntrinsic.forEach(out);
            Bitmap bmpout = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            out.copyTo(bmpout);
            in.destroy();
            out.destroy();
            Bitmap bitmap = bmpout;
            if (rotate != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate(rotate);
                // Rotation uses the whole frame, so for 90 or 270 degrees the result swaps its
                // dimensions, e.g. 640x480 becomes 480x640.
                bitmap = Bitmap.createBitmap(bmpout, 0, 0, width, height, matrix, false);
            }
            return bitmap;
        } catch (Exception e) {
            Logging.e("NV21ToBitmap", "nv21ToBitmap failed: " + e.getMessage());
            return null;
        }
    }

    public static void release() {
        try {
            if (rs != null) {
                // finish waits for queued RenderScript work before destroy; nulling rs makes the
                // next conversion create a new context.
                rs.finish();
                rs.destroy();
                rs = null;
            }
        } catch (Exception e) {
            Logging.e("NV21ToBitmap", "release error: " + e.getMessage());
        }
    }
}
