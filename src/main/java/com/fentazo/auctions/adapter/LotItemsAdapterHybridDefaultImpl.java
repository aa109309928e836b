/*
 * Binds an auction lot summary into a hybrid lot row: the title with an optional production date,
 * the artist, thumbnail, description, estimate or sold price, and a live countdown for timed lots
 * with extended time. It also sets the watch icon, the state overlay, the bid status text and the
 * item location. getLotView reuses a row only when it already carries a tag; otherwise createView
 * inflates one. bindLotView then sets each of these fields on every call, writing empty text where
 * data is missing.
 */
package com.fentazo.auctions.adapter;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;
import com.fentazo.auctions.ui.widget.OverlayViewHelper;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LotStatusViewHelper;
import com.fentazo.auctions.util.Utils;

@Deprecated
public class LotItemsAdapterHybridDefaultImpl extends DefaultLotItemsAdapter {
    @Override
    public final void bindLotView(int position, View view, AuctionLotSummaryEntry entry) {
        LotItemsViewHolder holder = (LotItemsViewHolder) view.getTag();

        //lot title
        String productionDate = entry.getProductionDateString();
        String title = entry.getTitle();
        SpannableStringBuilder spanDisplay = new SpannableStringBuilder();
        if (title != null) {
            // With a production date, the title uses the lot_title_extended format with both
            // values. A null title leaves the builder empty, so the row shows an empty title.
            if (!TextUtils.isEmpty(productionDate)) {
                spanDisplay.append(context.getResources().getString(R.string.lot_title_extended,
                        title, productionDate));
            } else {
                spanDisplay.append(title);
            }
        }

        holder.title.setText(Utils.getStringFromHtml(spanDisplay.toString()));

        //lot artist
        String artistName = entry.getArtistName();
        if (holder.artist != null) {
            holder.artist.setText(artistName);
        }
        // Without an artist, the artist line is hidden and the title may take two lines. With an
        // artist, the title is held to a single line.
        if (artistName == null || TextUtils.isEmpty(artistName)) {
            holder.artist.setVisibility(View.GONE);
            holder.title.setMinLines(2);
            holder.title.setMaxLines(2);
        } else {
            holder.title.setMinLines(1);
            holder.title.setMaxLines(1);
            holder.artist.setVisibility(View.VISIBLE);
        }

        //thumbnail image
        String imgThumbnailUrl = entry.getThumbnailUrl();
        if (holder.thumbnail != null) {
            holder.thumbnail.setDefaultImageResId(R.drawable.ic_placeholder);
            if (imgThumbnailUrl != null) {
                // The drawable is cleared before the new URL is set, dropping any picture left
                // from the row's previous lot.
                holder.thumbnail.setImageDrawable(null);
                // Square row images are cropped to fill; otherwise the whole picture is fitted
                // inside the view.
                if (!DefaultBuildRules.getInstance().isUsingSquareLotListRowImage()) {
                    holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                holder.thumbnail.setImageUrl(imgThumbnailUrl,
                        ImageLoaderWrapper.getImageLoader());
            } else {
                holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                holder.thumbnail.setLocalImageResource(R.drawable.icon_no_pic);
            }
        }

        //description
        if (holder.description != null) {
            String desc = entry.getTruncatedDescription();
            if (desc != null) {
                holder.description.setText(desc);
            } else {
                // A null description is written as empty text so a reused row does not keep the
                // old one.
                holder.description.setText("");
            }
        }

        boolean auctionUpcoming = false;
        AuctionSummaryEntry auction = entry.getAuction();
        if (auction != null) {
            auctionUpcoming = auction.isUpcoming();
        }

        //estimates
        if (auctionUpcoming) {
            String estimates = Utils.getEstimateValueText(entry);
            if (!TextUtils.isEmpty(estimates)) {
                holder.estimate.setText(context.getString(R.string.lot_estimate, estimates));
            } else {
                holder.estimate.setText("");
            }
        } else {
            CurrencyValue soldPriceValue = entry.getSoldPrice();
            if (!CurrencyUtils.isInvalidCurrencyValue(soldPriceValue)) {
                String soldFor = context.getResources()
                        .getString(R.string.lot_soldfor, CurrencyUtils.getSimpleCurrencyString(soldPriceValue));
                holder.estimate.setText(soldFor);
            } else {
                holder.estimate.setText(context.getResources().getString(R.string.dash));
            }
        }

        //time left
        boolean timedAuction = false;
        if (auction != null) {
            timedAuction = auction.isTimedAuction();
        }

        boolean extendedTimeAuct = entry.hasExtendedTime();
        // The countdown runs only for lots in a timed auction that also have extended time.
        // timedAuction can only be true when getAuction returned non-null above.
        if (timedAuction && extendedTimeAuct) {
            String timeLeft = DateUtils.convertDateToTimeLeftString(
                    entry.getTimeLeftInMillis(), entry.getAuction().isOngoing());
            timeLeft = context.getString(R.string.item_review_time_left, timeLeft);
            holder.timeLeft.setText(timeLeft);
            holder.timeLeft.setVisibility(View.VISIBLE);

            TextView uiTime = holder.timeLeft;

            // A recycled holder may still own a timer started for another lot, so that timer is
            // cancelled before a new one is attached to this text view.
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }

            holder.countDownTimer = new LotCountdownTimer(
                    context, entry.getTimeLeftInMillis(), entry, uiTime, 1).start();
        } else {
            if (holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
            holder.timeLeft.setVisibility(View.GONE);
        }

        //watch indicator
        holder.watchIndicator.setOnClickListener(this);
        // The same adapter instance listens to every row's icon; the tag carries this row's
        // position.
        holder.watchIndicator.setTag(position);

        if (entry.isWatched()) {
            holder.watchIndicator.setImageDrawable(watchedIcon);
        } else {
            holder.watchIndicator.setImageDrawable(unwatchedIcon);
        }

        //overlay
        if (holder.thumbnail != null) {
            // The overlay flag passed on is 1 when overlayEnabled is set and -1 otherwise.
            int showOverlay = -1;
            if (overlayEnabled) {
                showOverlay = 1;
            }
            OverlayViewHelper.getInstance().stateBasedOverlay(entry,
                    holder.overlay, holder.thumbnail, showOverlay);
        }

        //status set
        statusViewHelper.stateBasedStatusText(context, auction, entry, holder.bid, null);
        if (holder.timeLeft != null) {
            // This runs after the countdown block. For lots with extended time, the text is set
            // again from the extended end time and shown; otherwise the view is hidden.
            if (entry.hasExtendedTime()) {
                String timeLeft = DateUtils.convertDateToTimeLeftString(entry.getExtendedEndTime());
                timeLeft = String.format(context.getString(R.string.item_review_time_left), timeLeft);
                holder.timeLeft.setVisibility(View.VISIBLE);
                holder.timeLeft.setText(timeLeft);
            } else {
                holder.timeLeft.setVisibility(View.GONE);
            }
        }

        //display item location
        if (entry.getAddress() != null) {
            // The location reads as address line one, a comma and the city. With no address the
            // field is cleared.
            String address = String.format("%1$s, %2$s", entry.getAddress().getAddressLineOne(),
                    entry.getAddress().getCity());
            holder.auctionName.setText(address);
        } else {
            holder.auctionName.setText("");
        }

    }

    @Override
    public final View getLotView(int position, View item, ViewGroup parent) {
        // A view with no tag holds no LotItemsViewHolder, so a new row is inflated instead of
        // reusing it.
        if (item == null || item.getTag() == null) {
            item = createView(parent, position);
        }

        bindLotView(position, item, getItem(position));

        return item;
    }

    @Override
    public final View createView(ViewGroup list, int currentLayoutPosition) {
        View view = inflater.inflate(R.layout.row_classicauction_hybrid_item, list, false);
        LotItemsViewHolder holder = new LotItemsViewHolder();

        // set the holder with the right attributes
        holder.auctionName = (TextView) view.findViewById(R.id.lblAuctionName);
        holder.thumbnail = (NetworkImageView) view.findViewById(R.id.imgThumbnail);
        if (holder.thumbnail != null) {
            holder.thumbnail.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }
        holder.title = (TextView) view.findViewById(R.id.lblTitle);
        holder.artist = (TextView) view.findViewById(R.id.lblArtist);
        holder.description = (TextView) view.findViewById(R.id.lblDescription);
        holder.estimate = (TextView) view.findViewById(R.id.lblEstimate);
        holder.watchIndicator = (ImageView) view.findViewById(R.id.imgWatchIndicator);
        holder.watchIndicator.setImageDrawable(unwatchedIcon);
        holder.overlay = (OverlayView) view.findViewById(R.id.overlayThumbnail);

        holder.bid = (TextView) view.findViewById(R.id.lblBid);
        holder.timeLeft = (TextView) view.findViewById(R.id.lblTimeLeft);

        view.setTag(holder);

        // statusViewHelper is a field shared by all rows and is replaced on each inflation, using
        // the auction of the lot at currentLayoutPosition. bindLotView uses whichever helper was
        // set last.
        statusViewHelper = LotStatusViewHelper.instantiate(this.getItem(currentLayoutPosition).getAuction());

        return view;
    }
}
