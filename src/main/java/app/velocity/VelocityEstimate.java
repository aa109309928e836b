/*
 * Immutable result of a velocity estimate. It holds the velocity as a packed Offset, a confidence
 * value, the span of time the samples cover, and the position change across that span.
 * VelocityTracker builds one on each computeVelocity call and then reads only pixelsPerSecond.
 * EMPTY is the fallback when there are no samples or the fit fails.
 */
package app.velocity;

import androidx.compose.ui.geometry.Offset;

import checks.NullChecks;

public final class VelocityEstimate {
    /**
     * Zero velocity, confidence 1, zero duration and zero offset.
     */
    public static final VelocityEstimate EMPTY;
    /**
     * Packed Offset holding the x and y velocities, already scaled from per-millisecond to
     * per-second units.
     */
    public final long pixelsPerSecond;

    public final float confidence;

    /**
     * Time from the oldest accepted sample to the newest, in the same units the tracker's sample
     * times use.
     */
    public final long durationMillis;

    /**
     * Newest sample position minus oldest accepted sample position, as a packed Offset.
     */
    public final long offset;

    static {
        Offset.Companion companion = Offset.Companion;
        companion.getClass();
        long zero = Offset.Zero;
        companion.getClass();
        EMPTY = new VelocityEstimate(zero, 1.0f, 0L, Offset.Zero);
    }

    public VelocityEstimate(long pixelsPerSecond, float confidence, long durationMillis, long offset) {
        this.pixelsPerSecond = pixelsPerSecond;
        this.confidence = confidence;
        this.durationMillis = durationMillis;
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VelocityEstimate)) {
            return false;
        }
        VelocityEstimate otherVe = (VelocityEstimate) other;
        if (!Offset.equals_impl0(this.pixelsPerSecond, otherVe.pixelsPerSecond)) {
            return false;
        }
        if (!NullChecks.areEqual(this.confidence, otherVe.confidence)) {
            return false;
        }
        if (this.durationMillis != otherVe.durationMillis) {
            return false;
        }
        if (!Offset.equals_impl0(this.offset, otherVe.offset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Offset.hashCode_impl(this.pixelsPerSecond);
        // hashFloat gives (confidenceBits + hash * 31) * 31. The time span and the offset hash are
        // then folded in with the same 31 multiplier, so field order affects the result.
        int result2 = StringUtils.hashFloat(this.confidence, result * 31, 31);
        long j = this.durationMillis;
        return ((result2 + ((int) (j ^ (j >>> 32)))) * 31) + Offset.hashCode_impl(this.offset);
    }

    @Override
    public final String toString() {
        return "VelocityEstimate(pixelsPerSecond=" + Offset.toString_impl(this.pixelsPerSecond) + ", confidence=" + this.confidence + ", durationMillis=" + this.durationMillis + ", offset=" + Offset.toString_impl(this.offset) + ")";
    }
}
