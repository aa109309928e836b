package versions;

/**
 * A library's name and version, as the components publish them.
 */
public final class LibraryVersion {
}
