/*
 * Builds the list of bid amounts offered to a bidder from a bid table, where each entry gives a
 * starting amount and a list of step increments. parseBidTableEntryArray splits the table into
 * ranges, each from one entry's value up to the next entry's value, and the last range runs up to
 * the configured maximum bid amount. getValuesFromBidTableEntry walks each range by adding steps
 * in turn, cycling the list, and keeps only the amounts that beat the current or absentee bid or
 * meet the starting price. If no amount survives, a fallback range of twelve steps is generated
 * past the current point.
 */
package com.fentazo.auctions.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidTableEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BidTableEntryParserUtil {

    /**
     * Number of steps in the fallback range: the last step is multiplied by this to get the
     * range's length.
     */
    private static final int DISPLAY_BID_LIST_COUNT = 12;
    /**
     * Cap on how many steps are walked once a step has passed the current bid, so a huge range
     * cannot build an unbounded list.
     */
    private static final int MAX_BIDS_COUNT_ABOVE_CURRENT = 8000;

    /**
     * Returns amounts in [from, to) as strings, stepping with steps in order and restarting the
     * list when it runs out; steps must be non-empty or iterator.next() throws.
     */
    private static List<String> getValuesFromBidTableEntry(@Nullable String absenteeBid,
            @Nullable String priceBid,
            List<String> steps,
            BigDecimal from,
            BigDecimal to,
            boolean useStartingPrice,
            boolean isAbsenteeBid,
            boolean isTimedBidding,
            AuctionLotSummaryEntry auctionLot) {

        // A missing price is read as zero so the BigDecimal parse below does not fail.
        if (Utils.isEmpty(priceBid)) {
            priceBid = "0.00";
        }

        // When an absentee bid is given it becomes the amount that later values must beat, not the
        // price.
        BigDecimal currentBid = new BigDecimal(Utils.isEmpty(absenteeBid) ? priceBid : absenteeBid);
        Iterator<String> iterator = steps.iterator();
        BigDecimal currentValue = from;
        boolean addZeroStep = from.compareTo(BigDecimal.ZERO) == 0;

        // A range starting at zero takes its first step before the loop, so zero itself is never
        // tested. Example: from 0, steps ["5","10"] gives 5, then 15, then the list restarts for
        // 20, then 30.
        if (addZeroStep) {
            currentValue = currentValue.add(new BigDecimal(iterator.next()));
        }

        int alreadyIncludedCount = 0;
        // once set, every following step counts toward the limit
        boolean includeRecord = false;
        ArrayList<String> result = new ArrayList<>();
        while (currentValue.compareTo(to) < 0
                && alreadyIncludedCount < MAX_BIDS_COUNT_ABOVE_CURRENT) {
            // Timed bidding keeps values strictly above the lot's timed bid amount and no higher
            // than the bid entry's max bid, both read in the auction's percentage or plain mode.
            if (isTimedBidding) {
                if (currentValue.compareTo(new BigDecimal(auctionLot.getTimedAuctionBid()
                            .getAmount(auctionLot.getAuction().isPercentageBidding()))) > 0
                        && currentValue.compareTo(new BigDecimal(auctionLot.getBidEntry()
                            .getMaxBid(auctionLot.getAuction().isPercentageBidding()))) <= 0) {
                    result.add(String.valueOf(currentValue));
                    includeRecord = true;
                }

                if (currentValue.compareTo(currentBid) > 0) {
                    includeRecord = true;
                }
            } else {
                // With the starting price, values at or above priceBid are kept; for an absentee
                // bid with the block rule on, every value in the range is kept.
                if (useStartingPrice) {
                    if (currentValue.compareTo(new BigDecimal(priceBid)) >= 0
                            || (isAbsenteeBid && DefaultBuildRules.getInstance().isBlockAbsenteeBidsBelowStartingPrice())) {
                        result.add(String.valueOf(currentValue));
                    }
                } else {
                    // An absentee bid must be strictly exceeded, while a plain current price may
                    // be matched (>=).
                    if (!Utils.isEmpty(absenteeBid)) {
                        if (currentValue.compareTo(currentBid) > 0) {
                            result.add(String.valueOf(currentValue));
                            includeRecord = true;
                        }
                    } else {
                        if (currentValue.compareTo(currentBid) >= 0
                                || (isAbsenteeBid && DefaultBuildRules.getInstance().isBlockAbsenteeBidsBelowStartingPrice())) {
                            result.add(String.valueOf(currentValue));
                            includeRecord = true;
                        }
                    }
                }
                // The flag is raised once a value passes the current bid even if the value was not
                // added, so the cap counts every step after that point.
                if (currentValue.compareTo(currentBid) > 0) {
                    includeRecord = true;
                }
            }

            // Restarting the iterator repeats the step list until the range end is reached.
            if (!iterator.hasNext()) {
                iterator = steps.iterator();
            }

            currentValue = currentValue.add(new BigDecimal(iterator.next()));

            if (includeRecord) {
                alreadyIncludedCount++;
            }
        }

        return result;
    }


    /**
     * Joins the amounts from every table range in order; arr must be non-empty, because the
     * fallback reads its last entry.
     */
    public static List<String> parseBidTableEntryArray(String absenteeBid, CurrencyValue currentAmount,
            BidTableEntry[] arr, boolean useStartingPrice,
            boolean isAbsenteeBid, boolean isTimedBidding,
            AuctionLotSummaryEntry auctionLot) {
        String currentAmountValue;
        BigDecimal from, to;
        if (currentAmount != null && !Utils.isEmpty(currentAmount.getValue())) {
            currentAmountValue = currentAmount.getValue();

            // With an absentee bid and no starting price, the current amount is kept only if it is
            // strictly above the absentee bid. Example: current "100", absentee "120" gives null,
            // so the helper compares against 120 alone.
            if(!useStartingPrice && !Utils.isEmpty(absenteeBid)) {
                if(TextUtils.isEmpty(currentAmountValue) ||
                    TextUtils.isEmpty(absenteeBid) ||
                    !(Float.parseFloat(currentAmountValue) > Float.parseFloat(absenteeBid))) {
                    currentAmountValue = null;
                }
            }
        } else {
            // A null current amount reaches the helper as an empty price and is read there as
            // "0.00".
            currentAmountValue = null;
        }


        List<String> result = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            BidTableEntry entry = arr[i];
            from = new BigDecimal(entry.getValue());
            if ((i + 1) < arr.length) {
                BidTableEntry nextEntry = arr[i + 1];
                to = new BigDecimal(nextEntry.getValue());
            } else {
                // The last range ends one above the maximum bid amount so that the maximum itself
                // still passes the strict < test in the helper.
                final BigDecimal maximumBidIncrement = DefaultBuildRules.getInstance().getMaximumBidAmount();
                to = maximumBidIncrement.add(new BigDecimal(1));
            }
            result.addAll(getValuesFromBidTableEntry(absenteeBid, currentAmountValue, entry.getSteps(), from, to,
                    useStartingPrice, isAbsenteeBid, isTimedBidding, auctionLot));
        }

        // Fallback when no range yielded a value: it uses the last entry's steps, with its last
        // step as the increment.
        if (result.isEmpty()) {
            final List<String> steps = arr[arr.length - 1].getSteps();
            final BigDecimal stepIncrement = new BigDecimal(steps.get(steps.size() - 1));
            BigDecimal startFrom = null;
            // The start is the absentee bid plus one step, else the low estimate (or the high one
            // if low is missing) when there is no current amount, else the current amount plus one
            // step.
            if (!TextUtils.isEmpty(absenteeBid)) {
                startFrom = new BigDecimal(absenteeBid).add(stepIncrement);
            } else if (currentAmountValue == null) {
                final CurrencyValue estimateLow = auctionLot.getEstimateLow();
                final CurrencyValue estimateHigh = auctionLot.getEstimateHigh();
                final String estimate = estimateLow != null ? estimateLow.getValue() : estimateHigh
                        .getValue();
                startFrom = new BigDecimal(estimate);
            } else {
                startFrom = new BigDecimal(currentAmountValue);
                startFrom = startFrom.add(stepIncrement);
            }
            final BigDecimal maximumBidIncrement = DefaultBuildRules.getInstance().getMaximumBidAmount();
            // Only a start at or above the maximum bid amount gets extra values. Example: step 50,
            // start 1000 gives a range to 1600 with twelve 50 steps.
            if (startFrom != null && startFrom.compareTo(maximumBidIncrement) >= 0) {
                final BigDecimal incrementMaxSteps = stepIncrement.multiply(BigDecimal.valueOf(
                        DISPLAY_BID_LIST_COUNT));
                to = startFrom.add(incrementMaxSteps);
                result.addAll(getValuesFromBidTableEntry(absenteeBid, currentAmountValue, steps,
                        startFrom, to, useStartingPrice, isAbsenteeBid, isTimedBidding, auctionLot));
            }
        }
        return result;
    }
}
