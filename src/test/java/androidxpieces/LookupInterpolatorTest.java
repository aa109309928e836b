/*
 * Checks that a LookupInterpolator over a five-value table returns table values at the key
 * positions, interpolates linearly between them and clamps input below 0 or above 1 to the end
 * values.
 */
package androidxpieces;

import static org.junit.Assert.assertEquals;

import animation.LookupInterpolator;

import org.junit.Test;

public class LookupInterpolatorTest {
    @Test
    public void returnsTableValuesAndInterpolatesBetween() {
        LookupInterpolator interpolator = new LookupInterpolator(new float[] {0f, 0.1f, 0.5f, 0.9f, 1f}) {
        };
        assertEquals(0.5f, interpolator.getInterpolation(0.5f), 1e-6f);
        // Five values put the keys 0.25 apart, so input 0.25 lands exactly on key 1 (0.1).
        assertEquals(0.1f, interpolator.getInterpolation(0.25f), 1e-6f);
        // 0.6 lies 0.4 of the way from key 2 (0.5) to key 3 (0.9)
        assertEquals(0.66f, interpolator.getInterpolation(0.6f), 1e-6f);
        // 0.875 is halfway from key 3 (0.9) to key 4 (1), giving 0.95.
        assertEquals(0.95f, interpolator.getInterpolation(0.875f), 1e-6f);
        assertEquals(0f, interpolator.getInterpolation(-1f), 0f);
        assertEquals(1f, interpolator.getInterpolation(2f), 0f);
    }
}
