/*
 * Holds the component versions and the registry; the set is kept by reference, so additions made
 * after construction show through.
 */
package versions;

import java.util.Set;

/**
 * Publishes the versions the components declare together with those of the app-wide registry.
 */
public final class VersionPublisher {
    public final Set<LibraryVersion> versions;
    public final VersionRegistry registry;

    public VersionPublisher(Set<LibraryVersion> versions, VersionRegistry registry) {
        this.versions = versions;
        this.registry = registry;
    }
}
