/*
 * Keeps the encoder's bitrate close to its target by adding up how far each encoded frame's size
 * is from the per-frame byte budget, then scaling the bitrate it hands back. setTargets clears
 * that running total and the counters whenever the target moves by 5% or more. reportEncodedFrame
 * adds each frame's size and, once a window of adjustmentSecond seconds or frames has passed,
 * turns the total into an integer exponent. getAdjustedBitrateBps raises basicScale to
 * exponent/adjustment_steps and clamps the result to the min and max scale. The setters change
 * these settings without any reset.
 */
package com.netease.lava.webrtc.bitrate;

import com.netease.lava.webrtc.Logging;

public class DynamicBitrateAdjuster extends BaseBitrateAdjuster {
    private static final String TAG = "DynamicBitrateAdjuster";
    private int adjustmentSecond = 3;

    private double basicScale = 2.0;

    private int adjustment_steps = 40;

    private final double BITS_PER_BYTE = 8;

    private double deviationBytes;
    private int bitrateAdjustmentScaleExp;
    private double timeSinceLastAdjustmentMs;
    /**
     * Bounds applied to the final scale; they also set the deviation thresholds in
     * reportEncodedFrame.
     */
    private double maxAdjustmentScale = 1.15;
    private double minAdjustmentScale = 0.8;

    private double targetScale = 1.0;
    private int count;

    public DynamicBitrateAdjuster() {

    }

    @Override
    public void setTargets(int targetBitrateBps, int targetFps) {
        if (targetBitrateBps <= 0 || targetFps <= 0) {
            return;
        }
        // Absolute change against the stored target; the first call, with a stored target of 0,
        // always passes the 5% check.
        int delta = targetBitrateBps - this.targetBitrateBps;
        if (delta <= 0) delta = -delta;

        // Ignore changes of less than 5% of the current target
        if (this.targetBitrateBps != 0 && (1.0 * delta / this.targetBitrateBps) < 0.05) {
            return;
        }

        deviationBytes = 0;
        timeSinceLastAdjustmentMs = 0;
        bitrateAdjustmentScaleExp = 0;
        count = 0;
        super.setTargets(targetBitrateBps, targetFps);
    }

    @Override
    public void reportEncodedFrame(int size) {
        if (targetFps <= 0 || size <= 0) {
            return;
        }
        // Per-frame byte budget: 800000 bps at 25 fps gives 800000/8/25 = 4000 bytes.
        double expectedBytesPerFrame = targetBitrateBps / BITS_PER_BYTE / targetFps;
        deviationBytes += size - expectedBytesPerFrame;
        timeSinceLastAdjustmentMs += 1000.0 / targetFps;
        count++;

        double tmp_maxRateByByteSps = targetBitrateBps / 8.0;
        // Caps the running deviation at ±adjustmentSecond seconds of target bytes, which is
        // 3*100000 = 300000 at 800 kbps.
        deviationBytes = Math.min(deviationBytes, adjustmentSecond * tmp_maxRateByByteSps);
        deviationBytes = Math.max(deviationBytes, -adjustmentSecond * tmp_maxRateByByteSps);

        if (adjustmentSecond <= 0) return;
        // Stays inside the window until more than adjustmentSecond*1000 ms of frame time has
        // passed or count reaches fps*seconds, so at 25 fps this is 75 frames.
        if (timeSinceLastAdjustmentMs <= adjustmentSecond * 1000 && count < targetFps * adjustmentSecond) {
            return;
        }

        // Thresholds in bytes for the window: 75*4000*0.15 = 45000 for overshoot and 75*4000*0.2 =
        // 60000 for undershoot.
        double min_deviation_threshold_bytes = count * expectedBytesPerFrame * (maxAdjustmentScale - 1.0);
        double max_deviation_threshold_bytes = count * expectedBytesPerFrame * (1.0 - minAdjustmentScale);

        if (deviationBytes > min_deviation_threshold_bytes) {
            // Rounded multiples of the threshold, e.g. 100000/45000 + 0.5 becomes 2 steps, so the
            // exponent goes down by 2.
            int steps = (int) (deviationBytes / min_deviation_threshold_bytes + 0.5);
            bitrateAdjustmentScaleExp -= steps;
            bitrateAdjustmentScaleExp = Math.max(bitrateAdjustmentScaleExp, -adjustment_steps);
            // Keeps one threshold's worth of deviation rather than zero, so the next window starts
            // already leaning the same way.
            deviationBytes = min_deviation_threshold_bytes;
        } else if (deviationBytes < -max_deviation_threshold_bytes) {
            int steps = (int) (-deviationBytes / max_deviation_threshold_bytes + 0.5);
            bitrateAdjustmentScaleExp += steps;
            bitrateAdjustmentScaleExp = Math.min(bitrateAdjustmentScaleExp, adjustment_steps);
            deviationBytes = -max_deviation_threshold_bytes;
        }

        timeSinceLastAdjustmentMs = 0;
        count = 0;
    }

    public double getBitrateAdjustmentScale() {
        // The exponent stays within ±adjustment_steps, so with the defaults this ranges over
        // 2^-1..2^1; an exponent of -2 gives 2^(-2/40) ≈ 0.966.
        return Math.pow(basicScale, (double) bitrateAdjustmentScaleExp / adjustment_steps);
    }

    @Override
    public int getAdjustedBitrateBps() {
        double scale = getBitrateAdjustmentScale();

        if (scale > maxAdjustmentScale)
            scale = maxAdjustmentScale;
        else if (scale < minAdjustmentScale)
            scale = minAdjustmentScale;

        if (scale != targetScale) {
            Logging.d(TAG, "getAdjustedBitrateBps: change scale from " + targetScale + " to: " + scale + ", bitrateAdjustmentScaleExp: " + bitrateAdjustmentScaleExp);
            targetScale = scale;
        }

        // The cast truncates toward zero, so the result can be up to 1 bps below the exact
        // product.
        return (int) (targetBitrateBps * targetScale);
    }

    public void setMaxAdjustmentScale(double maxAdjustmentScale) {
        Logging.d(TAG, "setMaxAdjustmentScale: " + maxAdjustmentScale);
        this.maxAdjustmentScale = maxAdjustmentScale;
    }

    /**
     * Sets both the divisor of the exponent and the limit on its size.
     */
    public void setMinAdjustmentSteps(int steps) {
        Logging.d(TAG, "setMinAdjustmentSteps: " + steps);
        this.adjustment_steps = steps;
    }

    public void setBasicScale(double scale) {
        Logging.d(TAG, "setBasicScale: " + scale);
        this.basicScale = scale;
    }

    public void setAdjustmentSecond(int seconds) {
        Logging.d(TAG, "setAdjustmentSecond: " + seconds);
        this.adjustmentSecond = seconds;
    }
}
