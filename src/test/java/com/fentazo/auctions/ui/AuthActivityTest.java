/*
 * Each test starts AuthActivity with no intent, works it through the AccountScreens helpers and
 * then checks three things: what the screen shows, whether AuthController holds a sign-in, and
 * what the server's state() recorded. setUp calls AccountScreens.begin and tearDown calls close,
 * so every started screen is ended after each test. Dialogs are taken in order by passing the last
 * one to awaitDialog.
 */
package com.fentazo.auctions.ui;

import static com.fentazo.auctions.ui.AccountScreens.awaitDialog;
import static com.fentazo.auctions.ui.AccountScreens.awaitText;
import static com.fentazo.auctions.ui.AccountScreens.message;
import static com.fentazo.auctions.ui.AccountScreens.pressOk;
import static com.fentazo.auctions.ui.AccountScreens.tap;
import static com.fentazo.auctions.ui.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.AuthController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.AuctionsStandInServer;

/**
 * The sign-in and account screen against the stand-in backend: sign in and out, registering,
 * password reset and deleting the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {
    private AuctionsStandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.ensureStarted();
        AccountScreens.begin();
    }

    @After
    public void tearDown() {
        AccountScreens.close();
    }

    private AuthActivity signInWith(String email, String password) {
        // Started with a null intent; get() returns the already resumed activity.
        final AuthActivity activity = AccountScreens.start(AuthActivity.class, null).get();
        type(activity, R.id.auth_email, email);
        type(activity, R.id.auth_password, password);
        // Returns without waiting, as the reply comes later; callers await its outcome as text on
        // the screen.
        tap(activity, R.id.auth_sign_in);
        return activity;
    }

    @Test
    public void signInShowsTheAccountAndSignOutTheFormAgain() throws Exception {
        final AuthActivity activity = signInWith("test@example.com", "secret1");
        awaitText(activity, "Signed in as test@example.com");
        assertTrue(AuthController.getInstance().isRegistered());
        // Once signed in, the form layout is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.auth_sign_in_layout).getVisibility());

        // Sign out takes effect on the tap itself: the checks below run with no wait.
        tap(activity, R.id.auth_sign_out);
        assertFalse(AuthController.getInstance().isRegistered());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_sign_in_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.auth_account_layout).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() throws Exception {
        final AuthActivity activity = signInWith("test@example.com", "wrong-password");
        // The screen must show this message and stay signed out.
        awaitText(activity, "Invalid e-mail address or password");
        assertFalse(AuthController.getInstance().isRegistered());
    }

    @Test
    public void registeringCreatesTheAccountAndSignsIn() throws Exception {
        final AuthActivity activity = AccountScreens.start(AuthActivity.class, null).get();
        tap(activity, R.id.auth_register);
        // The registration form's views appear only after tapping register, hence the wait for its
        // submit view.
        StandInServer.awaitMain(() -> activity.findViewById(R.id.registration_submit) != null);
        type(activity, R.id.registration_given_name, "Nina");
        type(activity, R.id.registration_family_name, "Bidder");
        type(activity, R.id.registration_email, "nina@example.com");
        type(activity, R.id.registration_password, "secret42");
        type(activity, R.id.registration_phone, "+1 555 0199");
        // The terms box is tapped once, to tick it, before submit.
        tap(activity, R.id.registration_terms);
        tap(activity, R.id.registration_submit);

        // The success dialog comes after the server has created the account, so the profile can be
        // read on the server straight after.
        final Dialog created = awaitDialog(null);
        assertEquals(activity.getString(R.string.registration_success_message), message(created));
        assertEquals("Nina", server.state().userByEmail("nina@example.com").profile.get("given_name").getAsString());
        // Pressing OK leads on to the signed-in view with the new address.
        pressOk(created);
        awaitText(activity, "Signed in as nina@example.com");
    }

    @Test
    public void aDuplicateEmailIsRefusedWithTheServersMessage() throws Exception {
        final AuthActivity activity = AccountScreens.start(AuthActivity.class, null).get();
        tap(activity, R.id.auth_register);
        StandInServer.awaitMain(() -> activity.findViewById(R.id.registration_submit) != null);
        type(activity, R.id.registration_given_name, "Test");
        type(activity, R.id.registration_family_name, "Again");
        type(activity, R.id.registration_email, "test@example.com");
        type(activity, R.id.registration_password, "secret42");
        type(activity, R.id.registration_phone, "+1 555 0100");
        tap(activity, R.id.registration_terms);
        tap(activity, R.id.registration_submit);

        awaitText(activity, "An account with this e-mail address already exists");
        // Exactly one user keeps the address, so the refused request created no second account.
        assertEquals(1, server.state().users.values().stream().filter(u -> u.email.equals("test@example.com")).count());
    }

    @Test
    public void forgotPasswordAsksTheServerForTheResetEmail() throws Exception {
        final AuthActivity activity = AccountScreens.start(AuthActivity.class, null).get();
        tap(activity, R.id.auth_forgot_password);
        // With an empty email field the tap sets an error on that field at once, with no wait.
        assertNotNull(((EditText) activity.findViewById(R.id.auth_email)).getError());

        type(activity, R.id.auth_email, "test@example.com");
        tap(activity, R.id.auth_forgot_password);
        assertEquals(activity.getString(R.string.reset_password_sent), message(awaitDialog(null)));
        // The server records reset requests by email; index 0 must be this address.
        assertEquals("test@example.com", server.state().passwordResetRequests.get(0));
    }

    @Test
    public void deletingTheAccountConfirmsThePasswordAndSignsOut() throws Exception {
        StandInServer.signIn("test@example.com", "secret1");
        final AuthActivity activity = AccountScreens.start(AuthActivity.class, null).get();
        // Deleting takes three dialogs in turn: a password prompt, a confirmation and the result.
        tap(activity, R.id.auth_delete_account);
        final Dialog password = awaitDialog(null);
        // The prompt's field is found by walking the dialog's view tree from its decor view.
        final EditText field = findEditText(password.getWindow().getDecorView());
        field.setText("secret1");
        pressOk(password);
        final Dialog confirm = awaitDialog(password);
        assertEquals(activity.getString(R.string.auth_delete_account_confirm), message(confirm));
        pressOk(confirm);

        assertEquals(activity.getString(R.string.auth_account_deleted), message(awaitDialog(confirm)));
        assertNull(server.state().userByEmail("test@example.com"));
        assertFalse(AuthController.getInstance().isRegistered());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_sign_in_layout).getVisibility());
    }

    /**
     * Depth-first, returning the first EditText met, or null if the tree has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            final android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                final EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
