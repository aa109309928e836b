package loader;

import androidx.collection.j_2;
import androidx.lifecycle.ViewModel;

public final class LoaderViewModel extends ViewModel {
  public static final LoaderViewModelFactory FACTORY = new LoaderViewModelFactory();

  public final j_2 loaders = new j_2();
  public boolean retained = false;

  @Override
  public final void onCleared() {
    super.onCleared();
    // Every loader is destroyed with abandon true, so each is reset. Then the slots are nulled and
    // the count zeroed so the collection holds no references.
    j_2 loaders = this.loaders;
    for (int i = 0, sz1 = loaders.e; i < sz1; i++) {
      ((LoaderInfo<?>) loaders.d[i]).destroyLoader(true);
    }
    int sz2 = loaders.e;
    Object[] values = loaders.d;
    for (int i = 0; i < sz2; i++) {
      values[i] = null;
    }
    loaders.e = 0;
  }
}
