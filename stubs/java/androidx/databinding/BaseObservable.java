// Stands in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// Maven Central does not serve: the observable base of bindings and view models.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps property-change callbacks and tells them when a bindable property changed.
 */
public class BaseObservable {

    /**
     * Told the id of the property that changed; 0 means every property.
     */
    public interface PropertyChangedCallback {
        void onPropertyChanged(BaseObservable sender, int propertyId);
    }

    private transient List<PropertyChangedCallback> callbacks;

    public synchronized void addOnPropertyChangedCallback(PropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new ArrayList<>();
        }
        callbacks.add(callback);
    }

    public synchronized void removeOnPropertyChangedCallback(PropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        List<PropertyChangedCallback> copy;
        synchronized (this) {
            if (callbacks == null) {
                return;
            }
            copy = new ArrayList<>(callbacks);
        }
        for (PropertyChangedCallback callback : copy) {
            callback.onPropertyChanged(this, fieldId);
        }
    }
}
