/*
 * Immutable result of a polynomial least-squares fit: the coefficient list and a confidence value.
 * VelocityTracker reads the coefficient at index 1 as the slope and multiplies the x and y
 * confidences together.
 */
package app.velocity;

import checks.NullChecks;

import java.util.ArrayList;
import java.util.List;

public final class PolynomialFit {

    /**
     * Ordered from the constant term upward, so index 1 holds the linear term that the velocity
     * math reads.
     */
    public final List coefficients;

    public final float confidence;

    /**
     * The list is kept as the given reference, so later changes to that ArrayList show through
     * this object.
     */
    public PolynomialFit(ArrayList coefficients, float confidence) {
        this.coefficients = coefficients;
        this.confidence = confidence;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PolynomialFit(coefficients=");
        sb.append(this.coefficients);
        sb.append(", confidence=");
        sb.append(this.confidence);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PolynomialFit)) {
            return false;
        }
        PolynomialFit otherPf = (PolynomialFit) other;
        if (!NullChecks.areEqual(this.coefficients, otherPf.coefficients)) {
            return false;
        }
        if (!NullChecks.areEqual(this.confidence, otherPf.confidence)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 times the list hash plus the float's raw bits, so a null coefficient list
        // throws here.
        return Float.floatToIntBits(this.confidence) + (this.coefficients.hashCode() * 31);
    }
}
