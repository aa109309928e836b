package curves;

import java.math.BigInteger;

/**
 * An element of the prime field a curve is defined over.
 */
public final class FieldElement {
    public final BigInteger value;

    public FieldElement(BigInteger value) {
        this.value = value;
    }

    public BigInteger toBigInteger() {
        return value;
    }
}
