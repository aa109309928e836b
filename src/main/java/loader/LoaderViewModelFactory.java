/*
 * Backs LoaderViewModel.FACTORY: both create methods ignore the requested class and any extras and
 * return a new LoaderViewModel.
 */
package loader;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class LoaderViewModelFactory implements ViewModelProvider.Factory {
  @NonNull
  @Override
  public final ViewModel create(@NonNull Class modelClass, @NonNull CreationExtras extras) {
    // Delegates so the extras overload acts just like the plain one.
    return create(modelClass);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public final ViewModel create( @NonNull Class modelClass) {
    return new LoaderViewModel();
  }
}
