/*
 * Fragment that lists lots as check boxes and tracks which are ticked. setLots rebuilds the rows
 * from a list of lots and tags each row with its index into selectables; onClick copies the box's
 * state into that entry and reports the new count to the activity; getSelectedLots returns the
 * ticked lots. setLots needs onCreateView to have run first, since it fills the list view found
 * there.
 */
package com.fentazo.auctions.lot_group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.util.SelectedLotCount;

import java.util.ArrayList;
import java.util.List;

import selection.Selectable;

/**
 * The lots that can go into a group, each with a check box; the screen is told the count picked.
 */
public class GroupLotSelectionFragment extends LotSelectionFragment {

    /**
     * Kept in the same order as the rows, so a row's tag is its index here.
     */
    private final List<Selectable> selectables = new ArrayList<>();
    private LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_lot_selection, container, false);
        list = view.findViewById(R.id.lotList);
        return view;
    }

    public void setLots(List<AuctionLotDetailEntry> lots) {
        // Clearing both the entries and the rows means a new call drops any earlier ticks.
        selectables.clear();
        selectables.addAll(createSelectables(lots));
        list.removeAllViews();
        for (int i = 0; i < selectables.size(); i++) {
            final AuctionLotDetailEntry lot = (AuctionLotDetailEntry) selectables.get(i).item;
            final CheckBox row = (CheckBox) getLayoutInflater().inflate(R.layout.row_selectable_lot, list, false);
            row.setText(getString(R.string.lot_number_title, lot.getLotIdentity(), lot.getTitle()));
            row.setTag(i);
            row.setOnClickListener(this);
            list.addView(row);
        }
    }

    @Override
    public void onClick(View v) {
        selectables.get((Integer) v.getTag()).selected = ((CheckBox) v).isChecked();
        // Example: with three lots and the first and third ticked, the activity is told 2; an
        // activity that does not implement SelectedLotCount is not told.
        if (getActivity() instanceof SelectedLotCount) {
            ((SelectedLotCount) getActivity()).setSelectedLotCount(getSelectedLots().size());
        }
    }

    public List<AuctionLotDetailEntry> getSelectedLots() {
        final List<AuctionLotDetailEntry> selected = new ArrayList<>();
        for (Selectable selectable : selectables) {
            if (selectable.selected) {
                selected.add((AuctionLotDetailEntry) selectable.item);
            }
        }
        return selected;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "GroupLotSelection";
    }
}
