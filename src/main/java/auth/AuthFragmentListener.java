package auth;

/**
 * Marker type: nothing in the app calls a member through it.
 */
public interface AuthFragmentListener {
}
