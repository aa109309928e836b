/*
 * Builds the standard row of an upcoming auction: cover thumbnail, title, a bolded start date and
 * location, with the join-live button visible only when the auction has a realtime server URL. The
 * inflater and branding controller come from setupLayout, through either the Context constructor
 * or init. The no-argument constructor leaves both unset, so init must run before getView. Views
 * are kept in a ClassicAuctionsViewHolder on the row's tag, and every bind resets the visibility
 * of each optional view.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.Utils;

/**
 * The standard upcoming-auctions rows: cover image, title, start date and location.
 */
public class StandardClassicAuctionsAdapter extends ClassicAuctionsAdapter {
    public static final int ZERO_VALUE = 0;

    public Context context;
    protected LayoutInflater inflater;
    protected BrandingController brandingController;

    /**
     * Leaves the context, inflater and branding controller null until init is called.
     */
    public StandardClassicAuctionsAdapter() {
    }

    public StandardClassicAuctionsAdapter(Context context) {
        this.context = context;
        setupLayout(context);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        setupLayout(context);
    }

    /**
     * Shared by both setup paths. It creates the inflater and takes the branding controller from
     * the application instance.
     */
    protected void setupLayout(Context context) {
        inflater = LayoutInflater.from(context);
        brandingController = BaseApplication.getAppInstance().getBrandingController();
    }

    @Override
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The rows' own buttons; the standard row has only the join-live button, which the premium
     * rows handle.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassicAuctionsViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_classic_auction, parent, false);
            holder = new ClassicAuctionsViewHolder();
            holder.thumbnail = (NetworkImageView) convertView.findViewById(R.id.imgThumbnail);
            holder.title = (TextView) convertView.findViewById(R.id.lblTitle);
            holder.typeLabel = (TextView) convertView.findViewById(R.id.lblAuctionType);
            holder.eventDate = (TextView) convertView.findViewById(R.id.lblEventDate);
            holder.closingDate = (TextView) convertView.findViewById(R.id.lblClosingDate);
            holder.location = (TextView) convertView.findViewById(R.id.lblLocation);
            holder.locationRow = convertView.findViewById(R.id.locationRow);
            holder.liveBadge = convertView.findViewById(R.id.liveBadge);
            holder.liveIcon = convertView.findViewById(R.id.imgLiveIcon);
            holder.joinLiveAuction = (Button) convertView.findViewById(R.id.btnJoinLiveAuction);
            // The listener is attached once per inflated row. In this class onClick does nothing,
            // so taps on the button have no effect here.
            holder.joinLiveAuction.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ClassicAuctionsViewHolder) convertView.getTag();
        }

        AuctionSummaryEntry item = (AuctionSummaryEntry) getItem(position);
        holder.title.setText(item.getTitle());
        // Visibility is set on every bind because a recycled row keeps whatever visibility its
        // last position left.
        holder.eventDate.setVisibility(View.VISIBLE);
        // The text is text_event_date filled with the "begins" label and the formatted start time.
        // makeBoldTextUpToColon then bolds it up to the colon.
        holder.eventDate.setText(Utils.makeBoldTextUpToColon(context.getString(R.string.text_event_date,
                context.getString(R.string.begins), DateUtils.convertDateToString(item.getStartTime()))));
        // The closing date, type label, live badge and live icon are always hidden in the standard
        // row.
        holder.closingDate.setVisibility(View.GONE);
        holder.typeLabel.setVisibility(View.GONE);
        holder.liveBadge.setVisibility(View.GONE);
        holder.liveIcon.setVisibility(View.GONE);
        holder.location.setText(item.getLocationName());
        holder.thumbnail.setDefaultImageResId(R.drawable.ic_placeholder);
        holder.thumbnail.setImageUrl(item.getCoverThumbnailUrl(), ImageLoaderWrapper.getImageLoader());
        // The join button shows while the live session runs; its tag is the row's position.
        holder.joinLiveAuction.setTag(position);
        // A null realtime server URL hides the button, so the row offers no join action for that
        // auction.
        holder.joinLiveAuction.setVisibility(item.getRealtimeServerUrl() != null ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
