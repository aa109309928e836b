package androidx.core.view.inputmethod;

/**
 * Marker type: nothing in the app calls a member through it.
 */
public interface c_2 {
}
