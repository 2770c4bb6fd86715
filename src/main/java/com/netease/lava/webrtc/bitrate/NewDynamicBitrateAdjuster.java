/*
 * Wraps a native bitrate adjuster that is held by a long handle. Each call takes one lock, so the
 * handle is never used while another thread replaces or frees it. init creates the native instance
 * and frees any earlier one first. setTargets, reportEncodedFrame and reportQP pass their data on
 * only while the handle is non-zero, so anything reported before init or after release is dropped.
 * getAdjustedBitrateBps uses the base class's value when there is no handle or the native result
 * is not positive.
 */
package com.netease.lava.webrtc.bitrate;

import com.netease.lava.webrtc.Logging;

public class NewDynamicBitrateAdjuster extends BaseBitrateAdjuster {
    private static final String TAG = "NewDynamicBitrateAdjuster";

    private float min_adjusted_bitrate_pct;
    private float max_adjusted_bitrate_pct;
    private boolean enable_dynamic_adjust_max_bitrate_pct;

    private final Object dynamicBitrateAdjusterLock = new Object();

    private long nativeBitrateAdjusterInstance;

    /**
     * Arguments that are zero or negative keep the defaults of 0.5 and 1.0.
     */
    public NewDynamicBitrateAdjuster(float min_adjusted_bitrate_pct, float max_adjusted_bitrate_pct) {
        this.min_adjusted_bitrate_pct = 0.5f;
        this.max_adjusted_bitrate_pct = 1.0f;
        this.enable_dynamic_adjust_max_bitrate_pct = true;
        if (min_adjusted_bitrate_pct > 0)
            this.min_adjusted_bitrate_pct = min_adjusted_bitrate_pct;
        if (max_adjusted_bitrate_pct > 0) {
            this.max_adjusted_bitrate_pct = max_adjusted_bitrate_pct;
            // 用户明确指定最大码率系数时，不进行动态调整
            this.enable_dynamic_adjust_max_bitrate_pct = false;
        }
        this.nativeBitrateAdjusterInstance = 0;
    }

    @Override
    public void init(int startBitrateBps, int maxBitrateBps) {
        Logging.d(TAG, "init()");
        synchronized (dynamicBitrateAdjusterLock) {
            // Frees the old native instance first, so calling init again does not leak the earlier
            // one.
            if (nativeBitrateAdjusterInstance != 0) {
                nativeRelease(nativeBitrateAdjusterInstance);
                nativeBitrateAdjusterInstance = 0;
            }
            nativeBitrateAdjusterInstance = nativeInit(min_adjusted_bitrate_pct, max_adjusted_bitrate_pct, enable_dynamic_adjust_max_bitrate_pct, startBitrateBps, maxBitrateBps);
        }
    }

    @Override
    public void setTargets(int targetBitrateBps, int targetFps) {
        synchronized (dynamicBitrateAdjusterLock) {
            if (nativeBitrateAdjusterInstance != 0) {
                // Only the bitrate goes to the native side; the frame rate is stored only through
                // the base class.
                nativeSetTargetBitrateBps(nativeBitrateAdjusterInstance, targetBitrateBps);
            }
            // Runs even when there is no handle, so the fallback path in getAdjustedBitrateBps
            // still uses the latest targets.
            super.setTargets(targetBitrateBps, targetFps);
        }
    }

    @Override
    public void reportEncodedFrame(int size) {
        synchronized (dynamicBitrateAdjusterLock) {
            if (nativeBitrateAdjusterInstance != 0) {
                nativeReportEncodedFrame(nativeBitrateAdjusterInstance, size);
            }
        }
    }

    @Override
    public void reportQP(int qp) {
        synchronized (dynamicBitrateAdjusterLock) {
            if (nativeBitrateAdjusterInstance != 0) {
                nativeReportQP(nativeBitrateAdjusterInstance, qp);
            }
        }
    }

    @Override
    public int getAdjustedBitrateBps() {
        synchronized (dynamicBitrateAdjusterLock) {
            if (nativeBitrateAdjusterInstance != 0) {
                int adjusted_bitrate_bps = nativeGetAdjustedBitrateBps(nativeBitrateAdjusterInstance);
                // A native result of zero or less is treated as having no value, and the base
                // class answers instead.
                if (adjusted_bitrate_bps <= 0) {
                    return super.getAdjustedBitrateBps();
                }
                return adjusted_bitrate_bps;
            } else {
                return super.getAdjustedBitrateBps();
            }
        }
    }

    @Override
    public void release() {
        Logging.d(TAG, "release()");
        synchronized (dynamicBitrateAdjusterLock) {
            if (nativeBitrateAdjusterInstance != 0) {
                nativeRelease(nativeBitrateAdjusterInstance);
                // Zeroing the handle makes every later call a no-op and makes a second release
                // harmless.
                nativeBitrateAdjusterInstance = 0;
            }
        }
    }

    private static native long nativeInit(float min_adjusted_bitrate_pct, float max_adjusted_bitrate_pct, boolean enable_dynamic_adjust_max_bitrate_pct, int start_bitrate, int max_bitrate);
    private static native void nativeSetTargetBitrateBps(long nativeBitrateAdjusterInstance,
                                               int bitrateBps);
    private static native void nativeReportEncodedFrame(long nativeBitrateAdjusterInstance,
                                          int size);
    private static native void nativeReportQP(long nativeBitrateAdjusterInstance, int qp);
    private static native int nativeGetAdjustedBitrateBps(long nativeBitrateAdjusterInstance);
    private static native void nativeRelease(long nativeBitrateAdjusterInstance);

}
