/*
 * Parcelable view over a single real-time lot message that exposes its auction, bids, lots, mode
 * and state, mostly by direct delegation. It also resolves the id of either the group item or the
 * single lot, builds localized mode titles and descriptions, counts and checks won lots, and
 * replaces lots in place by matching lot identity. It holds no state beyond the wrapped message,
 * so parceling writes only that message.
 */
package com.fentazo.auctions.lot_group.entities;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.session.v_2;
import android.view.View;

import androidx.annotation.NonNull;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.ItemEntry;
import com.fentazo.auctions.svc.node.RTBid;
import com.fentazo.auctions.svc.node.RTLotMessage;
import com.fentazo.auctions.svc.node.RTState;
import com.fentazo.auctions.svc.node.TakeBetween;
import com.fentazo.auctions.util.Checks;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class LotWrapper implements Parcelable {

    /**
     * Mode strings are compared against the message's mode; MODE_TIMED has no case in getModeTitle
     * or getModeDescription, so those methods return "Wrong mode" for it.
     */
    public static final String MODE_ONE_BID_TAKE_ALL = "one_bid_take_all";

    public static final String MODE_TAKE_ANY_QUANTITY = "take_any_quantity";

    public static final String MODE_TAKE_ONLY_ONE = "take_only_one";

    public static final String MODE_TAKE_BETWEEN_X_AND_Y = "take_between_x_and_y";

    public static final String MODE_TIMED = "timed";

    private final RTLotMessage rtLotMessage;

    public LotWrapper(@NonNull RTLotMessage rtLotMessage) {
        this.rtLotMessage = rtLotMessage;
    }

    public LotWrapper(Parcel in) {
        this.rtLotMessage = in.readParcelable(RTLotMessage.class.getClassLoader());
    }

    /**
     * Scans linearly for the first lot whose identity equals the entry's; a null entry, or an
     * entry with a null identity, yields -1. Example: lots with identities A, B and C and an entry
     * with identity B give 1.
     */
    private int getPositionOfItem(AuctionLotSummaryEntry row_id) {
        if (row_id == null) {
            return -1;
        }

        for (int i = 0; i < getLots().size(); i++) {
            final AuctionLotSummaryEntry wrapper = getLots().get(i);
            if (row_id.getLotIdentity() != null && row_id.getLotIdentity().equals(wrapper.getLotIdentity())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Truncates milliseconds to whole seconds, so an end time of 90500 ms gives 90.
     */
    private long getSelectingTimeInSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(rtLotMessage.getEndTime());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AuctionDetailEntry getAuction() {
        return rtLotMessage.getAuction();
    }

    public RTBid[] getBids() {
        return rtLotMessage.getBids();
    }

    public GroupItem getGroupItem() {
        return rtLotMessage.getGroupItem();
    }

    /**
     * A group answers with the group item's id and a single lot with its own id; in each case that
     * object must be present.
     */
    public String getId() {
        final ItemEntry item;

        if (isGroup()) {
            item = rtLotMessage.getGroupItem();
        } else {
            item = getLot();
        }

        return item.getId();
    }

    public AuctionLotDetailEntry getLot() {
        return rtLotMessage.getLot();
    }

    public int getLotCount() {
        return rtLotMessage.getLots().size();
    }

    public List<AuctionLotDetailEntry> getLots() {
        return rtLotMessage.getLots();
    }

    public String getMode() {
        return rtLotMessage.getMode();
    }

    public RTState getState() {
        return rtLotMessage.getState();
    }

    public TakeBetween getTakeBetween() {
        return rtLotMessage.getTakeBetween();
    }

    /**
     * INVISIBLE rather than GONE keeps the view's space in the layout when the flag is off.
     */
    public int getTimesTheMoneyVisibility() {
        return rtLotMessage.isTimesTheMoney() ? View.VISIBLE : View.INVISIBLE;
    }

    public boolean isGroup() {
        return rtLotMessage.isGroup();
    }

    public boolean isTimesTheMoney() {
        return rtLotMessage.isTimesTheMoney();
    }

    public void setLot(AuctionLotDetailEntry lot) {
        this.rtLotMessage.setLot(lot);
    }

    /**
     * Both quantity modes share the general description and insert the selecting time in seconds.
     * Take-only-one uses its own text with the seconds, and one-bid-take-all takes no argument.
     * The mode must not be null, because a switch on a null string throws NullPointerException.
     * Unmatched modes return the literal "Wrong mode".
     */
    public String getModeDescription(Resources resources) {
        switch (rtLotMessage.getMode()) {
            case LotWrapper.MODE_TAKE_BETWEEN_X_AND_Y:
            case LotWrapper.MODE_TAKE_ANY_QUANTITY:
                final long seconds = getSelectingTimeInSeconds();
                return BrandingController.transformToHybridText(resources.getString(R.string
                        .choice_mode_general_description, seconds));
            case LotWrapper.MODE_TAKE_ONLY_ONE:
                return BrandingController.transformToHybridText(resources.getString(R.string
                        .choice_mode_take_only_one_description, getSelectingTimeInSeconds()));
            case LotWrapper.MODE_ONE_BID_TAKE_ALL:
                return BrandingController.transformToHybridText(resources.getString(R.string
                        .choice_mode_one_bid_take_all_description));
        }
        return "Wrong mode";
    }

    public String getModeTitle(Resources resources) {
        switch (rtLotMessage.getMode()) {
            case LotWrapper.MODE_TAKE_BETWEEN_X_AND_Y:
                // Only this mode reads TakeBetween, so its min and max must be present for
                // take-between lots.
                return resources.getString(R.string.choice_mode_take_between_x_and_y_title,
                        getTakeBetween().getMin(),
                        getTakeBetween().getMax());
            case LotWrapper.MODE_TAKE_ONLY_ONE:
                return resources.getString(R.string.choice_mode_take_only_one_title);
            case LotWrapper.MODE_TAKE_ANY_QUANTITY:
                return resources.getString(R.string.choice_mode_take_any_quantity_title);
            case LotWrapper.MODE_ONE_BID_TAKE_ALL:
                return resources.getString(R.string.choice_mode_one_bid_take_all_title);
        }
        return "Wrong mode";
    }

    /**
     * Checks.checkTrue restricts this method to group lots; it counts lots whose isWon is true, so
     * three lots with two won give 2.
     */
    public final int howManyLotsAreWon() {
        Checks.checkTrue(isGroup());

        int count = 0;
        List<AuctionLotDetailEntry> lots = rtLotMessage.getLots();
        for (AuctionLotDetailEntry lot : lots) {
            if (lot.isWon())
                count++;
        }

        return count;
    }

    /**
     * For a group, any single won lot makes the whole wrapper won, and an empty lot list gives
     * false; otherwise the answer is the single lot's own flag.
     */
    public final boolean isWon() {
        if (isGroup()) {
            final List<AuctionLotDetailEntry> lot_wrappers = rtLotMessage.getLots();
            for (AuctionLotDetailEntry wrapper : lot_wrappers) {
                if (wrapper.isWon()) {
                    return true;
                }
            }
        } else {
            return getLot().isWon();
        }
        return false;
    }

    /**
     * Each incoming entry overwrites the lot at its matching position in the list that getLots
     * returns, keeping size and order; entries with no identity match are ignored. The cost is
     * lots times items, because every entry rescans the lot list.
     */
    public final void updateItems(List<AuctionLotDetailEntry> items) {
        for (AuctionLotDetailEntry itemWrapper : items) {
            final int position = getPositionOfItem(itemWrapper);
            if (position != -1) {
                getLots().set(position, itemWrapper);
            }
        }
    }

    public static final Parcelable.Creator<LotWrapper> CREATOR = new v_2(11);

    @Override
    public String toString() {
        return "LotWrapper{" +
                "rtLotMessage=" + rtLotMessage +
                '}';
    }

    /**
     * Only the wrapped message is written, matching the parcel constructor, which reads it back
     * with the RTLotMessage class loader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.rtLotMessage, flags);
    }
}
