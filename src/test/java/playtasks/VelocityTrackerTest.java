/*
 * Feeds timed positions to VelocityTracker and reads computeVelocity. It returns an Offset packed
 * into a long, whose x and y are unpacked with Offset.getX_impl and getY_impl. The samples are
 * linear in time, so the expected velocity is the slope per millisecond times 1000.
 */
package playtasks;

import static org.junit.Assert.assertEquals;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.OffsetKt;

import org.junit.Test;

import app.velocity.VelocityTracker;

/**
 * VelocityTracker: the velocity of the samples added to it, by a degree-2 least-squares fit over
 * the recent, unbroken run of samples.
 */
public class VelocityTrackerTest {

    @Test
    public void velocityOfRecentSamplesByPolynomialFit() {
        VelocityTracker tracker = new VelocityTracker();
        // An old, far-off sample more than 100 ms before the newest is left out of the fit.
        tracker.addPosition(-200, OffsetKt.Offset(9000f, -9000f));
        for (long t = 0; t <= 60; t += 10) {
            // x grows by 0.5 and y falls by 0.2 per ms, which gives 500 and -200 per second.
            tracker.addPosition(t, OffsetKt.Offset(0.5f * t, 100f - 0.2f * t));
        }
        long velocity = tracker.computeVelocity();
        assertEquals(500f, Offset.getX_impl(velocity), 0.5f);
        assertEquals(-200f, Offset.getY_impl(velocity), 0.5f);
    }

    @Test
    public void tooFewOrBrokenSamplesGiveZero() {
        VelocityTracker tracker = new VelocityTracker();
        assertEquals(0L, tracker.computeVelocity());
        tracker.addPosition(0, OffsetKt.Offset(0f, 0f));
        tracker.addPosition(10, OffsetKt.Offset(10f, 0f));
        // Two samples are too few for the fit, so the packed result is 0.
        assertEquals(0L, tracker.computeVelocity());
        // A pause of more than 40 ms breaks the run, leaving two samples after it.
        tracker.addPosition(20, OffsetKt.Offset(20f, 0f));
        tracker.addPosition(70, OffsetKt.Offset(70f, 0f));
        tracker.addPosition(80, OffsetKt.Offset(80f, 0f));
        assertEquals(0f, Offset.getX_impl(tracker.computeVelocity()), 0f);
    }

    @Test
    public void ringBufferKeepsTheNewestTwenty() {
        VelocityTracker tracker = new VelocityTracker();
        // 45 samples, one per ms: the tracker keeps t = 25..44, all on x = 2t, so the flat early
        // samples are gone and the slope is 2 per ms, or 2000 per second.
        for (long t = 0; t < 45; t++) {
            tracker.addPosition(t, OffsetKt.Offset(t < 25 ? 0f : 2f * t, 0f));
        }
        assertEquals(2000f, Offset.getX_impl(tracker.computeVelocity()), 1f);
    }
}
