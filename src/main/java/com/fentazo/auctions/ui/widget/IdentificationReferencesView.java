/*
 * Binds nine identification and bank-reference values to a data-binding layout through one
 * observable view model. loadJson reads the values from a customer's custom-fields JSON, and
 * getDataAsJson writes them back using the same keys. The edit layout is two-way bound, so typing
 * updates the model that getDataAsJson and validate read. setEditMode swaps between the edit
 * layout and the read-only one, whose edit button calls the EditClickCallback.
 */
package com.fentazo.auctions.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.databinding.ViewIdentificationReferencesBinding;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.ValidateUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The identification and bank references a bidder gives, kept in the customer's custom fields.
 * In edit mode the fields can be typed into (two-way bound to the view model); otherwise they are
 * shown with an edit button that goes to the EditClickCallback.
 */
public class IdentificationReferencesView extends LinearLayout implements View.OnClickListener {

    /**
     * Told when the user asks to edit the references shown read-only.
     */
    public interface EditClickCallback {
        void onEditClick();
    }

    /**
     * Each key is used by both loadJson and getDataAsJson, so renaming one changes both what is
     * read and what is sent.
     */
    static final String KEY_DRIVERS_LICENSE_STATE = "drivers_license_state";
    static final String KEY_PASSPORT_COUNTRY = "passport_country";
    static final String KEY_DEALERS_LICENSE_STATE = "dealers_license_state";
    static final String KEY_RESALE_PERMIT = "resale_permit";
    static final String KEY_BANK_NAME = "bank_name";
    static final String KEY_BANK_ADDRESS = "bank_address";
    static final String KEY_BANK_PHONE = "bank_phone";
    static final String KEY_BANK_CONTACT_NAME = "bank_contact_name";
    static final String KEY_REQUESTED_BIDDING_LIMIT = "requested_bidding_limit";

    /**
     * The values the binding shows and the edit fields write back.
     */
    public static class IdentificationReferencesViewModel extends BaseObservable {
        private String driversLicenseState;
        private String passportCountry;
        private String dealersLicenseState;
        private String resalePermit;
        private String bankName;
        private String bankAddress;
        private String bankPhone;
        private String bankContactName;
        private String requestedBiddingLimit;

        public String getDriversLicenseState() { return driversLicenseState; }
        public String getPassportCountry() { return passportCountry; }
        public String getDealersLicenseState() { return dealersLicenseState; }
        public String getResalePermit() { return resalePermit; }
        public String getBankName() { return bankName; }
        public String getBankAddress() { return bankAddress; }
        public String getBankPhone() { return bankPhone; }
        public String getBankContactName() { return bankContactName; }
        public String getRequestedBiddingLimit() { return requestedBiddingLimit; }

        /**
         * notifyChange refreshes every bound property, not just the one that was set.
         */
        public void setDriversLicenseState(String value) { driversLicenseState = value; notifyChange(); }
        public void setPassportCountry(String value) { passportCountry = value; notifyChange(); }
        public void setDealersLicenseState(String value) { dealersLicenseState = value; notifyChange(); }
        public void setResalePermit(String value) { resalePermit = value; notifyChange(); }
        public void setBankName(String value) { bankName = value; notifyChange(); }
        public void setBankAddress(String value) { bankAddress = value; notifyChange(); }
        public void setBankPhone(String value) { bankPhone = value; notifyChange(); }
        public void setBankContactName(String value) { bankContactName = value; notifyChange(); }
        public void setRequestedBiddingLimit(String value) { requestedBiddingLimit = value; notifyChange(); }
    }

    private final ViewIdentificationReferencesBinding binding;
    /**
     * A single model serves the whole life of the view, and getViewModel returns this same
     * instance.
     */
    private final IdentificationReferencesViewModel viewModel = new IdentificationReferencesViewModel();
    private EditClickCallback editClickCallback;

    public IdentificationReferencesView(Context context) {
        this(context, null);
    }

