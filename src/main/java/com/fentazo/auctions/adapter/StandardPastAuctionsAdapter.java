/*
 * Fills a three-text holder with a past auction's title, end date and "sold of total" lot counts,
 * once attachContext has supplied the context and inflater.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.DateUtils;

/**
 * Past auctions: title, the date it ended and how many lots sold.
 */
public class StandardPastAuctionsAdapter extends PastAuctionsAdapter {

    private Context context;
    private LayoutInflater inflater;

    @Override
    public void attachContext(final Context context) {
        // getView uses both fields, so attachContext must be called before the first row is bound.
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThreeTextViewHolder holder;
        // New rows keep their three text views in a ThreeTextViewHolder on the row's tag. Recycled
        // rows reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_past_auction, parent, false);
            holder = new ThreeTextViewHolder();
            holder.firstText = (TextView) convertView.findViewById(R.id.lblTitle);
            holder.secondText = (TextView) convertView.findViewById(R.id.lblEventDate);
            holder.thirdText = (TextView) convertView.findViewById(R.id.lblLotCount);
            convertView.setTag(holder);
        } else {
            holder = (ThreeTextViewHolder) convertView.getTag();
        }
        AuctionSummaryEntry item = (AuctionSummaryEntry) getItem(position);
        holder.firstText.setText(item.getTitle());
        holder.secondText.setText(context.getString(R.string.past_auction_ended, DateUtils.convertDateToString(item.getEndTime())));
        // The format gets sold count first, then total. For example, 12 of 40 lots sold passes
        // (12, 40).
        holder.thirdText.setText(context.getString(R.string.past_auction_lots_sold, item.getSoldLotCount(), item.getLotCount()));
        return convertView;
    }
}
