/*
 * Returns Object, so each caller casts the result to its own interface type.
 */
package appupdate;

import android.os.IBinder;

/**
 * Turns a bound service's binder into the interface the caller talks to.
 */
public interface BinderConverter {
    Object fromBinder(IBinder binder);
}
