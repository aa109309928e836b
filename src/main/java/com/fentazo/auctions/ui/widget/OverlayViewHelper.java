/*
 * A stateless singleton that picks a lot's overlay: hidden when overlays are switched off or the
 * lot is still active or in progress, otherwise a label on a branding colour chosen by whether the
 * lot has a sold price. The thumbnail serves only as the source of the Context the label strings
 * come from.
 */
package com.fentazo.auctions.ui.widget;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CurrencyUtils;

/**
 * Puts the state of a lot over its thumbnail: nothing while it is open, "sold" or "passed" once
 * it has closed.
 */
public final class OverlayViewHelper {

    private static final OverlayViewHelper INSTANCE = new OverlayViewHelper();

    private OverlayViewHelper() {
    }

    public static OverlayViewHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A negative showOverlay turns overlays off; otherwise closed lots get theirs.
     */
    public void stateBasedOverlay(AuctionLotSummaryEntry entry, OverlayView overlay, NetworkImageView thumbnail, int showOverlay) {
        // A layout without an overlay view has nothing to update.
        if (overlay == null) {
            return;
        }
        // Example: showOverlay -1 hides the band even for a closed lot; 0 or more shows one only
        // once the lot is neither active nor in progress.
        if (showOverlay < 0 || entry.isActive() || entry.isAuctionLotInProgress()) {
            overlay.hideOverlay();
            return;
        }
        final ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        // A valid sold price marks the lot sold on the won colour; any price CurrencyUtils calls
        // invalid falls through to passed.
        if (!CurrencyUtils.isInvalidCurrencyValue(entry.getSoldPrice())) {
            overlay.showOverlay(thumbnail.getContext().getString(R.string.lot_overlay_sold), colorManager.getOverlayWon());
        } else {
            overlay.showOverlay(thumbnail.getContext().getString(R.string.lot_review_passed), colorManager.getTextColorSold());
        }
    }
}
