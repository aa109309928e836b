package loader;

import androidx.loader.content.e_2;

/**
 * Receives the data of a loader.
 */
public interface LoadCallback<D> {
    /**
     * Called with the loader that produced data; data may be null.
     */
    void deliverResult(e_2 loader, D data);
}
