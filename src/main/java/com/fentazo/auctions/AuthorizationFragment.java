/*
 * Lets the user choose a spending authorization while registering for an auction. The radio
 * group's listener reacts to the option choice. The pick button opens a dialog with one card per
 * spending range that the signed-in customer's tenant offers, and each card carries its
 * SpendingRange as its tag. Confirming the dialog reads the range from selectedCard, stores it in
 * authorizationRequest and writes its label onto the button. Cancelling the dialog, or confirming
 * it with no card chosen, leaves the earlier choice as it was.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.SpendingRange;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The spending authorization of an auction registration. Option 1 asks for a spending range (the
 * tenant's ranges, each on a card with a radio; RadioCardClickListener keeps one card selected);
 * option 2 skips the authorization. authorizationRequest holds the choice.
 */
public class AuthorizationFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "AuthorizationFragment";

    /**
     * Starts as an empty SpendingRange, so it is never null even before a range is picked. It is
     * replaced wholesale when a range is confirmed.
     */
    public SpendingRange authorizationRequest = new SpendingRange();
    public Button pickRangeButton;
    /**
     * The range card whose radio is checked in the range dialog, or null before one is picked.
     */
    public View selectedCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_authorization, container, false);
        pickRangeButton = (Button) view.findViewById(R.id.authorization_pick_range);
        pickRangeButton.setOnClickListener(this);
        final RadioGroup options = (RadioGroup) view.findViewById(R.id.authorization_options);
        // The listener is set before the check below, so that a change of selection made by that
        // check reaches AuthorizationOptionListener.
        options.setOnCheckedChangeListener(new AuthorizationOptionListener(this));
        options.check(R.id.radioOption1);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog is rebuilt from the customer's current ranges on every click.
        final List<SpendingRange> ranges = getSpendingRanges();
        final LinearLayout cards = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.dialog_spending_ranges, null);
        // Cleared for each new dialog, so a card from an earlier dialog can never be confirmed.
        selectedCard = null;
        for (SpendingRange range : ranges) {
            // The cards container is passed as the parent only so the card gets its layout
            // parameters; addView below does the adding.
            final View card = LayoutInflater.from(getContext()).inflate(R.layout.item_spending_range, cards, false);
            // The tag is how the OK handler gets from the chosen card back to its range.
            card.setTag(range);
            ((TextView) card.findViewById(R.id.spending_range_label)).setText(formatRange(range));
            final TextView preAuth = (TextView) card.findViewById(R.id.spending_range_pre_auth);
            // A pre-authorization of 0 or less shows the no-pre-auth text; a positive amount is
            // passed through String.valueOf and formatted as currency.
            preAuth.setText(range.getPreAuth() > 0
                    ? getString(R.string.spending_range_pre_auth, CurrencyUtils.getSimpleCurrencyString(String.valueOf(range.getPreAuth())))
                    : getString(R.string.spending_range_no_pre_auth));
            final RadioButton radio = (RadioButton) card.findViewById(R.id.card_selected);
            radio.setOnClickListener(new RadioCardClickListener(this, radio, card));
            cards.addView(card);
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.pick_range)
                .setView(cards)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no card chosen, OK leaves both authorizationRequest and the button text
                    // unchanged.
                    if (selectedCard != null) {
                        final SpendingRange range = (SpendingRange) selectedCard.getTag();
                        authorizationRequest = range;
                        // A confirmed range always means the authorization is not skipped.
                        authorizationRequest.setSkipAuthorization(false);
                        pickRangeButton.setText(formatRange(range));
                    }
                })
                .setNegativeButton(R.string.btnCancel, null)
                .show();
    }

    /**
     * Returns an empty list when there is no customer record, no tenant or no range list. The
     * dialog then shows no cards, and OK does nothing.
     */
    private List<SpendingRange> getSpendingRanges() {
        final CustomerDetailRecord record = BaseApplication.getAppInstance().getUserController().customerDetails;
        if (record == null || record.getTenant() == null || record.getTenant().getSpendingLimitRanges() == null) {
            return new ArrayList<>();
        }
        return record.getTenant().getSpendingLimitRanges();
    }

    /**
     * Each bound is formatted as currency separately and then placed into the range format string.
     */
    private String formatRange(SpendingRange range) {
        return getString(R.string.spending_range_format, CurrencyUtils.getSimpleCurrencyString(String.valueOf(range.getMinSpendable())),
                CurrencyUtils.getSimpleCurrencyString(String.valueOf(range.getMaxSpendable())));
    }
}
