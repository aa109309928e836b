/*
 * Adapts a LoadCallback to LiveData's Observer and records whether any data has been delivered.
 */
package loader;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.loader.content.Loader;

/** A LiveData Observer that passes each value on to a callback together with its loader. */
public final class LoaderObserver<D> implements Observer<D> {
  @NonNull public final Loader loader;
  @NonNull public final LoadCallback<D> callback;
  public boolean delivered = false;

  public LoaderObserver(@NonNull Loader loader, @NonNull LoadCallback<D> callback) {
    super();
    this.loader = loader;
    this.callback = callback;
  }

  @MainThread
  @Override
  public final void onChanged(@Nullable D data) {
    callback.deliverResult(loader, data);
    // Set only after the callback returns; LoaderInfo.destroyLoader reads it to decide between
    // telling the callback of a reset and resetting the loader itself.
    delivered = true;
  }

  @Override
  public final String toString() {
    return callback.toString();
  }
}
