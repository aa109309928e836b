/*
 * Chooses which presenter drives the phone lots screen and holds the state every phone presenter
 * shares. createPresenterInstance first tries to load a branding class by name through reflection,
 * calling its (activity, auction) constructor. If that fails, or yields null, it builds the
 * premium or the default implementation depending on the build rules. Subclasses store the
 * inflated options menu in menu and read it again when they update items, so menu creation must
 * come before those updates. UpdateLotSummaryInterface carries the success or failure of a lot
 * summary API call back to the caller.
 */
package com.fentazo.auctions.util;

import android.view.Menu;

import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.LotsSummaryEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import static com.fentazo.auctions.util.LogUtil.LOGD;

/**
 * Abstract base for phone presenters; instances come from instantiate or instantiateDefault, not
 * from direct construction by callers.
 */
public abstract class AuctionLotsActivityPhonePresenter extends AuctionLotsActivityBasePresenter {

    protected final static String TAG = "AuctionLotsActivityPhonePresenter";

    /**
     * Set by a subclass when the options menu is created; later item updates read it without
     * re-inflating, so it is null until that first call.
     */
    protected Menu menu;

    /**
     * Written only through setAuctionLotSummaryEntry; subclasses read it as the currently selected
     * lot.
     */
    protected AuctionLotSummaryEntry mAuctionLotSummaryEntry;

    /**
     * Returns the branded presenter when it loads and constructs, and otherwise the premium or
     * default implementation; a failure never propagates to the caller.
     */
    private static AuctionLotsActivityPhonePresenter createPresenterInstance(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        AuctionLotsActivityPhonePresenter presenter = null;
        try {
            // A build that does not ship this class ends in ClassNotFoundException, which is the
            // normal path to the standard implementations.
            Class<?> branding = Class.forName("com.fentazo.auctions.branding.AuctionLotsActivityPhonePresenterBrandImpl");
            Constructor<?> constructor =
                    branding.getConstructor(AuctionLotsActivity.class, AuctionSummaryEntry.class);
            // The constructor must accept exactly (AuctionLotsActivity, AuctionSummaryEntry); a
            // class that is not a subclass fails the cast with ClassCastException, which the
            // Throwable branch handles.
            presenter = (AuctionLotsActivityPhonePresenter) constructor.newInstance(activity, auction);
        } catch (ClassNotFoundException e) {
            LOGD(TAG, "Using standard presenter impl");
            // hasPremiumLayout picks the tabbed premium presenter; otherwise the single-list
            // default one is used.
            return DefaultBuildRules.getInstance().hasPremiumLayout() ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (InstantiationException e) {
            LOGD(TAG, "Using standard presenter impl");
            return DefaultBuildRules.getInstance().hasPremiumLayout() ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (IllegalAccessException e) {
            LOGD(TAG, "Using standard presenter impl");
            return DefaultBuildRules.getInstance().hasPremiumLayout() ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (NoSuchMethodException e) {
            LOGD(TAG, "Using standard presenter impl");
            return DefaultBuildRules.getInstance().hasPremiumLayout() ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (InvocationTargetException e) {
            LOGD(TAG, "Using standard presenter impl");
            return DefaultBuildRules.getInstance().hasPremiumLayout() ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        } catch (Throwable e) {
            // Also covers errors such as a failing static initializer in the branded class, so
            // those fall back as well.
            LOGD(TAG, "Using standard presenter impl");
            return DefaultBuildRules.getInstance().hasPremiumLayout() ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        }
        // The same fallback applies when reflection produced no instance.
        if (presenter == null) {
            LOGD(TAG, "Using standard presenter impl");
            return DefaultBuildRules.getInstance().hasPremiumLayout() ?
                    new AuctionLotsActivityPhonePresenterPremiumImpl(activity, auction) :
                    new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
        }
        return presenter;
    }

    public static AuctionLotsActivityPhonePresenter instantiate(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        return createPresenterInstance(activity, auction);
    }

    /**
     * Skips both the branding lookup and the premium check, always giving the single-list
     * presenter.
     */
    public static AuctionLotsActivityPhonePresenter instantiateDefault(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        return new AuctionLotsActivityPhonePresenterDefaultImpl(activity, auction);
    }

    public AuctionLotsActivityPhonePresenter(AuctionLotsActivity activity, AuctionSummaryEntry auction) {
        super(activity, auction);
    }

    public void setAuctionLotSummaryEntry(AuctionLotSummaryEntry _auctionLotSummaryEntry) {
        mAuctionLotSummaryEntry = _auctionLotSummaryEntry;
    }

    /**
     * Callback pair for a lot summary request: one method receives the parsed summary, the other
     * the error.
     */
    public interface UpdateLotSummaryInterface {
        void onLotSummaryApiSuccess(LotsSummaryEntry summary);
        void onLotSummaryApiFailed(Throwable error);
    }
}
