/*
 * Activity that switches between a sign-in panel, an account panel and a step container for
 * fragments. It drives account actions through background jobs whose results return as EventBus
 * events handled on the main thread. showPanels picks the panel from the auth state and the cached
 * customer details, but does nothing while a step fragment is on the back stack. showStep pushes a
 * step, or clears the stack and falls back to showPanels. Clicks start a job and a progress
 * dialog; each result handler hides the dialog, then shows a message, changes the panels or
 * finishes. An AuthFragment is added once, without a container, and found again by its tag after
 * re-creation.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.AuthFragment;
import com.fentazo.auctions.AuthFragmentListener;
import com.fentazo.auctions.ConfirmDialogClickListener;
import com.fentazo.auctions.EditShippingAddressFragment;
import com.fentazo.auctions.EditShippingAddressListener;
import com.fentazo.auctions.GlobalRegistrationFragment;
import com.fentazo.auctions.event.DeleteAccountErrorEvent;
import com.fentazo.auctions.event.DeleteAccountSuccessEvent;
import com.fentazo.auctions.event.LoginErrorEvent;
import com.fentazo.auctions.event.LoginSuccessEvent;
import com.fentazo.auctions.event.LogoutEvent;
import com.fentazo.auctions.event.ResendEmailFailureEvent;
import com.fentazo.auctions.event.ResendEmailSuccessEvent;
import com.fentazo.auctions.event.UpdateUserFailedEvent;
import com.fentazo.auctions.event.UpdateUserSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.event.UserRegistrationFailedEvent;
import com.fentazo.auctions.event.UserRegistrationSuccessEvent;
import com.fentazo.auctions.event.UserResetPasswordErrorEvent;
import com.fentazo.auctions.event.UserResetPasswordSuccessEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.job.user.LoginJob;
import com.fentazo.auctions.svc.job.user.ResendEmailJob;
import com.fentazo.auctions.svc.job.user.ResetPasswordJob;
import com.fentazo.auctions.svc.job.user.SaveAddressJob;
import com.fentazo.auctions.svc.job.user.UpdateCustomerJob;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.MenuDrawerActivity;
import com.fentazo.auctions.util.ValidateUtil;

import app.controller.UserController;
import de.greenrobot.event.EventBus;

/**
 * Sign-in and account screen. Signed out it shows the sign-in form (with password reset and
 * registration, step 1); signed in it shows the account (profile, shipping preferences, the
 * verification e-mail, sign out and deleting the account). Started with EXTRA_SIGN_IN it closes
 * once the user has signed in.
 */
public class AuthActivity extends MenuDrawerActivity implements AuthFragmentListener, EditShippingAddressListener {

    public static final String TAG = "AuthActivity";
    /**
     * Boolean extra; when true, a successful sign-in sets RESULT_OK and finishes instead of
     * showing the account.
     */
    public static final String EXTRA_SIGN_IN = "com.fentazo.auctions.extra.SIGN_IN";

    /**
     * Steps accepted by showStep; any value other than STEP_REGISTER and STEP_IDENTIFICATION,
     * STEP_ACCOUNT included, returns to the panels.
     */
    public static final int STEP_ACCOUNT = 0;
    public static final int STEP_REGISTER = 1;
    public static final int STEP_IDENTIFICATION = 6;

    /**
     * Lets onCreate find an AuthFragment kept from an earlier instance, so only one is ever added.
     */
    private static final String TAG_AUTH_FRAGMENT = "auth";

    /**
     * The registration being sent, kept to sign in with once the account exists.
     */
    public UserRegistrationRequest registrationRequest;

    private View signInLayout;
    private View accountLayout;
    private View stepContainer;
    private EditText emailField;
    private EditText passwordField;
    private TextView accountLabel;
    private View resendVerificationButton;

    @Override
    public int getContentView() {
        return R.layout.activity_auth;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.ACCOUNT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.auth_title);

        signInLayout = findViewById(R.id.auth_sign_in_layout);
        accountLayout = findViewById(R.id.auth_account_layout);
        stepContainer = findViewById(R.id.auth_step);
        emailField = (EditText) findViewById(R.id.auth_email);
        passwordField = (EditText) findViewById(R.id.auth_password);
        accountLabel = (TextView) findViewById(R.id.auth_account_label);
        resendVerificationButton = findViewById(R.id.auth_resend_verification);

