/*
 * Holds a cache directory and value count; completeEdit finishes an editor's write by promoting or
 * deleting each dirty file, then clears the entry's editor.
 */
package cache;

import java.io.File;

/**
 * A cache of files in a directory; each entry holds valueCount values.
 */
public final class FileCache {
    public final File directory;
    public final int valueCount;

    public FileCache(File directory, int valueCount) {
        this.directory = directory;
        this.valueCount = valueCount;
    }

    /**
     * Ends an edit of the editor's entry: on success the dirty files become the clean ones and
     * the entry is readable; otherwise the dirty files are deleted.
     */
    public static synchronized void completeEdit(FileCache cache, com.braintreepayments.api.models.Rfc3211WrapCipher editor, boolean success) {
        // The editor's engine field holds the entry it edits; an editor that is not the entry's
        // current one is refused with IllegalStateException.
        final CacheEntry entry = (CacheEntry) editor.engine;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < cache.valueCount; i++) {
            final File dirty = entry.dirtyFiles[i];
            // On success, a value with no dirty file keeps its old clean file, since the else
            // branch then deletes nothing.
            if (success && dirty.exists()) {
                entry.cleanFiles[i].delete();
                dirty.renameTo(entry.cleanFiles[i]);
            } else {
                dirty.delete();
            }
        }
        if (success) {
            entry.readable = true;
        }
        entry.currentEditor = null;
    }
}
