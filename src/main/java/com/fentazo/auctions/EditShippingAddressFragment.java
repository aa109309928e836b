/*
 * Edits one customer's details in a section chosen by the integer mode: 2 shows only the shipping
 * address, 3 only personal details, and 4 only identification references. onCreate reads the
 * record and mode from arguments or saved state. onCreateView inflates the data-bound layout and
 * hides sections by mode, and onActivityCreated finds the fields and fills them from the record. A
 * save click must pass isInputValid, and then an AddressEntry or UpdateCustomerRequest goes to the
 * host activity through the EditShippingAddressListener captured in onAttach. The address country
 * is picked in SelectCountryActivity, started with request code 159 and read back in
 * onActivityResult.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.adapter.HintSpinnerAdapter;
import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.automation.ConfigurationManager;
import com.fentazo.auctions.databinding.FragmentEditShippingAddressBinding;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AddressEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.UpdateCustomerRequest;
import com.fentazo.auctions.ui.SelectCountryActivity;
import com.fentazo.auctions.ui.widget.AddressView;
import com.fentazo.auctions.ui.widget.IdentificationReferencesView;
import com.fentazo.auctions.util.BaseActivity;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.SpinnerTitleLanguageUtil;
import com.fentazo.auctions.util.ValidateUtil;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import app.controller.UserController;
import com.hbb20.CountryCodePicker.AutoDetectionPref;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EditShippingAddressFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is not attached
     * to a host.
     */
    public EditShippingAddressListener listener;

    public CustomerDetailRecord customerRecord;
    public AddressView addressView;
    /**
     * Only 2, 3 and 4 change anything: onCreateView hides no section for any other value, and
     * onClick then sends nothing.
     */
    public int mode;
    public Spinner titleSpinner, birthYearSpinner;

    public EditText firstNameField, lastNameField, phoneField,localPhoneField, emailField, companyNameField, faxNumberField;
    public CountryCodePicker faxCountryPicker,phoneCountryPicker;
    /**
     * Assigned only in onCreateView from the build rules, which runs before onActivityCreated,
     * isInputValid and onClick read it as a boxed value.
     */
    public Boolean countryPickerEnabled;

    public IdentificationReferencesView identificationReferencesView;


    /**
     * Uses the keys "user_record" and "mode", the same ones onCreate reads and onSaveInstanceState
     * writes, so a fresh start and a recreation restore the same way.
     */
    public static EditShippingAddressFragment newInstance(CustomerDetailRecord customerRecord,
                                                          int mode) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("user_record", customerRecord);
        bundle.putInt("mode", mode);

        EditShippingAddressFragment fragment = new EditShippingAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the listener fails right away here with a
            // RuntimeException naming the host class, rather than later at save time.
            listener = (EditShippingAddressListener) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must implement " +
                    EditShippingAddressListener.class.getSimpleName());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the saved state replaces the arguments; onSaveInstanceState writes both
        // "user_record" and "mode".
        Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        // With neither arguments nor saved state, the record stays null and mode stays 0;
        // onActivityCreated then tries the user controller's cached details.
        if (arguments != null) {
            customerRecord = arguments.getParcelable("user_record");
            mode = arguments.getInt("mode");
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Lookups happen here, not in onCreateView, so the inflated view already exists; the phone
        // and fax picker views may be absent and are null-checked where used.
        firstNameField = (EditText)findViewById(R.id.edit_shipping_address_name);
        lastNameField = (EditText)findViewById(R.id.edit_shipping_address_surname);
        emailField = (EditText)findViewById(R.id.edit_shipping_address_email);
        phoneField = (EditText)findViewById(R.id.edit_shipping_address_phone);
        phoneCountryPicker = (CountryCodePicker)findViewById(R.id.countryPickerPhone);
        faxCountryPicker = (CountryCodePicker)findViewById(R.id.countryPickerFax);
        faxNumberField = (EditText)findViewById(R.id.txtFaxNumber);
        RelativeLayout rlAddPhone = (RelativeLayout)findViewById(R.id.rlAddPhone);
        localPhoneField = (EditText)findViewById(R.id.edtCountryCodePickerPhoneNumber);
        companyNameField = (EditText)findViewById(R.id.txt_company_name);

        // Falls back to the customer details cached in the user controller when no record was
        // passed in or restored.
        if (customerRecord == null) {
            final UserController userController = getUserController();
            if (userController != null) {
                customerRecord = userController.customerDetails;
            }
        }

        // All filling below, including the save button's click listener, happens only when a
        // record is found; with none, the form stays empty and save does nothing.
        if (customerRecord != null) {
            firstNameField.setText(customerRecord.getGivenName());
            lastNameField.setText(customerRecord.getFamilyName());
            emailField.setText(customerRecord.getEmail());
            phoneField.setText(customerRecord.getPhoneNumber());
            // With country pickers on, the phone is split into a country name code and a local
            // number, and the combined phone field set above is hidden.
            if (countryPickerEnabled)
            {
                phoneField.setVisibility(View.GONE);
                if(phoneCountryPicker!=null) {
                    // A stored country code selects that country; with none stored, the picker
                    // picks a country from the device locale alone.
                    if (!TextUtils.isEmpty(customerRecord.getPhoneNumberCountry())) {
                        phoneCountryPicker.setCountryForNameCode(customerRecord.getPhoneNumberCountry());
                    } else {
                        phoneCountryPicker.setCountryAutoDetectionPref(AutoDetectionPref.LOCALE_ONLY);
                        phoneCountryPicker.setAutoDetectedCountry(true);
                    }
                }
                localPhoneField.setText(!TextUtils.isEmpty(customerRecord.getPhoneNumberLocalNumber()) ?
                        customerRecord.getPhoneNumberLocalNumber() : "");
                // The listener is attached after the picker's country and the local number are
                // filled in, so setting up the initial country does not wipe the stored number.
                phoneCountryPicker.setOnCountryChangeListener(()->
                {
                    // A number typed for the old country does not fit the new one.
                    localPhoneField.setText("");
                });
                if(faxCountryPicker!=null)
                {
                    if(!TextUtils.isEmpty(customerRecord.getFaxNumberCountry()))
                    {
                        faxCountryPicker.setCountryForNameCode(customerRecord.getFaxNumberCountry());
                    }
                    else {
                        faxCountryPicker.setCountryAutoDetectionPref(AutoDetectionPref.LOCALE_ONLY);
                        faxCountryPicker.setAutoDetectedCountry(true);
                    }

                }

                if(faxNumberField!=null)
                {
                    faxNumberField.setText(!TextUtils.isEmpty(customerRecord.getFaxNumberLocalNumber()) ?
                            customerRecord.getFaxNumberLocalNumber() : "");
                }
                companyNameField.setText(!TextUtils.isEmpty(customerRecord.getCompanyName()) ? customerRecord.getCompanyName() : "");

            }else{
                phoneField.setVisibility(View.VISIBLE);
                if(customerRecord!=null) {
                    // Without pickers, the single visible field shows the stored local number only
                    // when both a country and a local number exist; otherwise it keeps the
                    // combined phone number.
                    if (!TextUtils.isEmpty(customerRecord.getPhoneNumberCountry()) && !TextUtils.isEmpty(customerRecord.getPhoneNumberLocalNumber())) {
                        phoneField.setText(customerRecord.getPhoneNumberLocalNumber());
                    } else {
                        phoneField.setText(customerRecord.getPhoneNumber());
                    }
                }
            }

            if (DefaultBuildRules.getInstance().hasCompanyNameEnabled())
                companyNameField.setVisibility(View.VISIBLE);

            addressView = (AddressView)findViewById(R.id.edit_shipping_address_address_view);
            // The form starts from the shipping address, or the home address if there is none;
            // only a shipping address also sets the displayed country below.
            AddressEntry defaultAddressEntry = customerRecord.getShippingAddress() != null ?
                    customerRecord.getShippingAddress() : customerRecord.getHomeAddress();
            addressView.setAddressEntry(defaultAddressEntry);
            AddressEntry addressEntry = customerRecord.getShippingAddress();

            if(addressEntry != null) {
                String countryCode = addressEntry.getCountryCode();
                addressEntry.setCountryCode(countryCode);
                addressView.setCountry(addressEntry.getCountry(), addressEntry.getCountryCode());
            }
            addressView.setCountryClickListener(this);

            titleSpinner = (Spinner) findViewById(R.id.edit_shipping_title_spinner);
            // The stored title is matched against the English title array, and the language is
            // then switched back before the localized array is loaded for display. For example, a
            // stored title at English index 2 gives selectedPosition 2 and spinner position 3; an
            // unmatched title gives the default -1 and position 0, the hint.
            setLanguageInResource(Locale.ENGLISH.getLanguage());
            int selectedPosition = getSelectedTitlePosition(getResources().getStringArray(R.array.title_array),customerRecord.getTitle(),-1);
            setLanguageInResource(Locale.getDefault().getLanguage());
            String[] titleArray = getResources().getStringArray(R.array.title_array);
            ArrayAdapter<String> titleSpinnerArrayAdapter= null;
            // The build rules choose between the app's custom spinner item layout and the
            // platform's simple layouts for both the closed view and the dropdown.
            if(DefaultBuildRules.getInstance().shouldUseCustomItemForSpinner()){
                titleSpinnerArrayAdapter= new ArrayAdapter<>(getBaseActivity(),
                        R.layout.spinner_custom_item, titleArray);
                titleSpinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_custom_item);
            }else{
                titleSpinnerArrayAdapter= new ArrayAdapter<>(getBaseActivity(),
                        android.R.layout.simple_spinner_item, titleArray);
                titleSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            }
            HintSpinnerAdapter titleAdapter = new HintSpinnerAdapter(titleSpinnerArrayAdapter,getString(R.string.spinner_title));
            titleSpinner.setAdapter(titleAdapter);

            // The hint occupies position 0
            titleSpinner.setSelection(selectedPosition + 1);

            LinearLayout mLlBirthYear =
                    (LinearLayout) findViewById(R.id.llBirthYear);

            // birthYearSpinner is assigned inside the condition, so it stays null when the row is
            // absent; it is assigned but hidden when birth year is not required. Validation and
            // save check both null and the required rule.
            if (mLlBirthYear == null) {
                // Layout has no birth year row.
            }
            else if ((birthYearSpinner =
                    (Spinner) findViewById(R.id.spnBirthYear)) == null
                    || !DefaultBuildRules.getInstance().isBirthYearSpinnerRequired()) {
                mLlBirthYear.setVisibility(View.GONE);
            } else {
                mLlBirthYear.setVisibility(View.VISIBLE);

                List<String> birthYearList = new ArrayList<>();

                // Years run from the current year Y down to Y - 120, newest first, giving 121
                // entries; the hint adapter adds one more item in front.
                int birthYear = Calendar.getInstance().get(Calendar.YEAR);
                for (int i = birthYear; i >= birthYear - 120; i--) {
                    birthYearList.add(Integer.toString(i));
                }
                ArrayAdapter<String> arrayAdapter= new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_spinner_item, birthYearList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                HintSpinnerAdapter birthYearAdapter = new HintSpinnerAdapter(arrayAdapter,getString(R.string.hint_birth_year));
                birthYearSpinner.setAdapter(birthYearAdapter);

                // The custom field's JSON text carries quotes for a string value, so they are
                // stripped before the empty check and the list lookup. A stored year found at
                // index 5 selects position 6. A year not in the list gives indexOf -1, so the
                // selection becomes 0, the hint.
                if (customerRecord.getCustomFields().has("birth_year") &&
                        !TextUtils.isEmpty(
                                customerRecord.getCustomFields().get("birth_year")
                                        .toString().replace("\"", ""))) {
                    birthYearSpinner.setSelection(
                            birthYearList.indexOf(customerRecord.getCustomFields()
                                    .get("birth_year").toString().replace("\"", "")) + 1);
                } else {
                    birthYearSpinner.setSelection(0);
                }
            }

            // Clicks on the save button go to onClick, which validates and dispatches by mode.
            View doneButton = findViewById(R.id.edit_shipping_address_save);
            doneButton.setOnClickListener(this);

            identificationReferencesView =
                    (IdentificationReferencesView) findViewById(R.id.identificationReferencesView);
            View btnDone = findViewById(R.id.edit_shipping_address_save);
            btnDone.setOnClickListener(this);

            identificationReferencesView =
                    (IdentificationReferencesView) findViewById(R.id.identificationReferencesView);
        }
    }

    @Override
    public final String getAnalyticsScreenName() {
        return "EditShippingAddressFragment";
    }

    /**
     * Writes the record and mode under the same keys as newInstance, so onCreate restores them
     * from saved state after recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Both are restored in onCreate.
        outState.putParcelable("user_record", customerRecord);
        outState.putInt("mode", mode);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // brandingController comes from the base fragment; its color and configuration managers
        // are bound as layout variables before the root view is returned.
        ColorManager colorManager = brandingController.getColorManager();
        ConfigurationManager configurationManager = brandingController.getConfigurationManager();
        FragmentEditShippingAddressBinding viewdatabinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_edit_shipping_address, container, false, null);
        viewdatabinding.setColorManager(colorManager);
        viewdatabinding.setConfigurationManager(configurationManager);
        final View view = viewdatabinding.getRoot();
        // Read before the mode switch because mode 3 shows the phone row only when country pickers
        // are enabled.
        countryPickerEnabled = DefaultBuildRules.getInstance().isFeatureEnableCountryPickerFields();
        RelativeLayout rlAddPhone = (RelativeLayout)view.findViewById(R.id.rlAddPhone);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(DefaultBuildRules.getInstance().editUserActivityToolbarTitle());
        // The toolbar title starts from the build rules, and modes 3 and 4 replace it with the
        // edit-user-information string. Mode 2 hides personal details, identification references
        // and the phone row.
        switch (mode) {
            case 2:
                view.findViewById(R.id.edit_shipping_address_address_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.edit_shipping_address_userinfo_layout).setVisibility(View.GONE);
                view.findViewById(R.id.edit_identification_references).setVisibility(View.GONE);
                rlAddPhone.setVisibility(View.GONE);

                break;
            case 3:
                view.findViewById(R.id.edit_shipping_address_address_layout).setVisibility(View.GONE);
                ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.edit_user_information));
                view.findViewById(R.id.edit_identification_references).setVisibility(View.GONE);
                rlAddPhone.setVisibility(countryPickerEnabled ? View.VISIBLE : View.GONE);
                break;
            case 4:{
                view.findViewById(R.id.edit_identification_references).setVisibility(View.VISIBLE);
                view.findViewById(R.id.edit_shipping_address_userinfo_layout).setVisibility(View.GONE);
                view.findViewById(R.id.edit_shipping_address_address_layout).setVisibility(View.GONE);
                ((BaseActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.edit_user_information));
                rlAddPhone.setVisibility(View.GONE);
                break;
            }
        }
        return view;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results, including a country pick the user backed out of, leave the
        // form unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 159 matches the request code used in onClick when opening SelectCountryActivity; the
        // chosen name and code arrive as the "key_country_name" and "key_country_code" extras.
        if (requestCode == 159) {
            String country = data.getStringExtra("key_country_name");
            String countryCode = data.getStringExtra("key_country_code");
            addressView.setCountry(country, countryCode);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloads the identification references from the record's custom fields and turns on edit
        // mode on every resume, when the build uses them and the view exists.
        if(DefaultBuildRules.getInstance().isUsingIdentificationReferences() && identificationReferencesView != null) {
            identificationReferencesView.loadJson(customerRecord.getCustomFields());
            identificationReferencesView.setEditMode(true);
        }
    }

    /**
     * Checks fields in order and stops at the first failure, marking that field with an error. The
     * final expression validates the address unless mode is 3 or 4, and the identification
     * references only in mode 4. So mode 2 checks only the address, mode 3 only personal fields,
     * and mode 4 only identification references.
     */
    private boolean isInputValid() {
        // Personal fields are not shown when editing only the address or the identification references
        if (mode != 2 && mode != 4) {
            if (!ValidateUtil.validateTextFieldNonEmpty(firstNameField)) {
                ValidateUtil.setError((Activity) getContext(), firstNameField, getString(R.string.bidder_registration_first_name_required));
                return false;
            }

            if (!ValidateUtil.validateTextFieldNonEmpty(lastNameField)) {
                ValidateUtil.setError((Activity) getContext(), lastNameField, getString(R.string.bidder_registration_last_name_required));
                return false;
            }

            // A birth year counts as missing only when the spinner reports no selected item, and
            // only when the spinner exists and the build requires it.
            if (birthYearSpinner != null && DefaultBuildRules.getInstance().isBirthYearSpinnerRequired() &&
                    birthYearSpinner.getSelectedItem() == null) {
                ValidateUtil.setError((Activity) getContext(), birthYearSpinner, getString(R.string.bidder_registration_birth_year_required));
                return false;
            }

            // Only the phone field that onActivityCreated left visible is checked: the local
            // number with pickers, the combined field without.
            if (countryPickerEnabled) {
                if (!ValidateUtil.validateTextFieldNonEmpty(localPhoneField)) {
                    ValidateUtil.setError((Activity) getContext(), localPhoneField, getString(R.string.bidder_registration_phone_required));
                    return false;
                }
            } else if (!ValidateUtil.validateTextFieldNonEmpty(phoneField)) {
                ValidateUtil.setError((Activity) getContext(), phoneField, getString(R.string.bidder_registration_phone_required));
                return false;
            }
        }

        return (mode == 3 || mode == 4 || addressView.validateFields())
                && (mode != 4 || identificationReferencesView.validate());
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_shipping_address_save) {
            if (isInputValid()) {
                UpdateCustomerRequest request = new UpdateCustomerRequest();
                // The request is filled from the personal fields in every mode, but it is sent
                // only in modes 3 and 4.
                String lastName = lastNameField.getText().toString();
                String firstName = firstNameField.getText().toString();
                String companyName = companyNameField.getText().toString().trim();
                request.given_name = firstName;
                request.family_name = lastName;
                // With pickers, the phone and fax go as a country name code plus local number,
                // each fax part only if its view exists; otherwise one combined phone_number is
                // sent.
                if(countryPickerEnabled)
                {
                    request.phone_number_country = phoneCountryPicker.getSelectedCountryNameCode();
                    request.phone_number_local_number = localPhoneField.getText().toString();
                    if(faxCountryPicker!=null)
                        request.fax_number_country = faxCountryPicker.getSelectedCountryNameCode();
                    if(faxNumberField!=null)
                        request.fax_number_local_number = faxNumberField.getText().toString();
                    request.company_name = companyNameField.getText().toString();
                }
                else {
                    request.phone_number = phoneField.getText().toString();
                }
                // When both the brand check and the profile-title rule hold, the displayed title
                // text is sent. Otherwise SpinnerTitleLanguageUtil maps the selected position, and
                // only when an item is selected.
                if (DefaultBuildRules.getInstance().isBonhamsBrand() && DefaultBuildRules.getInstance().isUsingProfileWithTitle()) {
                    request.title = (String) titleSpinner.getSelectedItem();
                } else {
                    if (titleSpinner.getSelectedItem() != null)
                        request.title = SpinnerTitleLanguageUtil.getTitle(titleSpinner.getSelectedItemPosition());
                }
                // Runs after the picker branch, so when company names are enabled and the field is
                // not blank, the trimmed name replaces the untrimmed one set above.
                if (DefaultBuildRules.getInstance().hasCompanyNameEnabled() && !TextUtils.isEmpty(companyName))
                    request.company_name = companyName;

                // The selected year goes into a fresh custom_fields object; in mode 4 it is later
                // replaced entirely by the identification references JSON.
                if(birthYearSpinner != null && DefaultBuildRules.getInstance().isBirthYearSpinnerRequired()) {
                    JsonObject customFields = new JsonObject();
                    customFields.addProperty("birth_year", String.valueOf(birthYearSpinner.getSelectedItem()));
                    request.custom_fields = customFields;
                }
                // Address and identification references are validated again here before dispatch;
                // mode 2 sends only the address entry and ignores the request built above.
                switch (mode) {
                    case 2:
                        if (addressView.validateFields()) {
                            listener.saveAddress(addressView.getAddressEntry());
                        }
                        break;
                    case 3:
                        listener.updateCustomer(request);
                        break;
                    case 4:
                        if(identificationReferencesView.validate()) {
                            request.custom_fields = identificationReferencesView.getDataAsJson();
                            listener.updateCustomer(request);
                        }
                        break;
                }
            }
        } else if (id == R.id.txtCountry) {
            // The country picker's answer comes back through onActivityResult under request code
            // 159.
            Intent selectCountry = new Intent(getActivity(), SelectCountryActivity.class);
            startActivityForResult(selectCountry, 159);
        }
    }
}
