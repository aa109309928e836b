/*
 * Abstract base fragment for lot selection screens; it wraps lot entries in Selectable objects and
 * makes click handling a no-op that subclasses can override.
 */
package com.fentazo.auctions.lot_group;

import android.view.View;

import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.util.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import selection.Selectable;

public abstract class LotSelectionFragment extends BaseFragment implements View.OnClickListener {

    protected static final String ARG_LOT_WRAPPER = "arg_lot_wrapper";
    protected static final String ARG_START_SELECTING_LOTS_MESSAGE = "arg_start_selecting_lots_message";

    public List<Selectable> createSelectables(List<AuctionLotDetailEntry> list) {
        return createSelectables(list, false);
    }

    /**
     * Keeps the input order and gives every Selectable the same initial selected state; an empty
     * list yields an empty list, and the list must not be null.
     */
    public List<Selectable> createSelectables(List<AuctionLotDetailEntry> list, boolean selectedByDefault) {
        final ArrayList<Selectable> selectables = new ArrayList<>(list.size());
        for (AuctionLotDetailEntry lot : list) {
            selectables.add(new Selectable(lot, selectedByDefault));
        }
        return selectables;
    }

    @Override
    public void onClick(View v) {
        // do nothing;
    }

}
