/*
 * Immutable holder for two classes and a Transcoder, all assigned once in the constructor and
 * never changed afterwards.
 */
package app.registry;

import load.Transcoder;

public final class ClassTriple {
    public final Class firstType;
    public final Class secondType;

    public final Transcoder transcoder;

    public ClassTriple(Class cls, Class cls2, Transcoder scalar) {
        this.firstType = cls;
        this.secondType = cls2;
        this.transcoder = scalar;
    }
}
