/*
 * First page of the sell flow for a signed-in user: it explains what selling takes, and its single
 * button advances to the next step. The page has no inputs, so updateRecord and updateUI have
 * nothing to do.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;

/**
 * First sell step once signed in: says what selling takes; its button starts the steps.
 */
public class CategorySelectFragment extends SellProcessInfoFragment {

    /**
     * Builds the fragment with the consignment record placed in its arguments under
     * ARG_CONSIGNMENT_RECORD.
     */
    public static CategorySelectFragment createInstance(ConsignmentRecordWrapper consignmentRecord) {
        final CategorySelectFragment fragment = new CategorySelectFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_CONSIGNMENT_RECORD, consignmentRecord);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sell_start, container, false);
        view.findViewById(R.id.btnSellStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextPage();
            }
        });
        return view;
    }

    @Override
    public int getTitleResId() {
        return R.string.menudrawer_sell_item;
    }

    @Override
    public void updateRecord() {
    }

    @Override
    public void updateUI(View view, ConsignmentRecordWrapper record) {
    }
}
