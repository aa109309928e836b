/*
 * Adapts ListView-style row building to a RecyclerView: each holder is an empty FrameLayout, and
 * binding passes its current child to getLotView as the reusable view. Every change to items goes
 * through the methods below, which send the matching fine-grained notifications.
 */
package com.fentazo.auctions.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;

import java.util.ArrayList;
import java.util.Collection;

import listeners.OnLotClickListener;

/**
 * Base of the lot list adapters: holds the lots loaded so far and shows each in the row view that
 * getLotView builds, reusing a recycled row's view. A tap on a row goes to the lot click listener.
 */
public abstract class LotItemsBaseAdapter extends RecyclerView.Adapter<LotItemsBaseAdapter.RowHolder> {

    protected final ArrayList<AuctionLotSummaryEntry> items = new ArrayList<>();
    protected OnLotClickListener lotClickListener;

    /**
     * A row: a frame that holds the view getLotView gave for it.
     */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public RowHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public abstract View getLotView(int position, View convertView, ViewGroup parent);

    public void setOnLotClickListener(OnLotClickListener listener) {
        this.lotClickListener = listener;
    }

    public AuctionLotSummaryEntry getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list; direct edits bypass the notifications.
     */
    public ArrayList<AuctionLotSummaryEntry> getItems() {
        return items;
    }

    /**
     * Appends a page of lots.
     */
    public void addItems(Collection<AuctionLotSummaryEntry> lots) {
        int start = items.size();
        items.addAll(lots);
        // Announces only the new range; with 20 lots loaded and 10 added, rows 20 to 29 are
        // inserted.
        notifyItemRangeInserted(start, lots.size());
    }

    public void setItem(int position, AuctionLotSummaryEntry lot) {
        items.set(position, lot);
        notifyItemChanged(position);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // The rows below are bound again, so the positions their views keep move up too.
        notifyItemRangeChanged(position, items.size() - position);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        // Fills the width and takes its height from the row inside it.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull final RowHolder holder, int position) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // The frame's only child, if any, is the row view from an earlier bind, offered for reuse.
        View old = frame.getChildCount() > 0 ? frame.getChildAt(0) : null;
        View row = getLotView(position, old, frame);
        // The frame is emptied and refilled only when getLotView returns a different view, so a
        // reused row stays attached.
        if (row != old) {
            frame.removeAllViews();
            frame.addView(row);
        }
        // A new listener is set on every bind; it reads the position when tapped, since inserts
        // and removals may have moved the row after binding.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                // Taps are dropped when no listener is set, or while the row has no adapter
                // position, such as during a removal.
                if (lotClickListener != null && current != RecyclerView.NO_POSITION) {
                    lotClickListener.onLotSelected(current, getItem(current));
                }
            }
        });
    }
}
