/*
 * A set of library versions with a kind tag.
 */
package versions;

import java.util.HashSet;
import java.util.Set;

/**
 * The library versions registered for the whole app, outside the components; one instance,
 * made on first use.
 */
public final class VersionRegistry {
    /**
     * volatile, so a thread that reads a newly set instance sees it fully built.
     */
    public static volatile VersionRegistry instance;

    public final int kind;
    public final Set<LibraryVersion> versions = new HashSet<>();

    public VersionRegistry(int kind) {
        this.kind = kind;
    }
}
