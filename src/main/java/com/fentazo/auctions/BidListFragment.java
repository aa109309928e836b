package com.fentazo.auctions;

import android.os.Bundle;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.LogUtil;

/**
 * Base for the bid list screen; callers get a concrete subclass only through the static factories,
 * which pick a branded class if the build has one.
 */
public abstract class BidListFragment extends BaseFragment {
    private static final String CN = "com.fentazo.auctions.BidListFragment";

    public abstract void showLotEntry(final int position, final AuctionLotSummaryEntry lotEntry);

    private static BidListFragment createFragmentInstance() {
        BidListFragment fragmentImpl;
        try {
            final String implClassName;

            implClassName = "com.fentazo.auctions.branding.BidListFragmentBrandImpl";
            // Reflection keeps the branded class optional at compile time; it must be a
            // BidListFragment subclass with a public no-argument constructor.
            fragmentImpl = (BidListFragment)(Class.forName(implClassName).newInstance());
            // newInstance never returns null, so this test always passes when reached.
            if (fragmentImpl != null)
                return fragmentImpl;
        }
        catch(ClassNotFoundException e) {
            // A missing or non-instantiable branded class is expected and falls through to the
            // standard implementation below.
            ;
        }
        catch(java.lang.InstantiationException e) {
            ;
        }
        catch(IllegalAccessException e) {
            ;
        }
        catch(Throwable t) {
            // the fallback is still built before the error is passed on
            LogUtil.LOGD(CN, "Using standard bid list impl");
            // This instance is discarded; any other error is rethrown to the caller.
            new BidListFragmentStandardImpl();
            throw t;
        }

        LogUtil.LOGD(CN, "Using standard bid list impl");
        // Reached only when the branded class cannot be loaded or built.
        fragmentImpl = new BidListFragmentStandardImpl();

        return fragmentImpl;
    }

    /**
     * Get instance of Bid List Fragment. Use this call if you only have auction id.
     *
     * @param auctionId id of auction you want to bid at
     * @param auctionLotsListMode mode of the fragment
     * @return BidListFragment instance
     */
    public static BidListFragment newInstanceForAuctionId(int auctionLotsListMode, String auctionId) {
        final BidListFragment fragmentImpl;

        fragmentImpl = createFragmentInstance();

        final Bundle args;

        args = new Bundle();
        // Key names here must match what the implementation reads back from its arguments.
        args.putString("key_auction_id", auctionId);
        args.putInt("mode", auctionLotsListMode);
        fragmentImpl.setArguments(args);

        return fragmentImpl;
    }

    /**
     * Get instance of Bid List Fragment. Use this call if you have AuctionSummaryEntry object.
     *
     * @param auction AuctionSummaryEntry object describing the auction
     * @param auctionLotsListMode mode of the fragment
     * @return BidListFragment instance
     */
    public static BidListFragment newInstanceForAuction(AuctionSummaryEntry auction, int auctionLotsListMode) {
        final BidListFragment fragmentImpl;

        fragmentImpl = createFragmentInstance();

        final Bundle args;

        args = new Bundle();
        // Unlike newInstanceForAuctionId, this passes the whole summary so no id lookup is needed.
        args.putParcelable("auction", auction);
        args.putInt("mode", auctionLotsListMode);
        fragmentImpl.setArguments(args);

        return fragmentImpl;
    }

    /**
     * Get instance of Bid List Fragment. Use this call if you have AuctionSummaryEntry object.
     *
     * @param auction AuctionSummaryEntry object describing the auction
     * @param upcoming true if auction has not started yet
     * @return BidListFragment instance
     */
    public static BidListFragment newInstanceForUpcoming(AuctionSummaryEntry auction, boolean upcoming) {
        final BidListFragment fragmentImpl;

        fragmentImpl = createFragmentInstance();

        final Bundle args;

        args = new Bundle();
        args.putParcelable("auction", auction);
        // No mode is stored on this path, so a reader of "mode" gets the Bundle default.
        args.putBoolean("isUpcoming", upcoming);
        fragmentImpl.setArguments(args);

        return fragmentImpl;
    }
}
