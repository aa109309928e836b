/*
 * seedRandom supplies a SecureRandom. Unlike BlockPadding.padCount, countTrailingRun declares no
 * checked exception.
 */
package padding;

import java.security.SecureRandom;

/**
 * A block padding: fillPadding pads from limit to the end of the block and returns the count,
 * countTrailingRun says how many bytes of a padded block are padding.
 */
public interface PaddingScheme {
    void seedRandom(SecureRandom random);

    int fillPadding(int limit, byte[] block);

    int countTrailingRun(byte[] block);
}
