/*
 * Describes one cache key's files: for each of valueCount values, a clean file named key.i and a
 * dirty file key.i.tmp in the given directory.
 */
package cache;

import java.io.File;

/**
 * One entry of a file cache: its key, its clean and dirty (being written) files, whether it has
 * been written before, and the editor writing it now (null when none).
 */
public final class CacheEntry {
    public final String key;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public boolean readable;
    public Object currentEditor;

    public CacheEntry(File directory, String key, int valueCount) {
        this.key = key;
        this.cleanFiles = new File[valueCount];
        this.dirtyFiles = new File[valueCount];
        for (int i = 0; i < valueCount; i++) {
            // For key "a" and valueCount 2 this gives a.0 and a.1, with a.0.tmp and a.1.tmp.
            cleanFiles[i] = new File(directory, key + "." + i);
            dirtyFiles[i] = new File(directory, key + "." + i + ".tmp");
        }
    }
}
