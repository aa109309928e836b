/*
 * Immutable pairing of a class with a ResourceEncoder, both set once in the constructor.
 */
package app.registry;

import load.ResourceEncoder;

public final class ClassEncoderPair {
    public final ResourceEncoder encoder;

    public final Class type;

    public ClassEncoderPair(Class arg, ResourceEncoder scalar) {
        this.type = arg;
        this.encoder = scalar;
    }
}
