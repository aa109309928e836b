/*
 * Immutable pairing of a class with a DataEncoder, both fixed at construction.
 */
package app.registry;

import load.DataEncoder;

public final class ClassEntry {
    public final DataEncoder encoder;

    public final Class type;

    public ClassEntry(Class arg, DataEncoder scalar) {
        this.type = arg;
        this.encoder = scalar;
    }
}
