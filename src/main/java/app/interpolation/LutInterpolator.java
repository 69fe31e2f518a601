/*
 * Maps input to a curve value from a sample table that subclasses supply; the table needs at least
 * two samples.
 */
package app.interpolation;

import android.view.animation.Interpolator;

import math.MathUtils;

/**
 * Interpolates between evenly spaced samples of a curve.
 */
public abstract class LutInterpolator implements Interpolator {

    public final float[] samples;
    public final float stepSize;

    public LutInterpolator(float[] samples) {
        this.samples = samples;
        this.stepSize = 1f / (samples.length - 1);
    }

    @Override
    public final float getInterpolation(float input) {
        if (input >= 1.0f) {
            return 1.0f;
        }
        if (input <= 0f) {
            return 0f;
        }
        // Example with 5 samples (step 0.25) and input 0.6: position 2, quantized 0.5, weight 0.4,
        // so the result blends samples[2] and samples[3]. The min keeps position+1 inside the
        // table.
        int position = Math.min((int) (input * (samples.length - 1)), samples.length - 2);
        float quantized = position * stepSize;
        float difference = (input - quantized);
        float weight = difference / stepSize;
        return MathUtils.interpolate(samples[position + 1], samples[position], weight, samples[position]);
    }
}
