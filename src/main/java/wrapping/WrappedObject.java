package wrapping;

import android.os.IInterface;

/**
 * An object passed across a binder by reference.
 */
public interface WrappedObject extends IInterface {
}
