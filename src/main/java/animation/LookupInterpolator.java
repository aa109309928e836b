/*
 * Maps animation progress onto a curve given as evenly spaced samples, interpolating linearly
 * between neighbouring samples. Inputs at or beyond either end return exactly 0 or 1, and at least
 * two key values are needed.
 */
package animation;

import android.view.animation.Interpolator;

public abstract class LookupInterpolator implements Interpolator {

  public final float[] keyValues;
  public final float interval;

  public LookupInterpolator(final float[] keyValues) {
    this.keyValues = keyValues;
    interval = 1.0f / (keyValues.length - 1);
  }

  @Override
  public final float getInterpolation(final float input) {
    if (input >= 1.0f) {
      return 1.0f;
    }
    if (input <= 0f) {
      return 0f;
    }
    // With five keys the interval is 0.25, so input 0.6 gives position 2, quantized 0.5 and weight
    // 0.4. The min keeps position + 1 inside the array.
    final int position = Math.min((int) (input * (keyValues.length - 1)), keyValues.length - 2);
    final float quantized = position * interval;
    final float diff = input - quantized;
    final float weight = diff / interval;
    // Linear interpolation between the two neighbouring key values.
    return keyValues[position] + weight * (keyValues[position + 1] - keyValues[position]);
  }
}
