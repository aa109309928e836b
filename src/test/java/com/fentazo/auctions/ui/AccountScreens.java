/*
 * Screen tests share these helpers: start builds and resumes an activity and records its
 * controller in a static list, and close pauses, stops and destroys every recorded one, then
 * clears the list. begin and close therefore bracket each test. Waits go through
 * StandInServer.awaitMain with a condition on what a screen shows or on the latest dialog. press
 * clicks a dialog button and idles the main looper, so the click's effect has run before it
 * returns.
 */
package com.fentazo.auctions.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.launch.Screens;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.keyboardsurfer.android.widget.crouton.Crouton;

/**
 * What the account tests do on a screen: type, tap, read what it shows (crouton alerts included)
 * and answer its dialogs.
 */
final class AccountScreens {
    /**
     * Static, so it holds controllers across tests until close clears it.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    private AccountScreens() {
    }

    /** Drops croutons left by earlier tests: they would hold this test's alerts back. */
    static void begin() {
        Crouton.cancelAllCroutons();
    }

    /** Starts a screen (resumed); close() ends it. */
    static <T extends Activity> ActivityController<T> start(Class<T> screen, Intent intent) {
        final ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller;
    }

    /**
     * Ends the screens a test started, so that they stop listening on the bus, and drops their
     * croutons, whose queue outlives them.
     */
    static void close() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
        Crouton.cancelAllCroutons();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        // performClick runs the view's listener right away on the calling thread; any reply from
        // the server still has to be awaited.
        activity.findViewById(id).performClick();
    }

    /** Waits until the screen shows the text. */
    static void awaitText(Activity activity, String text) throws InterruptedException {
        try {
            StandInServer.awaitMain(() -> Screens.texts(activity).contains(text));
        } catch (AssertionError e) {
            // On timeout the error lists every text the screen shows, and keeps the failed wait as
            // its cause.
            throw new AssertionError("\"" + text + "\" not shown; the screen shows " + Screens.texts(activity), e);
        }
    }

    /** Waits for a dialog other than the given one and returns it. */
    static Dialog awaitDialog(Dialog previous) throws InterruptedException {
        // The previous dialog and progress dialogs are passed over, so chained calls get the next
        // real dialog; null accepts any showing one.
        StandInServer.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing() && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        // A dialog with no view under android.R.id.message makes this throw a
        // NullPointerException.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses a button of an AlertDialog (framework or AppCompat). */
    static void press(Dialog dialog, int which) {
        // The two AlertDialog classes share no type with getButton, hence the two casts; any other
        // Dialog throws ClassCastException.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // The dialog hands the click on through the main looper.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void pressOk(Dialog dialog) {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }
}
