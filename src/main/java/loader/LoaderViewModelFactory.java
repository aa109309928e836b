package loader;

import androidx.annotation.NonNull;
import androidx.compose.material.r4_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class LoaderViewModelFactory implements ViewModelProvider.Factory {
  @NonNull
  @Override
  public final ViewModel create(@NonNull Class modelClass, @NonNull CreationExtras extras) {
    return r4_2.a(this, modelClass, extras);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public final ViewModel create( @NonNull Class modelClass) {
    return new LoaderViewModel();
  }
}
