/*
 * Loads the bid amounts offered for a lot on a background thread and caches the last list.
 * onStartLoading hands back the cached list at once and starts a new load only when content
 * changed or nothing is cached. deliverResult stores each result unless the loader is reset, and
 * onReset cancels the load and drops the cache. loadInBackground chooses a bid table for the lot
 * and passes it, with the bid fields set by the constructor, to BidTableEntryParserUtil.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import app.controller.UserController;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidTableEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.TenantEntry;

import java.util.ArrayList;
import java.util.List;

public class PlaceBidListLoader extends AsyncTaskLoader<List<String>> {
    private List<String> data;
    private UserController userController;
    private AuctionLotSummaryEntry auctionLotSummaryEntry;
    private String absenteeBid;
    private String baseBid;
    private boolean isJumpTheBid;
    private boolean ssProxyBid;

    /**
     * With only a context, the lot stays null, so loadInBackground returns an empty list without
     * reading the user controller.
     */
    public PlaceBidListLoader(Context context) {
        super(context);
    }

    public PlaceBidListLoader(Context context, UserController userController, AuctionLotSummaryEntry auctionLotSummaryEntry) {
        super(context);
        this.userController = userController;
        this.auctionLotSummaryEntry = auctionLotSummaryEntry;
    }

    public PlaceBidListLoader(Context context, UserController userController, AuctionLotSummaryEntry auctionLotSummaryEntry, String absenteeBid, String baseBid, boolean isJumpTheBid) {
        super(context);
        this.userController = userController;
        this.auctionLotSummaryEntry = auctionLotSummaryEntry;
        this.absenteeBid = absenteeBid;
        this.baseBid = baseBid;
        this.isJumpTheBid = isJumpTheBid;
    }

    /**
     * Here ssProxyBid comes before isJumpTheBid, so swapping the two boolean arguments still
     * compiles.
     */
    public PlaceBidListLoader(Context context, UserController userController, AuctionLotSummaryEntry auctionLotSummaryEntry, String absenteeBid, String baseBid, boolean ssProxyBid, boolean isJumpTheBid) {
        this(context, userController, auctionLotSummaryEntry, absenteeBid, baseBid, isJumpTheBid);
        this.ssProxyBid = ssProxyBid;
    }

    @Override
    public void deliverResult(List<String> data) {
        // A result that arrives after reset is dropped, so it is neither cached nor delivered.
        if (isReset()) {
            return;
        }

        this.data = data;

        super.deliverResult(data);
    }

    @Override
    public void onStartLoading() {

        if (data != null) {
            deliverResult(data);
        }

        // Forces a load if content changed while stopped, even when a cached list was just
        // delivered.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onReset() {
        onStopLoading();
        data = null;
    }

    @Override
    public List<String> loadInBackground() {
        if (auctionLotSummaryEntry == null) {
            return new ArrayList<>();
        }
        // Reads the customer details field directly. The three early exits give an empty list,
        // never null.
        if (userController.customerDetails == null) {
            return new ArrayList<>();
        }
        CustomerDetailRecord record = userController.customerDetails;

        // The build rules pick the bid table (see getBidTable); if there is none, the list is
        // empty.
        BidTableEntry[] bidTable = getBidTable(auctionLotSummaryEntry, record);

        if (bidTable == null) {
            return new ArrayList<>();
        }

        // Live auctions start from absenteeBid and other auctions from baseBid. Lower bids are
        // allowed for live auctions when the build rules permit them, and always when ssProxyBid
        // is set.
        return BidTableEntryParserUtil.parseBidTableEntryArray(
                auctionLotSummaryEntry.getAuction().isLiveAuction() ? absenteeBid : baseBid,
                auctionLotSummaryEntry.getStartingPrice(),
                bidTable,
                (auctionLotSummaryEntry.getAuction().isLiveAuction() && DefaultBuildRules.getInstance().isAllowingLowerBids()) || ssProxyBid,
                auctionLotSummaryEntry.getAuction().isLiveAuction(),
                isJumpTheBid, auctionLotSummaryEntry);
    }

    @Nullable
    private BidTableEntry[] getBidTable(@NonNull AuctionLotSummaryEntry lot, @NonNull CustomerDetailRecord customerDetailRecord) {
        // A build-rule flag picks between the two lookup orders below.
        return DefaultBuildRules.getInstance().isUsingPerLotCustomIncrement() ? getBidTableEntryWithPerLotCustomIncrement(lot, customerDetailRecord) : getStandardBidTableEntry(lot, customerDetailRecord);
    }

    // By default, use the auction's bid table, falling back to the tenant's.
    @Nullable
    private BidTableEntry[] getStandardBidTableEntry(@NonNull AuctionLotSummaryEntry auctionLotSummaryEntry, @NonNull CustomerDetailRecord customerDetails) {
        TenantEntry tenantEntry = customerDetails.getTenant();
        BidTableEntry[] bidTable = auctionLotSummaryEntry.getAuction().getBidTable();
        // Only null triggers the tenant fallback; an empty auction table is returned as is, unlike
        // in the per-lot lookup.
        if (bidTable == null) {
            bidTable = tenantEntry.getBidTable();
        }
        return bidTable;
    }

    @Nullable
    private BidTableEntry[] getBidTableEntryWithPerLotCustomIncrement(@NonNull AuctionLotSummaryEntry auctionLotSummaryEntry, @NonNull CustomerDetailRecord customerDetails) {
        // Prefer the bid table increments for this lot
        BidTableEntry[] lotBidTable = auctionLotSummaryEntry.getBidTable();
        // Here both null and zero-length tables count as missing. A lot with an empty table falls
        // back to the auction's table and then to the tenant's, which is returned even if it is
        // empty or null.
        if (isEmpty(lotBidTable)) {
            // Second, prefer the bid table increments for the Auction:
            lotBidTable = auctionLotSummaryEntry.getAuction().getBidTable();
            if (isEmpty(lotBidTable)) {
                // Lastly, fallback to the Tenant's bid table increments
                TenantEntry tenantEntry = customerDetails.getTenant();
                lotBidTable = tenantEntry.getBidTable();
            }
        }
        return lotBidTable;
    }

    private boolean isEmpty(@Nullable BidTableEntry[] bidTableEntry) {
        return bidTableEntry == null || bidTableEntry.length == 0;
    }


}
