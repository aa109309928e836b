/*
 * Immutable value carrying a single integer kind set at construction.
 */
package cert;

/**
 * A pinned certificate entry of one environment.
 */
public final class CertificateEntry {
    public final int kind;

    public CertificateEntry(int kind) {
        this.kind = kind;
    }
}
