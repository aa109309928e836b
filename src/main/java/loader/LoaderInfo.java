/*
 * Binds one loader to LiveData so its results reach a LoaderObserver under the usual lifecycle
 * rules. The constructor registers this object as the loader's completion listener under id 0.
 * Each completed load becomes this object's value, and setting a value also resets and drops any
 * pendingLoader. destroyLoader separates loader, observer and callback, using the observer's
 * delivered flag to choose which loader to hand back. reobserve reattaches the stored observer to
 * the stored owner.
 */
package loader;

import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.DebugUtils;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.loader.content.Loader;

import com.fentazo.auctions.util.PlaceBidListLoader;

/**
 * Wraps a loader as a [MutableLiveData]: the loader is started while this livedata is active
 * and stopped while it is inactive.
 */
public final class LoaderInfo<D> extends MutableLiveData<D> implements Loader.OnLoadCompleteListener {
  @NonNull public final Bundle args;
  public final int id;
  @NonNull public final Loader loader;
  @Nullable public LifecycleOwner owner = null;
  @Nullable public LoaderObserver<D> observer = null;

  /**
   * Loader that is reset as soon as a value is set, or returned by [destroyLoader] after the
   * wrapped [loader] has been reset.
   */
  @Nullable public Loader pendingLoader;

  public LoaderInfo(
      @NonNull Bundle args, @NonNull PlaceBidListLoader loader, @Nullable Loader pendingLoader) {
    this.id = 0;
    this.args = args;
    this.loader = loader;
    this.pendingLoader = pendingLoader;
    loader.registerListener(id, this);
  }

  /**
   * The loader finished: its data becomes this livedata's value, set on the main thread.
   */
  @Override
  public final void onLoadComplete(@NonNull Loader loader, @Nullable Object data) {
    // setValue is only allowed on the main thread; elsewhere postValue hands the value to the main
    // thread, where LiveData calls setValue, so the pendingLoader reset happens on both paths.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      setValue((D) data);
    } else {
      postValue((D) data);
    }
  }

  @Override
  public final void onActive() {
    loader.startLoading();
  }

  @Override
  public final void onInactive() {
    loader.stopLoading();
  }

  @MainThread
  @Nullable
  public final Loader destroyLoader(boolean abandon) {
    Loader loader = this.loader;

    loader.cancelLoad();
    loader.abandon();

    // The observer is copied into a local first because removeObserver below clears this.observer
    // and owner.
    LoaderObserver<D> observer = this.observer;
    if (observer != null) {
      removeObserver(observer);
      if (abandon && observer.delivered) {
        observer.callback.onLoaderReset(loader);
      }
    }
    this.loader.unregisterListener(this);

    // When abandoning, or when the observer never got data, the loader is reset and pendingLoader
    // is returned; otherwise the loader comes back unreset. With abandon false and a delivered
    // observer, this loader is returned.
    if ((observer != null && !observer.delivered) || abandon) {
      loader.reset();
      return pendingLoader;
    }
    return loader;
  }

  public final void reobserve() {
    LifecycleOwner owner = this.owner;
    LoaderObserver<D> observer = this.observer;

    if (owner != null && observer != null) {
      // super.removeObserver is used so the override does not null owner and observer before they
      // are reattached.
      super.removeObserver(observer);
      super.observe(owner, observer);
    }
  }

  @MainThread
  @Override
  public final void removeObserver(@NonNull Observer<? super D> obs) {
    super.removeObserver(obs);
    owner = null;
    observer = null;
  }

  @MainThread
  @Override
  public final void setValue(@Nullable D value) {
    super.setValue(value);

    Loader pendingLoader = this.pendingLoader;
    if (pendingLoader != null) {
      pendingLoader.reset();
      this.pendingLoader = null;
    }
  }

  @Override
  @MainThread
  public final String toString() {
    final StringBuilder sb = new StringBuilder(64);
    sb.append("LoaderInfo{");
    sb.append(Integer.toHexString(System.identityHashCode(this)));
    sb.append(" #");
    sb.append(id);
    sb.append(" : ");
    DebugUtils.buildShortClassTag(loader, sb);
    sb.append("}}");
    return sb.toString();
  }
}
