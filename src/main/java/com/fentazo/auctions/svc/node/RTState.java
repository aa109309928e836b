/*
 * Snapshot of a lot's live bidding state: whether bidding is active, key timestamps, the high bid,
 * prices kept as strings, a server message and a named state. Most predicates combine the active
 * flag with those timestamps or the message text. For example, isClosed needs active false with
 * ended_at set, while isEnding needs active true with ended_at set. Prices become BigDecimal on
 * demand, with null or empty text read as zero, and getOffIncrementBidPrice picks a price from the
 * allowed list relative to the asking price.
 */
package com.fentazo.auctions.svc.node;

import android.text.TextUtils;

import com.fentazo.auctions.util.DefaultBuildRules;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class RTState extends RTMessage {
    public boolean active;
    public boolean increment_lock;
    public int multiple;

    public Date ended_at;
    public Date started_at;
    public Date starting_at;
    public Date paused_at;
    public RTBid highbid;
    public Object increment;
    public String ending_price;
    public String starting_price;
    public String starting_price_percentage;
    public String asking_price;
    public String asking_price_percentage;
    /**
     * Date when the current fair warning timeframe expires.
     */
    private Date expires_at;
    private Date rxts;
    public Date ending_at;
    private int timer;
    private String message;
    private String state;
    private String lot_id;
    private String[] allowed_off_increment_bids;

    /**
     * Values compared against the state field; of these, this class tests only the
     * offered-to-winner and lot-selection-finished values.
     */
    public static final String STATE_OFFERED_TO_WINNER = "offeredToWinner";
    public static final String STATE_LOT_SELECTION_FINISHED = "lotSelectionFinished";
    public static final String STATE_LOT_SELECTION_FINISHED_NOT_INTERESTED = "lotSelectionFinishedNotInterested";
    public static final String STATE_LOT_SELECTION_FINISHED_BY_TIMEOUT = "lotSelectionFinishedByTimeout";
    public static final String STATE_OFFERED_TO_UNDERBIDDER = "offeredToUnderbidder";
    public static final String STATE_GROUPED = "grouped";

    /**
     * Null and empty text both give zero, so a missing price never throws here; any other
     * non-numeric text throws NumberFormatException.
     */
    private BigDecimal getBigDecimal(String value) {
        if(TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value);
    }

    /**
     * Selects the percentage field or the absolute field; both go through getBigDecimal, so an
     * absent value reads as zero.
     */
    public BigDecimal getAskingPrice(boolean isPercentage) {
        return getBigDecimal(isPercentage ? asking_price_percentage : asking_price);
    }

    /**
     * @return
     * the returned value is the time period between the current time and the time
     * when the timeframe described by the FairWarning message will expire.
     */
    public long getIntervalForFairWarning() {
        // Example: an expires_at 5000 ms from now gives 5000. An expiry already past gives 0
        // instead of a negative value, and a null expiry also gives 0.
        if(expires_at != null) {
            Date currentDate = new Date();
            long fairWarningDate = expires_at.getTime();
            long diff = fairWarningDate - currentDate.getTime();
            return diff > 0 ? diff : 0;
        }
        return 0;
    }

    /**
     * Example: allowed ["300", "100", "150"] with an asking price of 200 sorts to 100, 150, 300
     * and returns 150. If every allowed value is 200 or more, or the list is null or empty, the
     * asking price itself comes back. Each entry must be numeric text, or the BigDecimal
     * constructor throws.
     */
    public BigDecimal getOffIncrementBidPrice(boolean isPercentage) {
        if (allowed_off_increment_bids != null && allowed_off_increment_bids.length > 0) {
            // Getting elements in increase order
            BigDecimal[] allowedOffs = new BigDecimal[allowed_off_increment_bids.length];
            for (int i = 0; i < allowed_off_increment_bids.length; i++) {
                allowedOffs[i] = new BigDecimal(allowed_off_increment_bids[i]);
            }
            // Sorting first lets the loop stop at the first value not below the asking price,
            // since every later value is at least as large.
            Arrays.sort(allowedOffs);

            List<BigDecimal> data = new ArrayList<>((Arrays.asList(allowedOffs)));

            BigDecimal greatestValue = getAskingPrice(isPercentage);

            // Greatest allowed value below the asking price, otherwise the asking price itself
            for (BigDecimal value : data) {
                // compareTo ignores scale, so "200.00" and "200" count as equal and end the loop.
                int add = value.compareTo(getAskingPrice(isPercentage));
                if (add < 0) {
                    greatestValue = value;
                }
                if (add >= 0) {
                    break;
                }
            }

            return greatestValue;
        } else {
            return getAskingPrice(isPercentage);
        }
    }

    public BigDecimal getStartingPrice(boolean isPercentage) {
        return getBigDecimal(isPercentage ? starting_price_percentage : starting_price);
    }

    /**
     * @return if current state is STANDARD, FAIR_WARNING or LAST_CALL, then return false,
     * otherwise return true, because that means the state was changed by Auctioneer.
     */
    public boolean isAskingPriceChangedByAuctioneer() {
        // When the build rules' brand check is true, rxts must also be non-null. Because
        // isStandardMessage already excludes last call and fair warning, the message part holds
        // only when message is null. A non-null message, even an inactive "Last Call", gives
        // false.
        return DefaultBuildRules.getInstance().isPhillipsBrand() ? rxts != null && !isStandardMessage() && !isLastCall() && !isFairWarning()
                : !isStandardMessage() && !isLastCall() && !isFairWarning();
    }

    /**
     * Whether the current message is a FairWarning message.
     *
     * @param currentTime unused.
     * @return true if the message equals "Fair Warning".
     */
    public boolean isFairWarningOccurring(Date currentTime) {
        // Unlike isFairWarning, this match is case-sensitive and does not require the lot to be
        // active.
        return this.message == null ? false : this.message.equals("Fair Warning");
    }

    public boolean isLotSelectionFinished() {
        return STATE_LOT_SELECTION_FINISHED.equals(state);
    }

    public boolean isOfferedToWinner() {
        return STATE_OFFERED_TO_WINNER.equals(state);
    }

    public String[] getAllowedOffIncrementBids() {
        return allowed_off_increment_bids;
    }

    public int getEndingPrice() {
        // Precondition: ending_price must be non-null numeric text. intValue drops the fraction,
        // so "199.99" gives 199.
        return new BigDecimal(ending_price).intValue();
    }

    public RTBid getHighBid() {
        return highbid;
    }

    public Object getIncrement() {
        return increment;
    }

    public String getLotId() {
        return lot_id;
    }

    public String getMessage() {
        return message;
    }

    public Date getRxts() {
        return rxts;
    }

    public String getState() {
        return state;
    }

    public int getTimer() {
        return timer;
    }

    public boolean isActive() {
        return this.active;
    }

    /**
     * True while the lot is inactive and started_at is still null.
     */
    public boolean isBiddingAboutToBegin() {
        return !this.active && started_at == null;
    }

    public boolean isClosed() {
        return !this.active && this.ended_at != null;
    }

    public boolean isEnding() {
        return this.active && this.ended_at != null;
    }

    public boolean isFairWarning() {
        // Needs active true and a message equal to "fair warning" in any letter case; an inactive
        // lot never reports fair warning.
        return !(!this.active || this.message == null) && this.message.toLowerCase().equals("fair warning");
    }

    public boolean isLastCall() {
        return !(!this.active || this.message == null) && this.message.toLowerCase().equals("last call");
    }

    public boolean isOpeningBid() {
        // Precondition: highbid must be non-null. True when no user id is on the high bid and its
        // amount compares equal to zero.
        return highbid.user_id == null && highbid.bid.compareTo(BigDecimal.valueOf(Double.valueOf(0))) == 0;
    }

    public boolean isPassed() {
        // Precondition: highbid must be non-null. True when the lot is inactive and the high bid
        // amount compares equal to zero, whoever holds it.
        return !this.active && highbid.bid.compareTo(BigDecimal.valueOf(Double.valueOf(0))) == 0;
    }

    public boolean isPaused() {
        // All four conditions must hold: inactive, neither ended_at nor ending_at set, and
        // paused_at set.
        return !this.active && this.ended_at == null && this.ending_at == null && this.paused_at != null;
    }

    public boolean isStandardMessage() {
        // Any non-null message counts as standard unless it is a last call or fair warning. Those
        // two only match while active, so an inactive lot's "Last Call" message counts as
        // standard.
        return message != null && !isLastCall() && !isFairWarning();
    }

    public boolean isTimed() {
        // A timer of zero or below means untimed.
        return timer > 0;
    }
}
