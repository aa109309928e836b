/*
 * Shows one auction's info page and wires its buttons. It starts from an auction summary taken
 * from the saved state or the arguments, and in onStart it requests the full auction when it only
 * has a summary. A matching AuctionResponseEvent swaps in the detail entry and binds the page
 * again, and a profile refresh rebinds the registration state. refresh is the single entry point
 * for binding: it fills the auction fields first and the registration state second. Actions that
 * need the hosting activity work only when that host is a CatalogBaseActivity.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.event.AuctionResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.job.auction.GetAuctionJob;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.CatalogBaseActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.CalendarUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

import java.util.Date;

import de.greenrobot.event.EventBus;

/**
 * The auction info page of the standard layout: title, dates, location, description, the
 * registration state and the actions (add to calendar, view lots, register, contact). The
 * auction's details are loaded when the page opens and bound again when they arrive.
 */
public class ClassicAuctionInfoFragmentStandardImpl extends ClassicAuctionInfoFragment implements View.OnClickListener {
    public static final int ZERO_VALUE = 0;

    protected AuctionSummaryEntry auctionSummary;
    /**
     * Null when the host is not a CatalogBaseActivity; share and register clicks then do nothing.
     */
    protected CatalogBaseActivity lotsHost;
    protected BrandingController brandingController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        brandingController = BaseApplication.getAppInstance().getBrandingController();
        lotsHost = context instanceof CatalogBaseActivity ? (CatalogBaseActivity) context : null;
    }

    @Override
    public void onDetach() {
        // Dropped on detach, so the fragment holds no reference to an activity it has left.
        lotsHost = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state comes before the arguments, so after recreation the page keeps the detail
        // entry it had already received rather than the original summary.
        Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args != null) {
            auctionSummary = args.getParcelable(auctionSummaryKey);
        }
        return inflater.inflate(R.layout.fragment_classic_auction_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(auctionSummaryKey, auctionSummary);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The list entry lacks the full description, images and location details.
        if (auctionSummary != null && !(auctionSummary instanceof AuctionDetailEntry)) {
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetAuctionJob(auctionSummary.getId()));
        }
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(AuctionResponseEvent event) {
        // Responses for other auctions are ignored. Only a response whose ID matches replaces the
        // current entry.
        if (event.auction != null && auctionSummary != null && Utils.equals(event.auction.getId(), auctionSummary.getId())) {
            auctionSummary = event.auction;
            refresh();
        }
    }

    /**
     * The user's registrations were loaded again.
     */
    public void onEventMainThread(UserProfileRefreshedEvent event) {
        refresh();
    }

    /**
     * Binds the auction and the user's registration for it into the page.
     */
    @Override
    public void refresh() {
        final View rootView = getView();
        // Events can arrive before the view exists; the data is bound later, once onViewCreated
        // calls refresh.
        if (rootView == null || auctionSummary == null) {
            return;
        }
        bindAuctionInfo(rootView, auctionSummary);
        final RegistrationEntry regEntry = BaseApplication.getAppInstance().getUserController().getRegistration(auctionSummary.getId());
        // With no registration for this auction, the state is NONE and regEntry is null.
        bindRegistrationStatus(rootView, regEntry != null ? regEntry.getPendingRegistrationState() : RegistrationEntry.PendingRegistrationState.NONE, regEntry);
    }

    public void bindAuctionInfo(View rootView, AuctionSummaryEntry auction) {
        if (auction == null || rootView == null)
            return;
        // Null for a plain summary, which then shows its truncated description.
        final AuctionDetailEntry detailEntry = auction instanceof AuctionDetailEntry ? (AuctionDetailEntry) auction : null;

        ((TextView) rootView.findViewById(R.id.lblTitle)).setText(auction.getTitle());
        ((TextView) rootView.findViewById(R.id.lblEventDate)).setText(Utils.makeBoldTextUpToColon(getString(R.string.text_event_date,
                getString(R.string.begins), DateUtils.convertDateToString(auction.getStartTime()))));
        final TextView lblEventEndDate = (TextView) rootView.findViewById(R.id.lblEventEndDate);
        lblEventEndDate.setText(Utils.makeBoldTextUpToColon(getString(R.string.text_event_date,
                getString(R.string.closing), DateUtils.convertDateToString(auction.getEndTime()))));
        // The closing date is shown only for timed auctions.
        lblEventEndDate.setVisibility(auction.isTimedAuction() ? View.VISIBLE : View.GONE);

        final String locationName = auction.getLocationName();
        // With no location name, the label keeps whatever text it already had.
        if (locationName != null)
            ((TextView) rootView.findViewById(R.id.lblLocation)).setText(locationName);

        final String description = detailEntry != null ? detailEntry.getDescription() : auction.getTruncatedDescription();
        final TextView lblDescription = (TextView) rootView.findViewById(R.id.lblDescription);
        // The description is converted from HTML; with no description, the label is set to empty
        // text.
        lblDescription.setText(description != null ? Utils.getStringFromHtml(description) : "");

        final Button btnAddToCalendar = (Button) rootView.findViewById(R.id.btnAddToCalendar);
        btnAddToCalendar.setOnClickListener(this);
        rootView.findViewById(R.id.btnViewLots).setOnClickListener(this);
        if (DefaultBuildRules.getInstance().isLiveSalesEnabled()) {
            bindLiveSalesActions(rootView);
        }
        bindCommonActions(rootView);
    }

    public void bindRegistrationStatus(final View rootView, RegistrationEntry.PendingRegistrationState regState, RegistrationEntry regEntry) {
        final Button btnRegister = (Button) rootView.findViewById(R.id.btnRegisterToBid);
        final String state;
        final String details;
        // regEntry is read only for APPROVED, which refresh can pass only when a registration
        // exists.
        switch (regState) {
            case APPROVED:
                state = getString(R.string.registered);
                details = getString(R.string.registration_approved_details, regEntry.getPaddle());
                btnRegister.setVisibility(View.GONE);
                break;
            case PENDING:
                state = getString(R.string.pending);
                details = getString(R.string.registration_pending_details);
                btnRegister.setVisibility(View.GONE);
                break;
            case DECLINED:
                state = getString(R.string.declined);
                details = getString(R.string.registration_declined_details);
                btnRegister.setVisibility(View.GONE);
                break;
            // Covers NONE and every state not listed above; it is the only case where the register
            // button is shown and wired.
            default:
                state = getString(R.string.not_registered);
                details = "";
                btnRegister.setVisibility(View.VISIBLE);
                btnRegister.setOnClickListener(this);
        }
        ((TextView) rootView.findViewById(R.id.lblStatusMessage)).setText(state);
        final TextView lblDetailsMessage = (TextView) rootView.findViewById(R.id.lblDetailsMessage);
        lblDetailsMessage.setText(details);
        // An empty details text hides the label, which is always the case in the default branch.
        lblDetailsMessage.setVisibility(details.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Live sales builds offer bidding live while the auction's live session runs.
     */
    protected void bindLiveSalesActions(View rootView) {
        final View btnBidLive = rootView.findViewById(R.id.btnBidLive);
        if (btnBidLive != null) {
            // Bid live shows only when the auction has a realtime server URL.
            btnBidLive.setVisibility(auctionSummary != null && auctionSummary.getRealtimeServerUrl() != null ? View.VISIBLE : View.GONE);
            btnBidLive.setOnClickListener(this);
        }
        // Only the click listener is set here; bindRegistrationStatus, which runs after this in
        // refresh, decides whether the button is visible.
        rootView.findViewById(R.id.btnRegisterToBid).setOnClickListener(this);
    }

    /**
     * The actions every layout has: share the auction.
     */
    protected void bindCommonActions(View rootView) {
        final View btnShare = rootView.findViewById(R.id.btnShareAuction);
        if (btnShare != null) {
            btnShare.setOnClickListener(this);
        }
    }

    /**
     * The live indicator replaces the date badge while a live auction's session runs.
     */
    protected void bindLiveIndicator(View rootView, boolean show) {
        final View liveIndicator = rootView.findViewById(R.id.liveIndicator);
        if (liveIndicator != null) {
            liveIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Writes the auction's start date moved by offsetMillis into a badge text.
     */
    protected void bindDurationText(AuctionSummaryEntry auction, View textView, long offsetMillis) {
        // Does nothing unless the view is a TextView and the auction has a start time. For
        // example, an offsetMillis of 3,600,000 shows the start time plus one hour.
        if (textView instanceof TextView && auction.getStartTime() != null) {
            ((TextView) textView).setText(DateUtils.convertDateToString(new Date(auction.getStartTime().getTime() + offsetMillis)));
        }
    }

    /**
     * Opens the tenant's terms and conditions page, on the server the settings name.
     */
    public void showRegistrationTerms() {
        // The URL joins the server URL with the terms path from the branding variables. Whether
        // this is the premium subclass decides between the 4 and the 3 passed along with it.
        new androidx.core.util.i_2(this instanceof ClassicAuctionInfoFragmentPremiumImpl ? 4 : 3, this).apply(com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs.getServerUrl()
                + BaseApplication.getAppInstance().getBrandingController().getVariableManager().getTermsAndConditionsUrl());
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.btnAddToCalendar) {
            // Buttons are only wired by refresh, which returns early without a summary, so
            // auctionSummary is set whenever this runs.
            CalendarUtils.launchCalendarEvent(getActivity(), auctionSummary.getStartTime(), auctionSummary.getDurationInMillis(),
                    auctionSummary.getTitle(), auctionSummary.getTruncatedDescription());
        } else if (id == R.id.btnShareAuction) {
            if (lotsHost != null) {
                lotsHost.shareAuction();
            }
        } else if (id == R.id.btnRegisterToBid) {
            if (lotsHost != null) {
                lotsHost.showAuthDialog();
            }
        } else if (id == R.id.btnViewLots) {
            // Switches to page 1 of the lots activity's view pager, but only when that host and
            // its pager exist.
            if (lotsHost instanceof AuctionLotsActivity && ((AuctionLotsActivity) lotsHost).presenter.getViewPager() != null) {
                ((AuctionLotsActivity) lotsHost).presenter.getViewPager().setCurrentItem(1, true);
            }
        } else if (id == R.id.btnContactUs) {
            // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + DefaultBuildRules.getInstance().getContactPhoneNumber())));
        } else if (id == R.id.btnContactUsEmail) {
            // A mailto URI with ACTION_SENDTO limits the choice to apps that handle email.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + DefaultBuildRules.getInstance().getContactEmailAddress())));
        }
    }
}
