/*
 * The two calls an action mode passes on: a tapped action item, and the mode's creation together
 * with its menu.
 */
package actionmode;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Receives the calls of an action mode that {@link ActionModeCallbackWrapper} hands on.
 */
public interface ActionModeHandler {
    boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem);

    void onCreateActionMode(ActionMode actionMode, Menu menu);
}
