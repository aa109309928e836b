/*
 * Wraps a BigInteger as a field element. multiply reduces the product only when a modulus was
 * given, so elements built with the one-argument constructor have products that grow without
 * reduction. square is multiply with itself, and each operation returns a new instance carrying
 * the same modulus.
 */
package curves;

import java.math.BigInteger;

/**
 * An element of the prime field a curve is defined over.
 */
public final class FieldElement {
    public final BigInteger value;
    public final BigInteger modulus;

    public FieldElement(BigInteger value) {
        this(value, null);
    }

    /**
     * An element whose products are reduced modulo the field prime.
     */
    public FieldElement(BigInteger value, BigInteger modulus) {
        this.value = value;
        this.modulus = modulus;
    }

    public FieldElement multiply(FieldElement other) {
        final BigInteger product = value.multiply(other.value);
        // With modulus 7, values 5 and 4 give 20, which reduces to 6; BigInteger.mod never returns
        // a negative result.
        return new FieldElement(modulus == null ? product : product.mod(modulus), modulus);
    }

    public FieldElement square() {
        return multiply(this);
    }

    public boolean isZero() {
        return value.signum() == 0;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldElement && value.equals(((FieldElement) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    public BigInteger toBigInteger() {
        return value;
    }
}