        // The activity itself listens to all eight buttons; onClick passes any other id on to the
        // superclass.
        for (int id : new int[]{R.id.auth_sign_in, R.id.auth_forgot_password, R.id.auth_register, R.id.auth_profile,
                R.id.auth_shipping_preferences, R.id.auth_resend_verification, R.id.auth_sign_out, R.id.auth_delete_account}) {
            findViewById(id).setOnClickListener(this);
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Skipped after re-creation, when the fragment manager has already restored the tagged
        // fragment.
        if (fragmentManager.findFragmentByTag(TAG_AUTH_FRAGMENT) == null) {
            fragmentManager.beginTransaction().add(new AuthFragment(), TAG_AUTH_FRAGMENT).commit();
        }
        // Back from a step shows the sign-in form or the account again.
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Only an empty back stack shows the panels; popping one of several steps leaves
                // the step container showing.
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    showPanels();
                }
            }
        });
        // Called here and again in onStart, so the panels follow sign-in changes made while the
        // activity was stopped.
        showPanels();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showPanels();
    }

    public UserController getUserController() {
        return getBaseApplication().getUserController();
    }

    /**
     * Shows a step of the screen: STEP_REGISTER the registration form, STEP_IDENTIFICATION the
     * identification references of the signed-in user; any other step the sign-in form or the
     * account.
     */
    public void showStep(int step, Object argument) {
        final Fragment fragment;
        switch (step) {
            case STEP_REGISTER:
                fragment = GlobalRegistrationFragment.newInstance();
                break;
            case STEP_IDENTIFICATION:
                // Hands the cached customer details and the number 4 to the address editor as they
                // are.
                fragment = EditShippingAddressFragment.newInstance(getUserController().customerDetails, 4);
                break;
            default:
                // Clears every step on the back stack, so showPanels below sees an empty stack and
                // does not return early.
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                showPanels();
                return;
        }
        // Hiding both panels first keeps them from showing behind the step; the back stack
        // listener shows them again once the stack empties.
        signInLayout.setVisibility(View.GONE);
        accountLayout.setVisibility(View.GONE);
        stepContainer.setVisibility(View.VISIBLE);
        // Added to the back stack so Back removes the step and triggers the listener set up in
        // onCreate.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.auth_step, fragment)
                .addToBackStack(null)
                .commit();
    }

    private void showPanels() {
        // While a step is on screen the panels stay hidden, so events such as a profile refresh do
        // not cover the step.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            return;
        }
        final boolean signedIn = AuthController.getInstance().isRegistered();
        stepContainer.setVisibility(View.GONE);
        signInLayout.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        accountLayout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (signedIn) {
            final CustomerDetailRecord record = getUserController().customerDetails;
            // Details not loaded yet: a generic label and no resend button, and a refresh is
            // requested; the UserProfileRefreshedEvent handler calls showPanels again.
            if (record == null) {
                accountLabel.setText(R.string.auth_signed_in);
                resendVerificationButton.setVisibility(View.GONE);
                getUserController().refreshUserDetails();
            } else {
                accountLabel.setText(getString(R.string.auth_signed_in_as, record.getEmail()));
                // The resend-verification button shows only for an unverified e-mail.
                resendVerificationButton.setVisibility(record.isEmailVerified() ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.auth_sign_in) {
            // Only emptiness is checked here; no format check on the address is made before the
            // sign-in job.
            if (!ValidateUtil.validateTextFieldNonEmpty(emailField)) {
                ValidateUtil.setError(emailField, getString(R.string.registration_email_invalid));
            } else if (!ValidateUtil.validateTextFieldNonEmpty(passwordField)) {
                ValidateUtil.setError(passwordField, getString(R.string.auth_password_required));
            } else {
                // The e-mail is trimmed, but the password is sent exactly as typed.
                login(emailField.getText().toString().trim(), passwordField.getText().toString());
            }
        } else if (id == R.id.auth_forgot_password) {
            if (!ValidateUtil.validateTextFieldNonEmpty(emailField)) {
                ValidateUtil.setError(emailField, getString(R.string.registration_email_invalid));
            } else {
                showProgressDialog(R.string.progress_resetting_password);
                // The progress dialog stays until a reset success or error event hides it.
                getBaseApplication().getJobManager().addJobInBackground(new ResetPasswordJob(emailField.getText().toString().trim()));
            }
        } else if (id == R.id.auth_register) {
            showStep(STEP_REGISTER, null);
        } else if (id == R.id.auth_profile) {
            startActivity(new Intent(this, UserAccountEditActivity.class));
        } else if (id == R.id.auth_shipping_preferences) {
            startActivity(new Intent(this, ShippingPreferencesActivity.class));
        } else if (id == R.id.auth_resend_verification) {
            showProgressDialog(R.string.progress_sending_email);
            getBaseApplication().getJobManager().addJobInBackground(new ResendEmailJob());
        } else if (id == R.id.auth_sign_out) {
            signOut();
        } else if (id == R.id.auth_delete_account) {
            confirmDeleteAccount();
        } else {
            // Other ids go to the superclass handler.
            super.onClick(v);
        }
    }

    /**
     * Accounts with a password confirm it first; the last dialog deletes the account through
     * ConfirmDialogClickListener 2.
     */
    private void confirmDeleteAccount() {
        // Accounts with hasNoPassword set skip the password dialog and pass a null password on.
        if (getUserController().hasNoPassword) {
            showDeleteAccountConfirmation(null);
            return;
        }
        final EditText password = new EditText(this);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.auth_password_hint);
        // The password is read when the positive button is pressed, not when the dialog opens.
        new AlertDialog.Builder(this)
                .setTitle(R.string.auth_delete_account)
                .setMessage(R.string.auth_delete_account_password)
                .setView(password)
                .setPositiveButton(R.string.auth_continue, (dialog, which) -> showDeleteAccountConfirmation(password.getText().toString()))
                .setNegativeButton(R.string.btnCancel, null)
                .show();
    }

    private void showDeleteAccountConfirmation(String password) {
        // Cancel only closes the dialog; the delete request comes from the listener on the
        // positive button, with the password given or null.
        new AlertDialog.Builder(this)
                .setTitle(R.string.auth_delete_account)
                .setMessage(R.string.auth_delete_account_confirm)
                .setPositiveButton(R.string.auth_delete_account, new ConfirmDialogClickListener(2, this, password))
                .setNegativeButton(R.string.btnCancel, null)
                .show();
    }

    private void signOut() {
        // Local data is cleared and LogoutEvent posted before showStep redraws the panels.
        getUserController().clearUserData();
        EventBus.getDefault().post(new LogoutEvent());
        // Clears the typed password so it does not stay in the sign-in form.
        passwordField.setText("");
        showStep(STEP_ACCOUNT, null);
    }

    /**
     * Public alias of hideProgressDialog, also used by onSignInFailed.
     */
    public void dismissProgress() {
        hideProgressDialog();
    }

    /**
     * A sign-in through another service failed.
     */
    public void onSignInFailed() {
        dismissProgress();
        // Shows a fixed message, unlike the other failure handlers, which show the error's own
        // message.
        CroutonWrapper.showAlert(this, getString(R.string.auth_sign_in_failed));
    }

    /**
     * After the account is created (its dialog confirmed): signs in with the new credentials,
     * unless the server asks the user to sign in by hand.
     */
    public void handleRegistrationSuccess(UserRegistrationSuccessEvent event) {
        final UserRegistrationRequest request = registrationRequest;
        // Removes the registration step; once the stack is empty, the back stack listener shows
        // the panels.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Without a kept request there are no credentials to sign in with, so only the panels are
        // shown.
        if (request == null) {
            showStep(STEP_ACCOUNT, null);
            return;
        }
        // The e-mail is put in the sign-in field even when auto sign-in is skipped, ready for a
        // manual sign-in.
        emailField.setText(request.email_address);
        // Signs in only when the server returned an AuthObject that allows auto sign-in; otherwise
        // the filled-in e-mail waits for the user.
        if (event.authObject != null && !event.authObject.disallowAutoLogin()) {
            login(request.email_address, request.password);
        }
    }

    // region EditShippingAddressListener

    @Override
    public void saveAddress(AddressEntry addressEntry) {
        showProgressDialog(R.string.progress_updating_user_data);
        getBaseApplication().getJobManager().addJobInBackground(new SaveAddressJob(addressEntry));
    }

    @Override
    public void showError(String error) {
        CroutonWrapper.showAlert(this, error);
    }

    @Override
    public void showMessage(String message) {
        CroutonWrapper.showText(this, message);
    }

    @Override
    public void updateCustomer(UpdateCustomerRequest request) {
        // Hidden again by UpdateUserSuccessEvent or UpdateUserFailedEvent, both posted by
        // UpdateCustomerJob.
        showProgressDialog(R.string.progress_updating_user_data);
        getBaseApplication().getJobManager().addJobInBackground(new UpdateCustomerJob(request));
    }

    /**
     * This build has no contact verification by one-time code.
     */
    @Override
    public void verifyContact(String contact, String otp, String otpId) {
    }

    @Override
    public void login(String username, String password) {
        showProgressDialog(R.string.progress_signing_in);
        // LoginJob's result arrives as LoginSuccessEvent or LoginErrorEvent; both handlers hide
        // this progress dialog.
        getBaseApplication().getJobManager().addJobInBackground(new LoginJob(username, password));
    }

    @Override
    public void registerUser(UserRegistrationRequest request) {
        // Kept before the request goes out, so handleRegistrationSuccess can sign in with its
        // e-mail and password.
        registrationRequest = request;
        showProgressDialog(R.string.progress_registering);
        // The registration success and failure handlers below hide the progress dialog.
        UserController.registerUser(this, request, null);
    }

    // endregion

    // region events

    public void onEventMainThread(LoginSuccessEvent event) {
        hideProgressDialog();
        // A password sign-in means the account has a password, so deleting the account will ask
        // for it.
        getUserController().hasNoPassword = false;
        // Requests fresh details so the account panel can show the e-mail and verification state.
        getUserController().refreshUserDetails();
        // When opened just for sign-in, the activity returns OK to the caller and skips the
        // account panel.
        if (getIntent().getBooleanExtra(EXTRA_SIGN_IN, false)) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        passwordField.setText("");
        showStep(STEP_ACCOUNT, null);
    }

    public void onEventMainThread(LoginErrorEvent event) {
        hideProgressDialog();
        CroutonWrapper.showAlert(this, event.getError().getMessage());
    }

    public void onEventMainThread(UserRegistrationSuccessEvent event) {
        hideProgressDialog();
        // Not cancelable, so the dialog closes only through OK, whose listener receives this
        // activity and the event.
        new AlertDialog.Builder(this)
                .setTitle(R.string.registration_success_title)
                .setMessage(R.string.registration_success_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ConfirmDialogClickListener(1, this, event))
                .show();
    }

    public void onEventMainThread(UserRegistrationFailedEvent event) {
        hideProgressDialog();
        CroutonWrapper.showAlert(this, event.getError().getMessage());
    }

    public void onEventMainThread(UserResetPasswordSuccessEvent event) {
        hideProgressDialog();
        showInfoDialog(getString(R.string.reset_password_sent));
    }

    public void onEventMainThread(UserResetPasswordErrorEvent event) {
        hideProgressDialog();
        CroutonWrapper.showAlert(this, event.getError().getMessage());
    }

    public void onEventMainThread(ResendEmailSuccessEvent event) {
        hideProgressDialog();
        showInfoDialog(getString(R.string.verification_email_sent));
    }

    public void onEventMainThread(ResendEmailFailureEvent event) {
        hideProgressDialog();
        CroutonWrapper.showAlert(this, event.getError().getMessage());
    }

    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // Redraws the panels with the new details; ignored while a step is on the back stack.
        showPanels();
    }

    public void onEventMainThread(UpdateUserSuccessEvent event) {
        hideProgressDialog();
        // After a profile update, every step is closed and the panels return.
        showStep(STEP_ACCOUNT, null);
    }

    public void onEventMainThread(UpdateUserFailedEvent event) {
        hideProgressDialog();
        CroutonWrapper.showAlert(this, event.error.getMessage());
    }

    public void onEventMainThread(DeleteAccountSuccessEvent event) {
        hideProgressDialog();
        // Mirrors signOut: local data is cleared and LogoutEvent posted before the panels are
        // redrawn, then a dialog confirms the deletion.
        getUserController().clearUserData();
        EventBus.getDefault().post(new LogoutEvent());
        showStep(STEP_ACCOUNT, null);
        showInfoDialog(getString(R.string.auth_account_deleted));
    }

    public void onEventMainThread(DeleteAccountErrorEvent event) {
        hideProgressDialog();
        CroutonWrapper.showAlert(this, event.getError().getMessage());
    }

    // endregion
}
