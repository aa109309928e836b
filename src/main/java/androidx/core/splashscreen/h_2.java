package androidx.core.splashscreen;

/**
 * The splash screen's keep-on-screen condition: asked on each frame while the splash screen shows.
 */
public interface h_2 {
    /** Whether the splash screen stays on screen for now. */
    boolean b();
}
