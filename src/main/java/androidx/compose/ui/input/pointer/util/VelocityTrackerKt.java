/*
 * Fits a polynomial to sample points by least squares. It builds the matrix of powers of x and
 * factors it into an orthonormal Q and an upper-triangular R. It then solves R times b equals Q
 * transposed times y by back substitution. Finally it scores the fit against the mean of y.
 */
package androidx.compose.ui.input.pointer.util;

import app.velocity.PolynomialFit;

import java.util.ArrayList;
import java.util.List;

public final class VelocityTrackerKt {
    private VelocityTrackerKt() {
    }

    /**
     * The least-squares polynomial of the given degree through the points (x[i], y[i]), by QR
     * decomposition (Gram-Schmidt); coefficient i multiplies x^i. The degree is lowered to one
     * less than the number of points when there are too few. The confidence is the coefficient of
     * determination (1 when y does not vary).
     *
     * @throws IllegalArgumentException when the lists differ in size, are empty, the degree is
     *     below 1, or the points leave the fit undetermined.
     */
    public static PolynomialFit polyFitLeastSquares(List x, List y, int degree) {
        if (degree < 1) {
            throw new IllegalArgumentException("The degree must be at positive integer");
        }
        if (x.size() != y.size()) {
            throw new IllegalArgumentException("x and y must be the same length");
        }
        if (x.isEmpty()) {
            throw new IllegalArgumentException("At least one point must be provided");
        }
        int m = x.size();
        // n counts coefficients. Degree 2 with only 2 points fits a line (n is 2), and a single
        // point gives n of 1, a constant.
        int n = (degree >= m ? m - 1 : degree) + 1;
        float[][] a = new float[n][m];
        for (int h = 0; h < m; h++) {
            // Row i holds each x raised to the power i, built by repeated multiplication.
            a[0][h] = 1.0f;
            for (int i = 1; i < n; i++) {
                a[i][h] = a[i - 1][h] * ((Number) x.get(h)).floatValue();
            }
        }
        float[][] q = new float[n][m];
        float[][] r = new float[n][n];
        for (int j = 0; j < n; j++) {
            for (int h = 0; h < m; h++) {
                q[j][h] = a[j][h];
            }
            // Each finished column is removed from the partly reduced q[j], in the modified
            // Gram-Schmidt order.
            for (int i = 0; i < j; i++) {
                float dot = dot(q[j], q[i]);
                for (int h = 0; h < m; h++) {
                    q[j][h] -= dot * q[i][h];
                }
            }
            float norm = (float) Math.sqrt(dot(q[j], q[j]));
            // Columns that collapse make the norm near zero, and the fit is refused. For example,
            // a line through two points with the same x does this.
            if (norm < 0.000001f) {
                throw new IllegalArgumentException("Vectors are linearly dependent or zero so no solution");
            }
            for (int h = 0; h < m; h++) {
                q[j][h] /= norm;
            }
            for (int i = 0; i < n; i++) {
                // R is upper triangular: entries below the diagonal are zero, and the rest project
                // the original columns onto q[j].
                r[j][i] = i < j ? 0.0f : dot(q[j], a[i]);
            }
        }
        float[] values = new float[m];
        for (int h = 0; h < m; h++) {
            values[h] = ((Number) y.get(h)).floatValue();
        }
        float[] b = new float[n];
        // Solves from the last coefficient upward, subtracting the terms already known.
        for (int i = n - 1; i >= 0; i--) {
            b[i] = dot(q[i], values);
            for (int j = n - 1; j > i; j--) {
                b[i] -= r[i][j] * b[j];
            }
            b[i] /= r[i][i];
        }
        float mean = 0.0f;
        for (int h = 0; h < m; h++) {
            mean += values[h];
        }
        mean /= m;
        float sumSquaredError = 0.0f;
        float sumSquaredTotal = 0.0f;
        for (int h = 0; h < m; h++) {
            // The residual rebuilds each power of x alongside the coefficients.
            float err = values[h] - b[0];
            float term = 1.0f;
            for (int i = 1; i < n; i++) {
                term *= ((Number) x.get(h)).floatValue();
                err -= term * b[i];
            }
            sumSquaredError += err * err;
            float var = values[h] - mean;
            sumSquaredTotal += var * var;
        }
        ArrayList coefficients = new ArrayList(n);
        for (int i = 0; i < n; i++) {
            coefficients.add(Float.valueOf(b[i]));
        }
        // Worked case: (0, 1) and (1, 3) at degree 1 give b = [1, 2], no error and a confidence of
        // 1. When every y is equal, the total is near zero and the confidence is set to 1 instead
        // of dividing.
        float confidence = sumSquaredTotal <= 0.000001f ? 1.0f : 1.0f - (sumSquaredError / sumSquaredTotal);
        return new PolynomialFit(coefficients, confidence);
    }

    /**
     * Runs over the length of first, and every caller passes arrays of length m.
     */
    private static float dot(float[] first, float[] second) {
        float sum = 0.0f;
        for (int i = 0; i < first.length; i++) {
            sum += first[i] * second[i];
        }
        return sum;
    }
}
