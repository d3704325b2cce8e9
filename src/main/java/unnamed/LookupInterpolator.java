/*
 * Interpolator over an evenly spaced table: values[i] sits at input i/(length-1), and inputs
 * between two points blend those neighbours.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {
    public final float step;
    public final float[] values;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // At least two values are needed for step and the start index to be valid.
        this.step = 1.0F / (values.length - 1);
    }

    @Override
    public float getInterpolation(float value) {
        if (value >= 1.0F) {
            return 1.0F;
        } else if (value <= 0.0F) {
            return 0.0F;
        }
        // With five values, step is 0.25; input 0.6 gives start min(2, 3) = 2 and fraction 0.4
        // between values[2] and values[3]. The min keeps start + 1 in range.
        int lastIndex = this.values.length - 1;
        int start = Math.min((int) (lastIndex * value), this.values.length - 2);
        return StringUtils.lerp(this.values[start + 1], this.values[start], (value - (start * this.step)) / this.step, this.values[start]);
    }
}
