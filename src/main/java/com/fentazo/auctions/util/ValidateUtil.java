package com.fentazo.auctions.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;

import java.util.regex.Pattern;

public class ValidateUtil {

    private static final int THIRD_POSITION_FOR_US_ZIP_CODE = 3;
    private static final int FIFTH_POSITION_FOR_US_ZIP_CODE = 5;
    private static final int SIXTH_POSITION_FOR_US_ZIP_CODE = 6;
    private static final int SEVENTH_POSITION_FOR_CANADA_ZIP_CODE = 7;
    public static final String BLOCKED_CHARACTER_SET_FOR_CANADA_ZIP_CODE = "DFIOQU";
    /**
     * The lookahead rejects any of D F I O Q U anywhere in the input; the first letter is also
     * limited to A-V, X or Y. The space in the middle is optional; input is upper-cased before it
     * is matched.
     */
    private static final String REGEX_FOR_CANADA_POSTAL_CODE = "^(?!.*[" + BLOCKED_CHARACTER_SET_FOR_CANADA_ZIP_CODE + "])[A-VXY][0-9][A-Z] ?[0-9][A-Z][0-9]$";
    private static final String REGEX_FOR_USA_ZIP_CODE = "^[0-9]{5}$";

    /**
     * Sets an error on a TextView
     */
    public static void setError(TextView view, String errorString) {
        view.setError(errorString);
        view.requestFocus();
    }

    /**
     * Performs regular canada zip code check and returns formatted zip code
     */
    public static String validateAndFormatPostalCodeForCanada(String canadaPostalCode) {

        String formattedCanadaZipCode = "";

        if (TextUtils.isEmpty(canadaPostalCode)) {
            return formattedCanadaZipCode;
        }

        StringBuilder sb = new StringBuilder(canadaPostalCode);
        // Six or seven characters without a space at index 3 get one inserted there, so "K1A0B1"
        // becomes "K1A 0B1".
        if ((canadaPostalCode.length() == SIXTH_POSITION_FOR_US_ZIP_CODE
                || canadaPostalCode.length() == SEVENTH_POSITION_FOR_CANADA_ZIP_CODE)
                && !Character.toString(canadaPostalCode.charAt(THIRD_POSITION_FOR_US_ZIP_CODE)).equalsIgnoreCase(" ")) {
            // insert space at the third position which is the expected format for canada postal codes
            sb.insert(THIRD_POSITION_FOR_US_ZIP_CODE, " ");
            String spacedCanadaZipCode = sb.toString().toUpperCase();

            if (Pattern.matches(REGEX_FOR_CANADA_POSTAL_CODE, spacedCanadaZipCode)) {
                return spacedCanadaZipCode;
            }
        }

        // Reached for inputs already spaced or of other lengths; those are returned uppercased but
        // not reformatted.
        if (Pattern.matches(REGEX_FOR_CANADA_POSTAL_CODE, canadaPostalCode.toUpperCase())) {
            formattedCanadaZipCode =  canadaPostalCode.toUpperCase();
        }

        return formattedCanadaZipCode;
    }

    /**
     * Validate zip code in US to make sure its in proper format.
     */
    public static String validateAndFormatPostalCodeForUS(String usZipCode) {

        if (TextUtils.isEmpty(usZipCode) || usZipCode.length() != FIFTH_POSITION_FOR_US_ZIP_CODE) {
            return "";
        }

        if (Pattern.matches(REGEX_FOR_USA_ZIP_CODE, usZipCode)) {
            return usZipCode;
        }

        return "";
    }

    /**
     * Returns 0 when all is valid, otherwise the string resource of the message to show. If only
     * one checkbox is null, the later calls throw.
     */
    public static int validateCheckboxes(CheckBox tncCheckBox, CheckBox legalAgeCheckbox) {

        if (legalAgeCheckbox == null && tncCheckBox == null) {
            return 0;
        }


        if (!tncCheckBox.isChecked()) {
            return R.string.registration_confirm_terms_and_services;
        }

        final boolean mergeConfirmCheckboxes = DefaultBuildRules.getInstance().hasUserRegistrationAgeConfirmation();
        // Checks age only when the build requires age confirmation and the box is unchecked.
        if (mergeConfirmCheckboxes && (!mergeConfirmCheckboxes || !legalAgeCheckbox.isChecked())) {
            return R.string.registration_confirm_age;
        }

        return 0;
    }

    /**
     * Clears any earlier error as a side effect and treats whitespace-only input as empty.
     */
    public static boolean validateTextFieldNonEmpty(TextView textView) {
        final String currentText = textView.getText().toString().trim();

        textView.setError(null);
        return !TextUtils.isEmpty(currentText);
    }

    public static void setError(Activity activity, View view, String text) {
        CroutonWrapper.showAlert(activity, text);
        view.requestFocus();
    }

    public static int validateTermsCheckbox(CheckBox checkbox) {
        return checkbox.isChecked() ? 0 : R.string.registration_confirm_terms_and_services;
    }
}
