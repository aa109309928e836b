/*
 * Adapts an ActionModeHandler to the platform ActionMode.Callback. Item clicks and mode creation
 * go to the handler, and this class answers prepare and destroy itself.
 */
package actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

/**
 * Wraps an instance of {@link ActionModeHandler} to return a {@link ActionMode.Callback}.
 *
 * @see ActionModeHandler
 */
public final class ActionModeCallbackWrapper implements ActionMode.Callback {
    @NonNull public final ActionModeHandler callback;

    public ActionModeCallbackWrapper(@NonNull ActionModeHandler callback) {
        this.callback = callback;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return callback.onActionItemClicked(actionMode, menuItem);
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Whatever the handler does here, returning true lets the action mode start.
        callback.onCreateActionMode(actionMode, menu);

        return true;
    }

    /**
     * Destroy is not passed on to the handler.
     */
    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the platform the menu was not changed, so no menu refresh follows.
        return false;
    }
}