    public IdentificationReferencesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_identification_references, this, true);
        binding.setViewModel(viewModel);
        binding.btnEdit.setOnClickListener(this);
        // The view starts in read-only mode.
        setEditMode(false);
    }

    public IdentificationReferencesViewModel getViewModel() {
        return viewModel;
    }

    public void setEditClickCallback(EditClickCallback callback) {
        editClickCallback = callback;
    }

    public void setEditMode(boolean editMode) {
        // Both layouts are bound to the same model, so switching modes shows the current values.
        binding.layoutEdit.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.layoutView.setVisibility(editMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes the values stored in the customer's custom fields; a null object leaves them empty.
     */
    public void loadJson(JsonObject customFields) {
        // A null object leaves earlier values in place. A present object that lacks a key sets
        // that value to null.
        if (customFields == null) {
            return;
        }
        viewModel.setDriversLicenseState(getString(customFields, KEY_DRIVERS_LICENSE_STATE));
        viewModel.setPassportCountry(getString(customFields, KEY_PASSPORT_COUNTRY));
        viewModel.setDealersLicenseState(getString(customFields, KEY_DEALERS_LICENSE_STATE));
        viewModel.setResalePermit(getString(customFields, KEY_RESALE_PERMIT));
        viewModel.setBankName(getString(customFields, KEY_BANK_NAME));
        viewModel.setBankAddress(getString(customFields, KEY_BANK_ADDRESS));
        viewModel.setBankPhone(getString(customFields, KEY_BANK_PHONE));
        viewModel.setBankContactName(getString(customFields, KEY_BANK_CONTACT_NAME));
        viewModel.setRequestedBiddingLimit(getString(customFields, KEY_REQUESTED_BIDDING_LIMIT));
        // Applies the new values right away instead of on the next frame.
        binding.executePendingBindings();
    }

    /**
     * The values as custom fields for the customer update; empty values are left out.
     */
    public JsonObject getDataAsJson() {
        // For example, a bank name of " First " is sent as "First", and a null or empty value gets
        // no key at all.
        JsonObject json = new JsonObject();
        put(json, KEY_DRIVERS_LICENSE_STATE, viewModel.getDriversLicenseState());
        put(json, KEY_PASSPORT_COUNTRY, viewModel.getPassportCountry());
        put(json, KEY_DEALERS_LICENSE_STATE, viewModel.getDealersLicenseState());
        put(json, KEY_RESALE_PERMIT, viewModel.getResalePermit());
        put(json, KEY_BANK_NAME, viewModel.getBankName());
        put(json, KEY_BANK_ADDRESS, viewModel.getBankAddress());
        put(json, KEY_BANK_PHONE, viewModel.getBankPhone());
        put(json, KEY_BANK_CONTACT_NAME, viewModel.getBankContactName());
        put(json, KEY_REQUESTED_BIDDING_LIMIT, viewModel.getRequestedBiddingLimit());
        return json;
    }

    /**
     * The bank's name is required, and a requested bidding limit must be a whole amount.
     */
    public boolean validate() {
        // Checks the bank field's text. In edit mode the two-way binding keeps that text equal to
        // the model's value.
        if (!ValidateUtil.validateTextFieldNonEmpty(binding.txtBankName)) {
            ValidateUtil.setError(binding.txtBankName, getContext().getString(R.string.identification_bank_name_required));
            return false;
        }
        final String limit = viewModel.getRequestedBiddingLimit();
        // An empty limit is allowed. "5000" passes, while "5,000", "50.5" and "-1" fail because
        // isDigitsOnly accepts digits only.
        if (!TextUtils.isEmpty(limit) && !TextUtils.isDigitsOnly(limit.trim())) {
            ValidateUtil.setError(binding.txtRequestedBiddingLimit, getContext().getString(R.string.identification_bidding_limit_invalid));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the edit click does nothing.
        if (editClickCallback != null) {
            editClickCallback.onEditClick();
        }
    }

    private static String getString(JsonObject json, String key) {
        final JsonElement element = json.get(key);
        // A JSON number is returned in string form, for example 5000 becomes "5000". A nested
        // object or array under a key makes Gson's getAsString throw.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static void put(JsonObject json, String key, String value) {
        // The emptiness check runs before the trim, so a value of only spaces, such as "  ",
        // passes and is stored as "".
        if (!TextUtils.isEmpty(value)) {
            json.addProperty(key, value.trim());
        }
    }
}
