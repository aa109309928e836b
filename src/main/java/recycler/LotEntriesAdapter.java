/*
 * Keeps the adapter's list and redraws every row when a new list is set. Subclasses bind the rows
 * and implement replaceEntry for a single position.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

import java.util.List;

/**
 * Base of the adapters over a list of lots; a row can be replaced in place when its lot changes.
 */
public abstract class LotEntriesAdapter extends RecyclerView.Adapter {

    protected List<AuctionLotSummaryEntry> entries;

    public void setEntries(List<AuctionLotSummaryEntry> entries) {
        this.entries = entries;
        // The whole list is redrawn because nothing says which rows changed. The list is held as
        // given.
        notifyDataSetChanged();
    }

    public abstract void replaceEntry(int position, AuctionLotSummaryEntry entry);
}
