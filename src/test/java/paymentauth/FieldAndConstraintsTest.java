/*
 * Checks SdkUtils' arithmetic on 224-bit values held as seven 32-bit words, least significant
 * first, against BigInteger results modulo P, and its layout constraint helpers, which pack
 * minimum and maximum width and height into one long read back with SizeAccessor. The field case
 * runs 40 values from a seeded Random, two of them replaced by P - 1 and 0, pairing each with the
 * next one round the array. The constraints case traces clamping, intersection, offsetting,
 * unbounded flags and rejected arguments with small numbers.
 */
package paymentauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import lib.android.paypal.com.magnessdk.SdkUtils;

import measure.IntSizeKt;
import measure.SizeAccessor;

import org.junit.Test;

import java.math.BigInteger;
import java.util.Random;

/**
 * The seven-word field arithmetic modulo p = 2^224 - 2^32 - 6803, and the layout constraint
 * helpers of the same utility class.
 */
public class FieldAndConstraintsTest {
    /**
     * P = 2^224 - 2^32 - 6803, so 2^224 mod P equals 2^32 + 6803; addSmallReduce is checked
     * against that.
     */
    private static final BigInteger P = BigInteger.ONE.shiftLeft(224).subtract(BigInteger.ONE.shiftLeft(32)).subtract(BigInteger.valueOf(6803));

    /**
     * intValue keeps the low 32 bits, so a word above 2^31 becomes negative with its bits
     * unchanged.
     */
    private static int[] words(BigInteger v) {
        int[] w = new int[7];
        for (int i = 0; i < 7; i++) {
            w[i] = v.shiftRight(32 * i).intValue();
        }
        return w;
    }

    private static BigInteger value(int[] w) {
        BigInteger v = BigInteger.ZERO;
        for (int i = 6; i >= 0; i--) {
            // Masking with 0xFFFFFFFF reads each word as unsigned before it is appended.
            v = v.shiftLeft(32).or(BigInteger.valueOf(w[i] & 0xFFFFFFFFL));
        }
        return v;
    }

    @Test
    public void fieldOperationsAgreeWithBigInteger() {
        // A fixed seed makes the 40 samples the same on every run.
        Random random = new Random(224);
        BigInteger[] samples = new BigInteger[40];
        for (int i = 0; i < samples.length; i++) {
            // 224 random bits lie below 2^224 but may exceed P, hence the mod.
            samples[i] = new BigInteger(224, random).mod(P);
        }
        // Values next to the modulus exercise the final corrections.
        samples[0] = P.subtract(BigInteger.ONE);
        samples[1] = BigInteger.ZERO;
        assertEquals(P, value(SdkUtils.modulusLimbs));
        for (int i = 0; i < samples.length; i++) {
            // Pairs each sample with the next, wrapping from the last to the first, so P - 1 is
            // paired with 0 and also follows the last random sample.
            BigInteger x = samples[i], y = samples[(i + 1) % samples.length];
            int[] z = new int[7];
            SdkUtils.multiplyAndReduce(words(x), words(y), z);
            assertEquals(x.multiply(y).mod(P), value(z));
            SdkUtils.square(words(x), z);
            assertEquals(x.multiply(x).mod(P), value(z));
            // Three squarings give x^(2^3) = x^8.
            SdkUtils.squareRepeated(words(x), z, 3);
            assertEquals(x.modPow(BigInteger.valueOf(8), P), value(z));
            // Its body subtracts: z = x - y mod p.
            SdkUtils.multiplyMod(words(x), words(y), z);
            assertEquals(x.subtract(y).mod(P), value(z));
            int n = random.nextInt();
            int[] a = words(x);
            SdkUtils.addSmallReduce(n, a);
            // Adding n times (2^32 + 6803) is, modulo P, the same as adding n * 2^224; masking
            // with 0xFFFFFFFFL reads n as unsigned.
            BigInteger added = x.add(BigInteger.valueOf(n & 0xFFFFFFFFL).multiply(BigInteger.ONE.shiftLeft(32).add(BigInteger.valueOf(6803))));
            // Compared modulo P, then the next line requires the stored value itself to be fully
            // reduced.
            assertEquals(added.mod(P), value(a).mod(P));
            assertTrue(value(a).compareTo(P) < 0);
        }
    }

    @Test
    public void constraintsHelpersConstrainSizes() {
        // Arguments are minimum width, maximum width, minimum height, maximum height: width 10 to
        // 50, height 20 to 60.
        long c = SdkUtils.createConstraints(10, 50, 20, 60);
        // 80 wide clamps to 50 and 5 high to 20.
        assertEquals(IntSizeKt.IntSize(50, 20), SdkUtils.constrainSize(c, IntSizeKt.IntSize(80, 5)));
        assertEquals(IntSizeKt.IntSize(30, 40), SdkUtils.constrainSize(c, IntSizeKt.IntSize(30, 40)));
        assertTrue(SdkUtils.fitsConstraints(c, IntSizeKt.IntSize(50, 60)));
        // 51 exceeds the maximum width of 50.
        assertFalse(SdkUtils.fitsConstraints(c, IntSizeKt.IntSize(51, 60)));
        assertEquals(10, SdkUtils.coerceWidth(3, c));
        assertEquals(60, SdkUtils.coerceHeight(99, c));

        // Intersecting with width 0 to 40 and height 30 to 100 gives width 10 to 40 and height 30
        // to 60.
        long inner = SdkUtils.constrainConstraints(c, SdkUtils.createConstraints(0, 40, 30, 100));
        assertEquals(10, SizeAccessor.getMinWidth(inner));
        assertEquals(40, SizeAccessor.getMaxWidth(inner));
        assertEquals(30, SizeAccessor.getMinHeight(inner));
        assertEquals(60, SizeAccessor.getMaxHeight(inner));

        // Offsets add to each bound: minimum width 10 - 20 = -10 clamps to 0, maximum width 50 -
        // 20 = 30, maximum height 60 + 5 = 65.
        long shifted = SdkUtils.offsetConstraints(c, -20, 5);
        assertEquals(0, SizeAccessor.getMinWidth(shifted));
        assertEquals(30, SizeAccessor.getMaxWidth(shifted));
        assertEquals(65, SizeAccessor.getMaxHeight(shifted));

        // Flags 0x2 and 0x8 leave width and height unbounded, and offsets keep them so.
        long open = SdkUtils.offsetConstraints(SdkUtils.defaultConstraints(100, 200, 0xA), 5, 5);
        assertEquals(Integer.MAX_VALUE, SizeAccessor.getMaxWidth(open));
        assertEquals(Integer.MAX_VALUE, SizeAccessor.getMaxHeight(open));
        // With only 0x2 set, the maximum height stays at the given 200.
        assertEquals(200, SizeAccessor.getMaxHeight(SdkUtils.defaultConstraints(100, 200, 0x2)));

        // Rejected: minimum width above maximum (20 > 10), minimum height above maximum (5 > 4),
        // and a negative minimum width.
        int[][] invalid = {{20, 10, 0, 0}, {0, 0, 5, 4}, {-1, 5, 0, 5}};
        for (int[] bad : invalid) {
            try {
                SdkUtils.createConstraints(bad[0], bad[1], bad[2], bad[3]);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
