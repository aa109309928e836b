/*
 * Call order matters: attachContext supplies the context and inflater, initialize then loads the
 * two watch icons, and only after both can rows be built and bound. getLotView inflates a row with
 * a LotItemsViewHolder tag when none can be reused, then binds the lot at that position into it.
 * The watch star's tag carries its row position back to onClick, which asks the LotController to
 * watch or unwatch the lot.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.controller.LotController;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.ui.widget.OverlayView;
import com.fentazo.auctions.ui.widget.OverlayViewHelper;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.ImageLoaderWrapper;
import com.fentazo.auctions.util.LotStatusViewHelper;
import com.fentazo.auctions.util.Utils;

/**
 * The standard lot rows: lot number, thumbnail, title, estimate, status and the watch star.
 */
public class DefaultLotItemsAdapter extends LotItemsAdapter implements View.OnClickListener {

    protected Context context;
    protected LayoutInflater inflater;
    protected Drawable watchedIcon;
    protected Drawable unwatchedIcon;
    protected LotStatusViewHelper statusViewHelper;
    public boolean compact;

    @Override
    public void attachContext(Context activity) {
        this.context = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    @Override
    public void initialize() {
        watchedIcon = ContextCompat.getDrawable(context, R.drawable.ic_watched);
        unwatchedIcon = ContextCompat.getDrawable(context, R.drawable.ic_unwatched);
    }

    @Override
    public View getLotView(int position, View item, ViewGroup parent) {
        // A recycled view without a holder tag is not reused, since binding reads everything
        // through that tag.
        if (item == null || item.getTag() == null) {
            item = createView(parent, position);
        }
        bindLotView(position, item, getItem(position));
        return item;
    }

    public View createView(ViewGroup list, int currentLayoutPosition) {
        View view = inflater.inflate(R.layout.row_lot_item, list, false);
        LotItemsViewHolder holder = new LotItemsViewHolder();
        holder.lotNumber = (TextView) view.findViewById(R.id.lblLotNumber);
        holder.thumbnail = (NetworkImageView) view.findViewById(R.id.imgThumbnail);
        holder.overlay = (OverlayView) view.findViewById(R.id.overlayThumbnail);
        holder.title = (TextView) view.findViewById(R.id.lblTitle);
        holder.estimate = (TextView) view.findViewById(R.id.lblEstimate);
        holder.bid = (TextView) view.findViewById(R.id.lblBid);
        holder.watchIndicator = (ImageView) view.findViewById(R.id.imgWatchIndicator);
        // One listener, this adapter, serves every row's star; the rows are told apart by the tag
        // set in bindLotView.
        holder.watchIndicator.setOnClickListener(this);
        view.setTag(holder);
        // statusViewHelper is a single field, so each newly created row replaces it with a helper
        // for its lot's auction, and every later bind uses the latest one.
        statusViewHelper = LotStatusViewHelper.instantiate(getItem(currentLayoutPosition).getAuction());
        return view;
    }

    public void bindLotView(int position, View view, AuctionLotSummaryEntry entry) {
        LotItemsViewHolder holder = (LotItemsViewHolder) view.getTag();
        holder.lotNumber.setText(context.getString(R.string.lot_number, String.valueOf(entry.getLotNumber())));
        // A null title becomes an empty string before Utils.getStringFromHtml, so that call never
        // gets null.
        holder.title.setText(Utils.getStringFromHtml(entry.getTitle() != null ? entry.getTitle() : ""));

        String estimates = Utils.getEstimateValueText(entry);
        // With no estimate text, the row shows nothing rather than the lot_estimate template with
        // a blank value.
        holder.estimate.setText(!TextUtils.isEmpty(estimates) ? context.getString(R.string.lot_estimate, estimates) : "");

        holder.thumbnail.setDefaultImageResId(R.drawable.ic_placeholder);
        holder.thumbnail.setImageUrl(entry.getThumbnailUrl(), ImageLoaderWrapper.getImageLoader());
        // overlayEnabled, an inherited flag, picks the last argument: 1 when set, -1 otherwise.
        OverlayViewHelper.getInstance().stateBasedOverlay(entry, holder.overlay, holder.thumbnail, overlayEnabled ? 1 : -1);

        // Reset on every bind because views are recycled; a stale tag would make the star act on
        // another lot.
        holder.watchIndicator.setTag(position);
        holder.watchIndicator.setImageDrawable(entry.isWatched() ? watchedIcon : unwatchedIcon);

        statusViewHelper.stateBasedStatusText(context, entry.getAuction(), entry, holder.bid, null);
    }

    /**
     * The watch star: watches the lot, or stops watching it.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        AuctionLotSummaryEntry entry = getItem(position);
        LotController lotController = BaseApplication.getAppInstance().getLotController();
        // Only the controller is called; the icon is not switched here and changes only when the
        // row is bound again.
        if (entry.isWatched()) {
            lotController.unwatchItem(position, entry);
        } else {
            lotController.watchItem(position, entry);
        }
    }
}
