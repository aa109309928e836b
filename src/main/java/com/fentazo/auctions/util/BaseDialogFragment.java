/*
 * Base for fragments that can be shown as dialogs, adding hideKeyboard, which finds the focused
 * view inside this fragment and asks the input method manager to hide the keyboard for that view's
 * window.
 */
package com.fentazo.auctions.util;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's fragments that can also be shown as a dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Closes the soft keyboard if one of this fragment's views has it open.
     */
    public void hideKeyboard() {
        // Nothing to do when the view is not yet created or no child has focus.
        final android.view.View view = getView() != null ? getView().findFocus() : null;
        if (view != null) {
            ((android.view.inputmethod.InputMethodManager) view.getContext()
                    .getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
