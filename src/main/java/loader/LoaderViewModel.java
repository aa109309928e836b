package loader;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModel;

public final class LoaderViewModel extends ViewModel {
  public static final LoaderViewModelFactory FACTORY = new LoaderViewModelFactory();

  public final SparseArrayCompat loaders = new SparseArrayCompat();
  public boolean retained = false;

  @Override
  public final void onCleared() {
    super.onCleared();
    // Every loader is destroyed with abandon true, so each is reset; then the collection is
    // cleared so it holds no references.
    SparseArrayCompat loaders = this.loaders;
    for (int i = 0, size = loaders.size(); i < size; i++) {
      ((LoaderInfo<?>) loaders.valueAt(i)).destroyLoader(true);
    }
    loaders.clear();
  }
}
