/*
 * Shows each auction in the calendar list with its start date and cover thumbnail, plus a button
 * that opens a device calendar event for it. getView builds or reuses a view holder and tags the
 * button with the row position. onClick maps that tag back to the auction and passes its start
 * time, duration, title and short description to CalendarUtils.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.CalendarUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.ImageLoaderWrapper;

/**
 * The auction calendar: each auction with its dates and a button that adds it to the device's
 * calendar.
 */
public class StandardCalendarAdapter extends CalendarAdapter implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;

    public StandardCalendarAdapter(Context context) {
        // The constructor runs init itself, so this adapter is ready to use as soon as it is
        // built.
        init(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A new row is inflated and its views are looked up once, then kept in a holder stored as
        // the row's tag. A recycled row reuses that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_calendar_auction, parent, false);
            holder = new ItemViewHolder();
            holder.thumbnail = (NetworkImageView) convertView.findViewById(R.id.imgThumbnail);
            holder.title = (TextView) convertView.findViewById(R.id.lblTitle);
            holder.actionButton = (Button) convertView.findViewById(R.id.btnAddToCalendar);
            // The click listener is attached only once per inflated row, but the position tag is
            // set again on every bind.
            holder.actionButton.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        AuctionSummaryEntry item = (AuctionSummaryEntry) getItem(position);
        holder.title.setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.lblEventDate)).setText(DateUtils.convertDateToString(item.getStartTime()));
        // The placeholder is set again on every bind, before the new URL is given to the shared
        // image loader.
        holder.thumbnail.setDefaultImageResId(R.drawable.ic_placeholder);
        holder.thumbnail.setImageUrl(item.getCoverThumbnailUrl(), ImageLoaderWrapper.getImageLoader());
        holder.actionButton.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The button's tag, set in getView, picks the auction. The event uses its start time and
        // its duration in milliseconds.
        AuctionSummaryEntry item = (AuctionSummaryEntry) getItem((Integer) v.getTag());
        CalendarUtils.launchCalendarEvent(context, item.getStartTime(), item.getDurationInMillis(),
                item.getTitle(), item.getTruncatedDescription());
    }
}
