package loader;

import androidx.loader.content.Loader;

/**
 * Receives the data of a loader.
 */
public interface LoadCallback<D> {
    /**
     * Called with the loader that produced data; data may be null.
     */
    void deliverResult(Loader loader, D data);

    /**
     * Called when a loader whose data was delivered is reset, so its data is no longer available.
     */
    void onLoaderReset(Loader loader);
}
