/*
 * Estimates a 2D pointer velocity from recent positions. addPosition writes timed samples into a
 * fixed ring of 20 PointAtTime slots. computeVelocity walks back from the newest slot, collecting
 * a run of close samples. With three or more samples it fits a quadratic over time for each axis
 * and returns the slope at the newest sample, in units per second. With fewer it returns zero
 * velocity.
 */
package app.velocity;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;
import androidx.compose.ui.input.pointer.util.VelocityTrackerKt;
import androidx.compose.ui.unit.VelocityKt;

import java.util.ArrayList;

public final class VelocityTracker {
    /**
     * Slot of the newest sample. It starts at 0, but addPosition advances it before writing, so
     * the first sample lands in slot 1.
     */
    public int index;
    public final PointAtTime[] samples;

    public VelocityTracker() {
        PointAtTime[] pointAtTimeArr = new PointAtTime[20];
        for (int i = 0; i < 20; i++) {
            pointAtTimeArr[i] = null;
        }
        this.samples = pointAtTimeArr;
    }

    /**
     * Records the packed position at the given time as the newest sample, over the oldest slot.
     */
    public final void addPosition(long timeMillis, long position) {
        // Wraps after slot 19 back to 0, overwriting the oldest sample once all 20 slots are full.
        this.index = (this.index + 1) % 20;
        this.samples[this.index] = new PointAtTime(position, timeMillis);
    }

    public final long computeVelocity() {
        ArrayList<Float> xPoints = new ArrayList();
        ArrayList<Float> yPoints = new ArrayList();
        ArrayList<Float> time = new ArrayList();
        int sampleCount = 0;
        VelocityEstimate estimate;
        int index = this.index;
        PointAtTime newestSample = this.samples[index];
        // A null newest slot means no sample was ever written there, for example before the first
        // addPosition. In that case the result is zero velocity.
        if (newestSample == null) {
            estimate = VelocityEstimate.EMPTY;
        } else {
            PointAtTime currentSample = newestSample;
            long newestTime;
            // Walk backwards through the ring buffer, stopping at gaps or samples that are too old.
            while (true) {
                PointAtTime previousSample = this.samples[index];
                newestTime = newestSample.time;
                if (previousSample == null) {
                    break;
                }
                long curTime = previousSample.time;
                // age is measured from the newest sample, and delta is the gap to the previously
                // accepted, newer sample. A sample 120 older than the newest, or 50 older than its
                // neighbour, ends the run.
                float age = ((float) (newestTime - curTime));
                float delta = (float) Math.abs(curTime - currentSample.time);
                if (age > 100.0f || delta > 40.0f) {
                    break;
                }
                long position = previousSample.point;
                xPoints.add(Float.valueOf(Offset.getX_impl(position)));
                yPoints.add(Float.valueOf(Offset.getY_impl(position)));
                // Times are stored as negative ages, so the newest sample sits at 0 and the fitted
                // slope is the slope at that instant.
                time.add(Float.valueOf(-age));
                // Steps to the previous slot, wrapping from 0 to 19.
                index = index == 0 ? 19 : index - 1;
                sampleCount++;
                currentSample = previousSample;
                // Caps the walk at the ring size, so a full ring whose samples are all close in
                // time stops instead of revisiting slots.
                if (sampleCount >= 20) {
                    break;
                }
            }
            long curTime2 = newestSample.point;
            long newestPosition = curTime2;
            long oldestPosition = currentSample.point;
            long oldestTime = currentSample.time;
            // A quadratic fit needs at least three points. For example, x = 0, 10, 20 at times
            // -20, -10, 0 fits slope 1 per millisecond, which becomes 1000 per second.
            if (sampleCount >= 3) {
                try {
                    PolynomialFit xFit = VelocityTrackerKt.polyFitLeastSquares(time, xPoints, 2);
                    PolynomialFit yFit = VelocityTrackerKt.polyFitLeastSquares(time, yPoints, 2);
                    int n = 1000;
                    // Coefficient 1 is the linear term of each fit, and multiplying by 1000 turns
                    // per-millisecond into per-second.
                    long pixelsPerSecondX = OffsetKt.Offset(((Number) xFit.coefficients.get(1)).floatValue() * ((float) n), ((Number) yFit.coefficients.get(1)).floatValue() * ((float) n));
                    float confidence = xFit.confidence * yFit.confidence;
                    estimate = new VelocityEstimate(pixelsPerSecondX, confidence, newestTime - oldestTime, Offset.minus_MK_Hz9U(newestPosition, oldestPosition));
                } catch (IllegalArgumentException e) {
                    estimate = VelocityEstimate.EMPTY;
                }
            } else {

                // With one or two samples, velocity stays zero with confidence 1, but the duration
                // and position change are still recorded.
                estimate = new VelocityEstimate(VelocityEstimate.EMPTY.pixelsPerSecond, 1.0f, newestTime - oldestTime, Offset.minus_MK_Hz9U(newestPosition, oldestPosition));
            }
        }
        // Only the velocity leaves this method; confidence, duration and offset are built but not
        // returned.
        long pixelsPerSecond = estimate.pixelsPerSecond;
        return VelocityKt.Velocity(Offset.getX_impl(pixelsPerSecond), Offset.getY_impl(pixelsPerSecond));
    }
}
