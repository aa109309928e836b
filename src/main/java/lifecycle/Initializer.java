/*
 * initialize is the only method, and it hands the implementation the SecureRandom it will use.
 */
package lifecycle;

import java.security.SecureRandom;

/**
 * Set up before use, with the random source to draw from.
 */
public interface Initializer {
    void initialize(SecureRandom random);
}
