// Stands in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime), which
// Maven Central does not serve: the component handed to generated bindings.
package androidx.databinding;

/**
 * The object generated bindings receive for binding adapters that need an instance; the app's
 * bindings use none, so it declares nothing.
 */
public interface DataBindingComponent {
}
