/*
 * Extends the standard classic auction row with premium styling and a join-live button. getView
 * lets the parent bind the row first. It then reuses the parent's ClassicAuctionsViewHolder to set
 * the type label, the live badge and icon, the event and closing dates for each auction kind, a
 * lowercased title and a location row. onClick runs the parent's handling first; for the join
 * button it then passes the tapped row's auction to the host's auctionActions, so the listener
 * must be an AuctionListHost.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentazo.auctions.AuctionListHost;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

import java.util.Date;

public class ClassicAuctionsAdapterPremiumImpl extends StandardClassicAuctionsAdapter {

	public ClassicAuctionsAdapterPremiumImpl(Context context) {
		super(context);
		this.context = context ;

		setupLayout(context);
	}

	@Override
	public final void onClick(View v) {
		super.onClick(v);
		AuctionSummaryEntry item = null;
		if (listener != null) {
			int id = v.getId();
			if (id == R.id.btnJoinLiveAuction) {
				// The button's tag holds its row position, and without a tag no auction is looked
				// up and the click does nothing.
				Integer position = (Integer) v.getTag();
				if (position != null) {
					item = (AuctionSummaryEntry)getItem(position);
				}
				if (item != null) {
					((AuctionListHost)listener).auctionActions.joinLiveAuction(item);
				}
			}
		}
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		boolean showBadge = false;
		convertView = super.getView(position, convertView, parent);
        
        // Relies on the parent getView having stored a ClassicAuctionsViewHolder as the view tag.
        ClassicAuctionsViewHolder itemViewHolder = (ClassicAuctionsViewHolder)convertView.getTag();
		
		AuctionSummaryEntry item = (AuctionSummaryEntry)getItem(position);

		// Type and date lines are only set when the layout has a type label.
		if (itemViewHolder.typeLabel != null) {
			itemViewHolder.typeLabel.setVisibility(View.VISIBLE);
			Date startTime = item.getStartTime();
			String startTimeFormatted = DateUtils.convertDateToString(startTime);
			Date now = new Date();

			if (item.isLiveAuction() || item.isTimedThenLiveAuction()) {
				boolean inProgress = false;

				// outlined, transparent background for the live badge
				Resources resources = convertView.getResources();
				// The badge drawable is rebuilt on every bind: a rectangle with a radius of 4 on
				// every corner (eight values, an x and a y for each corner), a transparent fill
				// and a stroke in the brand's join-auction colour.
				GradientDrawable liveBadgeBackground = new GradientDrawable();
				liveBadgeBackground.setShape(GradientDrawable.RECTANGLE);
				liveBadgeBackground.setCornerRadii(new float[]{4.0f, 4.0f, 4.0f, 4.0f, 4.0f, 4.0f, 4.0f, 4.0f});
				liveBadgeBackground.setColor(0);
				liveBadgeBackground.setStroke((int) resources.getDimension(R.dimen.auction_premium_border_width_live_now_indicator),
						this.brandingController.getColorManager().getJoinAuctionColor());
				itemViewHolder.liveBadge.setBackground(liveBadgeBackground);

				// A non-null realtime server URL is what marks the auction as in progress.
				if (item.getRealtimeServerUrl() != null) {
					inProgress = true;
				}
								
				itemViewHolder.closingDate.setVisibility(View.GONE);
				itemViewHolder.typeLabel.setText(Utils.toSentenceCase(this.context.getString(R.string.auction_type_live)));

				int beginsStringId = 0;
				// The wording depends on the live start time: a live start later than now picks
				// live_auction_begins, and any other live start picks live_auction_began.
				if (item.getLiveAuctionStartTime().after(now)) {
					beginsStringId = R.string.live_auction_begins;
				} else {
					beginsStringId = R.string.live_auction_began;
				}
				// The badge also needs the build rule to allow it, while the live icon follows
				// inProgress alone.
				showBadge = inProgress && DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible();
				itemViewHolder.liveBadge.setVisibility(showBadge ? View.VISIBLE : View.GONE);
				itemViewHolder.liveIcon.setVisibility(inProgress ? View.VISIBLE : View.GONE);

				// Plain live auction: only the live start date is shown
				if (item.isLiveAuction()) {
					itemViewHolder.eventDate.setVisibility(View.VISIBLE);
					itemViewHolder.eventDate.setText(Utils.makeBoldTextUpToColon(this.context.getString(R.string.text_event_date,
							this.context.getString(beginsStringId),
							startTimeFormatted)));
				} else { 

					String liveTimeFormatted = DateUtils.convertDateToString(item.getLiveAuctionStartTime());
					CharSequence eventDate;
					// Before the start time the row shows both the pre-bidding start and the live
					// start; after it, only the live start remains.
					if (startTime.after(now)) {
						eventDate = Utils.convertHtmlString(
								this.context.getString(R.string.text_event_date_with_pre_bidding,
										this.context.getString(R.string.pre_bidding_begins),
										startTimeFormatted,
										this.context.getString(beginsStringId),
										liveTimeFormatted
										));
					} else {
						eventDate = Utils.makeBoldTextUpToColon(this.context.getString(R.string.text_event_date,
								this.context.getString(beginsStringId),
								liveTimeFormatted));
					}
					
					itemViewHolder.eventDate.setVisibility(View.VISIBLE);
					itemViewHolder.eventDate.setText(eventDate);
				}

			} else if (item.isTimedAuction()) {
				itemViewHolder.liveBadge.setVisibility(View.GONE);
				itemViewHolder.liveIcon.setVisibility(View.GONE);
				itemViewHolder.closingDate.setVisibility(View.VISIBLE);
				itemViewHolder.typeLabel.setText(Utils.toSentenceCase(this.context.getString(R.string.auction_type_timed)));

				// Timed auctions show a start line only until they have started, while the closing
				// date is always shown.
				if (!item.isStarted()) {
					itemViewHolder.eventDate.setVisibility(View.VISIBLE);
					itemViewHolder.eventDate.setText(Utils.makeBoldTextUpToColon(this.context.getString(
							R.string.text_event_date, this.context.getString(R.string.begins), startTimeFormatted)));
				} else {
					itemViewHolder.eventDate.setVisibility(View.GONE);
				}

				String endDateFormatted = DateUtils.convertDateToString(item.getEndTime());
				itemViewHolder.closingDate.setText(Utils.makeBoldTextUpToColon(this.context.getString(
						R.string.text_event_date, this.context.getString(R.string.closing), endDateFormatted)));
			} else {
				// For any other auction kind the label is hidden and the event date text is
				// cleared.
				itemViewHolder.typeLabel.setVisibility(View.GONE);
				itemViewHolder.eventDate.setText("");
			}
		}
		
		// Lowercases the title text that the parent getView has already set.
		itemViewHolder.title.setText(itemViewHolder.title.getText().toString().toLowerCase());

        if (itemViewHolder.location != null) {
            itemViewHolder.location.setVisibility(View.VISIBLE);
            String locationName = item.getLocationName();
            itemViewHolder.location.setText(locationName);
            // The whole location row is hidden when the name is null or empty.
            itemViewHolder.locationRow.setVisibility(TextUtils.isEmpty(locationName) ? View.GONE : View.VISIBLE);
        }

		return convertView;
	}

}
