/*
 * Immutable value pairing a packed Offset position with a time. VelocityTracker keeps these as its
 * ring of samples, and equality and hashing cover both fields.
 */
package app.velocity;

import androidx.compose.ui.geometry.Offset;

public final class PointAtTime {
    /**
     * The position is a packed Offset stored in one long, read through Offset.getX_impl and
     * Offset.getY_impl.
     */
    public final long point;

    public final long time;

    public PointAtTime(long point, long time) {
        this.point = point;
        this.time = time;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PointAtTime)) {
            return false;
        }
        PointAtTime otherPt = (PointAtTime) other;
        if (!Offset.equals_impl0(this.point, otherPt.point)) {
            return false;
        }
        if (this.time != otherPt.time) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Offset.hashCode_impl(this.point);
        int result2 = result * 31;
        long j = this.time;
        // Folds the time the same way as Long.hashCode, XOR-ing the high 32 bits into the low
        // ones. The result is added to 31 times the offset hash.
        return result2 + ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return "PointAtTime(point=" + Offset.toString_impl(this.point) + ", time=" + this.time + ")";
    }
}
