/*
 * A callback for dismissals that receives the dismissed view.
 */
package actions;

import android.view.View;

/**
 * Hides a view that was dismissed.
 */
public interface ViewAction {
    void hideView(View view);
}
