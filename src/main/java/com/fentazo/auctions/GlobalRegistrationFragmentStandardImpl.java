/*
 * Collects the registration fields and checks them in a fixed order, stopping at the first
 * failure: that field gets an error, or an alert appears for the terms. When every check passes,
 * onClick copies the values into a new UserRegistrationRequest and hands it to the host activity.
 * The host must implement EditShippingAddressListener, or the cast fails. No request is built
 * while any check fails.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.UserRegistrationRequest;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.ValidateUtil;

/**
 * The standard registration form: name, e-mail, password and phone, and the terms to accept. A
 * valid form goes to the host's EditShippingAddressListener.registerUser.
 */
public class GlobalRegistrationFragmentStandardImpl extends GlobalRegistrationFragment {

    /**
     * Counted on the raw, untrimmed password, so spaces count toward the six characters.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    private EditText givenNameField;
    private EditText familyNameField;
    private EditText emailField;
    private EditText passwordField;
    private EditText phoneField;
    private CheckBox termsCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_global_registration, container, false);
        givenNameField = (EditText) view.findViewById(R.id.registration_given_name);
        familyNameField = (EditText) view.findViewById(R.id.registration_family_name);
        emailField = (EditText) view.findViewById(R.id.registration_email);
        passwordField = (EditText) view.findViewById(R.id.registration_password);
        phoneField = (EditText) view.findViewById(R.id.registration_phone);
        termsCheckBox = (CheckBox) view.findViewById(R.id.registration_terms);
        // The fragment itself is the click listener; onClick filters by view id.
        view.findViewById(R.id.registration_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "GlobalRegistrationFragment";
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view, or on an invalid form, are ignored without building a
        // request.
        if (v.getId() != R.id.registration_submit || !isInputValid()) {
            return;
        }
        final UserRegistrationRequest request = new UserRegistrationRequest();
        request.given_name = givenNameField.getText().toString().trim();
        request.family_name = familyNameField.getText().toString().trim();
        request.email_address = emailField.getText().toString().trim();
        // The password is the only value not trimmed, so leading and trailing spaces stay part of
        // it.
        request.password = passwordField.getText().toString();
        request.phone_number = phoneField.getText().toString().trim();
        ((EditShippingAddressListener) getActivity()).registerUser(request);
    }

    private boolean isInputValid() {
        // Needed only for the terms alert further down.
        final Activity activity = getActivity();
        // Checks run top to bottom and return on the first failure, so only one error shows at a
        // time, on the earliest bad field.
        if (!ValidateUtil.validateTextFieldNonEmpty(givenNameField)) {
            ValidateUtil.setError(givenNameField, getString(R.string.bidder_registration_first_name_required));
            return false;
        }
        if (!ValidateUtil.validateTextFieldNonEmpty(familyNameField)) {
            ValidateUtil.setError(familyNameField, getString(R.string.bidder_registration_last_name_required));
            return false;
        }
        // The address is trimmed before it is matched against Android's EMAIL_ADDRESS pattern, so
        // surrounding spaces do not cause a rejection.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailField.getText().toString().trim()).matches()) {
            ValidateUtil.setError(emailField, getString(R.string.registration_email_invalid));
            return false;
        }
        // Empty text fails as well. For example, "abcde" has 5 characters and is rejected, while
        // "abcdef" passes.
        if (TextUtils.isEmpty(passwordField.getText()) || passwordField.getText().length() < MIN_PASSWORD_LENGTH) {
            ValidateUtil.setError(passwordField, getString(R.string.registration_password_too_short));
            return false;
        }
        if (!ValidateUtil.validateTextFieldNonEmpty(phoneField)) {
            ValidateUtil.setError(phoneField, getString(R.string.bidder_registration_phone_required));
            return false;
        }
        // validateTermsCheckbox returns a string resource id, with 0 meaning the terms are
        // accepted. Any other id is shown as an alert, not as a field error.
        final int termsError = ValidateUtil.validateTermsCheckbox(termsCheckBox);
        if (termsError != 0) {
            CroutonWrapper.showAlert(activity, getString(termsError));
            return false;
        }
        return true;
    }
}
