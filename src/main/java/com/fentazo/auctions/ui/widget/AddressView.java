/*
 * Edits a postal address. setAddressEntry copies an entry into the fields, and setCountry stores
 * the country's name and code, where the code is what validation checks. validateFields stops at
 * the first bad field and rewrites the postal code into its formatted form. getAddressEntry then
 * writes the field values back into the stored entry, or into a new shipping entry if none was
 * given. Calling validateFields before getAddressEntry is therefore what puts the formatted postal
 * code into the result.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.ui.BidderRegistrationActivity;
import com.fentazo.auctions.util.ValidateUtil;

/**
 * The fields of a postal address. The country is picked on another screen: a click on it goes to
 * the listener given to setCountryClickListener, and the result comes back through setCountry.
 */
public class AddressView extends LinearLayout {

    /**
     * Compared case-insensitively, so "us" and "ca" match too.
     */
    private static final String COUNTRY_US = "US";
    private static final String COUNTRY_CANADA = "CA";

    private final EditText addressLine1Field;
    private final EditText addressLine2Field;
    private final EditText cityField;
    private final EditText stateField;
    private final EditText postalCodeField;
    private final TextView countryField;

    /**
     * Kept so that getAddressEntry updates this same object in place, which preserves its type and
     * any other data these fields do not cover.
     */
    private AddressEntry addressEntry;
    /**
     * Set only through setCountry; the displayed country name is never used for validation.
     */
    private String countryCode;

    public AddressView(Context context) {
        this(context, null);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_address, this, true);
        addressLine1Field = (EditText) findViewById(R.id.address_line1);
        addressLine2Field = (EditText) findViewById(R.id.address_line2);
        cityField = (EditText) findViewById(R.id.address_city);
        stateField = (EditText) findViewById(R.id.address_state);
        postalCodeField = (EditText) findViewById(R.id.address_postal_code);
        countryField = (TextView) findViewById(R.id.txtCountry);
    }

    /**
     * Fills the fields from the address; a null address leaves them empty.
     */
    public void setAddressEntry(AddressEntry entry) {
        addressEntry = entry;
        // Returns before touching any field, so text already present stays, and getAddressEntry
        // will later build a new entry.
        if (entry == null) {
            return;
        }
        addressLine1Field.setText(entry.getAddressLine1());
        addressLine2Field.setText(entry.getAddressLine2());
        cityField.setText(entry.getLocality());
        stateField.setText(entry.getState());
        postalCodeField.setText(entry.getPostalCode());
        setCountry(entry.getCountry(), entry.getCountryCode());
    }

    public void setCountry(String country, String code) {
        countryCode = code;
        countryField.setText(country);
        // Clears the country error that validateFields may have set.
        countryField.setError(null);
    }

    public void setCountryClickListener(View.OnClickListener listener) {
        countryField.setOnClickListener(listener);
    }

    /**
     * The bidder registration screen asks for some fields in capitals.
     */
    public boolean isFromBidderRegistrationScreen() {
        // True only when the view's context is that activity itself; a wrapping context such as a
        // ContextThemeWrapper gives false.
        return getContext() instanceof BidderRegistrationActivity;
    }

    /**
     * Checks the required fields and the postal code's format for the country (US and Canada have
     * one); the first bad field shows its error and false is returned.
     */
    public boolean validateFields() {
        if (!ValidateUtil.validateTextFieldNonEmpty(addressLine1Field)) {
            ValidateUtil.setError(addressLine1Field, getContext().getString(R.string.address_street_required));
            return false;
        }
        if (!ValidateUtil.validateTextFieldNonEmpty(cityField)) {
            ValidateUtil.setError(cityField, getContext().getString(R.string.address_city_required));
            return false;
        }
        if (TextUtils.isEmpty(countryCode)) {
            ValidateUtil.setError(countryField, getContext().getString(R.string.address_country_required));
            return false;
        }
        final String postalCode = postalCodeField.getText().toString().trim();
        final String formatted;
        if (COUNTRY_US.equalsIgnoreCase(countryCode)) {
            formatted = ValidateUtil.validateAndFormatPostalCodeForUS(postalCode);
        } else if (COUNTRY_CANADA.equalsIgnoreCase(countryCode)) {
            formatted = ValidateUtil.validateAndFormatPostalCodeForCanada(postalCode);
        } else {
            // For any other country the trimmed code is accepted as it is. An empty postal code
            // still fails below, so a postal code is required for every country.
            formatted = postalCode;
        }
        // An empty result from the US or Canada formatter means the code was rejected.
        if (TextUtils.isEmpty(formatted)) {
            ValidateUtil.setError(postalCodeField, getContext().getString(R.string.address_postal_code_invalid));
            return false;
        }
        postalCodeField.setError(null);
        // On success the field's text is replaced with the formatted code.
        postalCodeField.setText(formatted);
        return true;
    }

    /**
     * The address as edited: the one given to setAddressEntry with the fields' values, or a new
     * shipping address.
     */
    public AddressEntry getAddressEntry() {
        // Changes the entry passed to setAddressEntry, so the caller's object sees the edits.
        AddressEntry entry = addressEntry;
        if (entry == null) {
            entry = new AddressEntry();
            entry.setType(AddressEntry.TYPE_SHIPPING);
        }
        entry.setAddressLine1(addressLine1Field.getText().toString().trim());
        entry.setAddressLine2(addressLine2Field.getText().toString().trim());
        entry.setLocality(cityField.getText().toString().trim());
        entry.setState(stateField.getText().toString().trim());
        entry.setPostalCode(postalCodeField.getText().toString().trim());
        // The country name is taken from the label untrimmed, while every other field is trimmed.
        entry.setCountry(countryField.getText().toString());
        entry.setCountryCode(countryCode);
        return entry;
    }
}
