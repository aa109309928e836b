/*
 * Compares and hashes span ranges by value: two are equal when NullChecks.areEqual holds for their
 * spans and their start and end match.
 */
package span;

import android.text.style.MetricAffectingSpan;

import checks.NullChecks;
import app.velocity.StringUtils;

/** A span together with the text range it covers. */
public final class SpanRange {
    public final Object span;
    public final int start;
    public final int end;

    public SpanRange(MetricAffectingSpan span, int start, int end) {
        this.span = span;
        this.start = start;
        this.end = end;
    }

    @Override
    public final String toString() {
        return StringUtils.appendInt(new StringBuilder("SpanRange(span=").append(span).append(", start=").append(start)
                .append(", end="), end, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SpanRange)) {
            return false;
        }
        SpanRange range = (SpanRange) other;
        if (!NullChecks.areEqual(span, range.span)) {
            return false;
        }
        if (start != range.start) {
            return false;
        }
        return end == range.end;
    }

    @Override
    public final int hashCode() {
        // span.hashCode is called directly, so span must be non-null here. A span hash of 1 with
        // start 2 and end 5 gives (1*31+2)*31+5 = 1028.
        return (span.hashCode() * 31 + start) * 31 + end;
    }
}
