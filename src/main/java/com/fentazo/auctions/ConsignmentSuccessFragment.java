/*
 * Inflates the success layout and fills its summary label from the consignment record in the
 * fragment's arguments. The label is the only view it changes.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;

/**
 * The page after a consignment was received: a thank-you with what was sent (argument
 * "consignment_info").
 */
public class ConsignmentSuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sell_success, container, false);
        // A missing argument bundle or a missing record gives null, and the summary label then
        // keeps whatever the layout put in it.
        final ConsignmentRecordWrapper record = getArguments() != null ? getArguments().getParcelable("consignment_info") : null;
        // The image count is passed twice: first to choose the plural form, then as a format
        // argument after the description. For example, three images select the plural text and
        // fill in 3.
        if (record != null) {
            ((TextView) view.findViewById(R.id.lblSellSummary)).setText(getResources().getQuantityString(
                    R.plurals.sellprocess_summary, record.numOfImages(), record.getDescription(), record.numOfImages()));
        }
        return view;
    }
}
