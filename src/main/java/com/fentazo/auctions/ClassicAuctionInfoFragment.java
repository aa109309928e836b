/*
 * Builds the auction info dialog fragment. newInstance gets a concrete subclass from
 * createFragmentInstance and stores the auction summary in its arguments under auctionSummaryKey.
 * createFragmentInstance first tries a branding subclass loaded by class name. If that class is
 * missing or can't be instantiated or accessed, it falls back to the premium or standard
 * implementation, chosen by DefaultBuildRules.hasPremiumLayout(). Any other error is rethrown.
 * refresh does nothing here.
 */
package com.fentazo.auctions;

import android.os.Bundle;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.LogUtil;

public abstract class ClassicAuctionInfoFragment extends BaseDialogFragment {
    private static final String CN = "ClassicAuctionInfoFragment";

    /**
     * Bundle key for the AuctionSummaryEntry parcelable. The premium implementation reads the same
     * key in onCreateView, so both sides must keep using this constant.
     */
    public static final String auctionSummaryKey = CN + ".auctionSummary";

    private static ClassicAuctionInfoFragment createFragmentInstance() {
        ClassicAuctionInfoFragment fragmentImpl;
        try {
            final String className;

            className = "com.fentazo.auctions.branding.ClassicAuctionInfoFragmentBrandImpl";
            // The three checked reflection failures below are swallowed, so control falls through
            // to the default choice. Class.newInstance needs an accessible no-argument constructor
            // on the branding class.
            if ((fragmentImpl = (ClassicAuctionInfoFragment)Class.forName(className).newInstance()) != null)
                return fragmentImpl;
        }
        catch (ClassNotFoundException e) {
        }
        catch (java.lang.InstantiationException e) {
        }
        catch (IllegalAccessException e) {
        }
        catch (Throwable t) {
            // the fallback is still built before the error is passed on
            LogUtil.LOGD(CN, "Using standard product impl");
            if (DefaultBuildRules.getInstance().hasPremiumLayout())
                new ClassicAuctionInfoFragmentPremiumImpl();
            else
                new ClassicAuctionInfoFragmentStandardImpl();
            throw t;
        }

        LogUtil.LOGD(CN, "Using standard product impl");
        fragmentImpl = DefaultBuildRules.getInstance().hasPremiumLayout() ? new ClassicAuctionInfoFragmentPremiumImpl() :
                new ClassicAuctionInfoFragmentStandardImpl();

        return fragmentImpl;
    }

    public static ClassicAuctionInfoFragment newInstance(AuctionSummaryEntry auctionSummary) {
        final ClassicAuctionInfoFragment fragmentImpl;

        // all real work done by createFragmentInstance()
        fragmentImpl = createFragmentInstance();

        final Bundle args;

        args = new Bundle();
        args.putParcelable(auctionSummaryKey, auctionSummary);
        fragmentImpl.setArguments(args);

        return fragmentImpl;
    }

    //--- instance methods ---

    public void refresh() {
    }
}
