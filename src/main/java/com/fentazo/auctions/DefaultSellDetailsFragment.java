/*
 * Data moves through the form in two directions. updateUI copies a ConsignmentRecordWrapper into
 * the fields, and updateRecord reads the fields back into the inherited consignmentRecord, so the
 * record only carries the user's edits after updateRecord has run. isValid checks only the
 * description, so the dimensions and the phone may be left empty. The customer arrives from the
 * arguments in onCreate and can be replaced later through updateCustomerRecord, which also offers
 * the customer's phone number.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;

/**
 * The details step used when the build brings no branded one: a description (required), the
 * item's width, height and depth (centimetres, or inches when ticked) and a phone number, which
 * starts as the customer's own.
 */
public class DefaultSellDetailsFragment extends SellDetailsFragment {
    /**
     * Null until the arguments or updateCustomerRecord supply a customer.
     */
    private CustomerDetailRecord customerRecord;
    private EditText description;
    private EditText width;
    private EditText height;
    private EditText depth;
    private CheckBox inches;
    private EditText phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // ARG_CUSTOMER_RECORD is defined on a supertype. Without arguments, customerRecord
            // stays null until updateCustomerRecord is called.
            customerRecord = getArguments().getParcelable(ARG_CUSTOMER_RECORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sell_details, container, false);
        description = (EditText) view.findViewById(R.id.txtSellDescription);
        width = (EditText) view.findViewById(R.id.txtSellWidth);
        height = (EditText) view.findViewById(R.id.txtSellHeight);
        depth = (EditText) view.findViewById(R.id.txtSellDepth);
        inches = (CheckBox) view.findViewById(R.id.chkSellInches);
        phone = (EditText) view.findViewById(R.id.txtSellPhone);
        view.findViewById(R.id.btnSellSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No validation happens in this listener; the click goes straight to goToNextPage.
                goToNextPage();
            }
        });
        return view;
    }

    @Override
    public int getTitleResId() {
        return R.string.sellprocess_details_title;
    }

    @Override
    public void updateUI(View view, ConsignmentRecordWrapper record) {
        // A null record leaves the fields as they are, but the customer's phone number is still
        // offered below.
        if (record != null) {
            description.setText(record.getDescription());
            width.setText(record.getDimensionWidth());
            height.setText(record.getDimensionHeight());
            depth.setText(record.getDimensionDepth());
            inches.setChecked(record.isUsingInches());
            phone.setText(record.getPhoneNumber());
        }
        // Runs after the record's values have been set, so the customer's phone number fills the
        // field only when the record left it empty. A record with its own phone number keeps it.
        updateCustomerRecord(customerRecord);
    }

    @Override
    public void updateRecord() {
        // Trimming stores a description made only of spaces as empty, which matches the check in
        // isValid.
        consignmentRecord.setDescription(description.getText().toString().trim());
        // Each dimension is parsed on its own, so one unreadable value drops only that dimension.
        consignmentRecord.setDimensions(number(width), number(height), number(depth));
        consignmentRecord.setUsingInches(inches.isChecked());
        consignmentRecord.setPhoneNumber(phone.getText().toString().trim());
    }

    /**
     * An empty or unreadable field gives null, which leaves that dimension out.
     */
    private static Float number(EditText field) {
        try {
            // A comma is accepted as the decimal mark, so "12,5" becomes 12.5. An empty string
            // throws NumberFormatException and gives null. "1,234.5" becomes "1.234.5" and is
            // rejected the same way.
            return Float.valueOf(field.getText().toString().trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean isValid() {
        // Only the description is required, and trimming means whitespace alone counts as empty.
        // The error and the focus go to that field so the user sees what to fix.
        if (TextUtils.isEmpty(description.getText().toString().trim())) {
            description.setError(getString(R.string.sellprocess_error_description));
            description.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Keeps the customer and fills in their phone number while the field is still empty.
     */
    @Override
    public void updateCustomerRecord(CustomerDetailRecord customerRecord) {
        this.customerRecord = customerRecord;
        // phone is null before onCreateView runs, so an early call only stores the customer; the
        // field is filled later, when updateUI calls back here. A phone number the user has
        // already typed is never overwritten.
        if (customerRecord != null && phone != null && TextUtils.isEmpty(phone.getText())) {
            phone.setText(customerRecord.getPhoneNumber());
        }
    }
}
