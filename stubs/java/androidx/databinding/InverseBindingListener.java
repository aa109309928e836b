// Stands in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// Maven Central does not serve: the callback of two-way bindings.
package androidx.databinding;

/**
 * Told when a two-way bound view's value changed, so the binding copies it back to its variable.
 */
public interface InverseBindingListener {
    void onChange();
}
