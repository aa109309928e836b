/*
 * Renders the premium-layout auction info screen on top of the standard implementation by
 * overriding its binding hooks. onCreateView inflates the data-bound premium layout and restores
 * auctionSummary from saved state or from the arguments. bindAuctionInfo then fills in the title,
 * dates, location, feature image, description sections, action buttons, auction-type label and
 * date badge, reading both its auction parameter and that stored field. bindRegistrationStatus
 * maps the registration state to a status line, a details line and the register or contact buttons
 * that are shown. onClick handles the live-bid and view-lots buttons through the hosting
 * AuctionLotsActivity, then passes every click on to the superclass.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.fentazo.auctions.databinding.FragmentClassicAuctionInfoPremiumBinding;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionDetailEntry;
import com.fentazo.auctions.svc.node.AuctionImageRecord;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.ui.AuctionLotsActivity;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.TextViewUtils;
import com.fentazo.auctions.util.Utils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Date;

public class ClassicAuctionInfoFragmentPremiumImpl extends ClassicAuctionInfoFragmentStandardImpl {
    /**
     * Serves both as the size threshold and as the index: when the list has at least one image,
     * the detail URL at index 0 becomes the feature image.
     */
    public static final int ZERO_VALUE = 0;

    @Override
    public final void bindAuctionInfo(View rootView, AuctionSummaryEntry auction) {
        AuctionDetailEntry detailEntry;

        // Returns before touching anything when either argument is null, so the root view keeps
        // whatever visibility it had.
        if (auction== null || rootView == null)
            return;
        rootView.setVisibility(View.VISIBLE);

        // Only an AuctionDetailEntry supplies images, the full description and the location
        // description. For a plain summary detailEntry stays null and the whole image and
        // description block below is skipped.
        if (auction instanceof AuctionDetailEntry)
            detailEntry = (AuctionDetailEntry)auction;
        else
            detailEntry = null;

        ((TextView)rootView.findViewById(R.id.lblTitle)).setText(auction.getTitle());
        final TextView lblEventDate = (TextView)rootView.findViewById(R.id.lblEventDate);
        final String beginsAtDisplay = DateUtils.convertDateToString(auction.getStartTime());
        final TextView lblEventEndDate = (TextView)rootView.findViewById(R.id.lblEventEndDate);
        final String endAtDisplay = DateUtils.convertDateToString(auction.getEndTime());

        // Timed-then-live auctions need a non-null live start time here. liveAuctionText becomes
        // "begins" or "began" by comparing that time with now. Before the start time, the HTML
        // template shows both the pre-bidding start and the live line. After the start, only the
        // live line is shown, bold up to its colon.
        if (auction.isTimedThenLiveAuction()) {
            final String liveAuctionBeginsAtDisplay = DateUtils.convertDateToString(auction.getLiveAuctionStartTime());
            final Date currentDate = new Date();
            final int liveAuctionText = auction.getLiveAuctionStartTime().after(currentDate) ?
                    R.string.live_auction_begins : R.string.live_auction_began;

            if (auction.getStartTime().after(currentDate)) {
                final String s = getString(
                        R.string.text_event_date_with_pre_bidding,
                        getString(R.string.pre_bidding_begins),
                        beginsAtDisplay,
                        getString(liveAuctionText),
                        liveAuctionBeginsAtDisplay
                );
                lblEventDate.setText(Utils.convertHtmlString(s));
            } else {
                lblEventDate.setText(Utils.makeBoldTextUpToColon(getString(R.string.text_event_date,
                        getString(liveAuctionText),
                        liveAuctionBeginsAtDisplay)));
            }

        } else if (auction.isTimedAuction()) {
            // A timed auction hides its start line once started but always fills the closing line.
            // In every other branch lblEventEndDate is left as it is.
            if (!auction.isStarted()) {
                lblEventDate.setText(Utils.makeBoldTextUpToColon(getContext().getString(R.string.text_event_date, getString(R.string.begins), beginsAtDisplay)));
            } else {
                lblEventDate.setVisibility(View.GONE);
            }
            lblEventEndDate.setText(Utils.makeBoldTextUpToColon(getContext().getString(R.string.text_event_date, getString(R.string.closing), endAtDisplay)));
        } else {
            lblEventDate.setText(Utils.makeBoldTextUpToColon(getContext().getString(R.string.text_event_date, getString(R.string.begins), beginsAtDisplay)));
        }

        final TextView lblLocation;

        lblLocation = (TextView)rootView.findViewById(R.id.lblLocation);

        final String locationName;

        locationName = auction.getLocationName();
        // A null location name leaves the label's existing text in place.
        if (locationName != null)
            lblLocation.setText(locationName);

        final String description;
        final String viewingInfo;
        final String locationDescription;

        // Detail entries supply the full description and their own viewing info. Summaries fall
        // back to the truncated description and the summary's viewing info, and have no location
        // description.
        description = detailEntry!= null ? detailEntry.getDescription() : auction.getTruncatedDescription();
        viewingInfo = detailEntry != null ? detailEntry.getViewingInformation() : auction.getViewingInformation();
        locationDescription = detailEntry != null ? detailEntry.getLocationDescription() : null;

        if (detailEntry != null) {
            // feature image
            final NetworkImageView imgFeature = (NetworkImageView)rootView.findViewById(R.id.imgFeature);
            final ArrayList<AuctionImageRecord> images;

            if ((images = detailEntry.getImages())!= null && images.size() > ZERO_VALUE) {
                // The background colour comes from the colour manager and is set only when both
                // rules hold. The scale type is chosen from the cropping rule, with CENTER_CROP
                // passed as the cropped option.
                if(DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled() && DefaultBuildRules.getInstance().isNucoBrand())
                {
                    int noImageBackground = BaseApplication.getAppInstance().getBrandingController().getColorManager().getAuctionImageBackgroundColor();

                    imgFeature.setBackgroundColor(noImageBackground);
                }
                imgFeature.setScaleType(Utils.getThumbnailScaleType(DefaultBuildRules.getInstance().isCroppingForAuctionImageDisabled(), ImageView.ScaleType.CENTER_CROP));
                Glide.with(getContext()).load(images.get(ZERO_VALUE).getDetailUrl()).into(imgFeature);
            }

            // location description
            TextView tvLocationDescriptionHeader = (TextView)rootView.findViewById(R.id.lblLocationDescriptionHeader);
            TextView tvLocationDescription = (TextView)rootView.findViewById(R.id.lblLocationDescription);

            // Null, empty or whitespace-only text hides only the header; the text view itself
            // stays visible and unchanged. The viewing info section below follows the same rule.
            if (locationDescription != null && locationDescription.trim().length() > 0 &&
                    tvLocationDescription != null)
                tvLocationDescription.setText(Utils.getStringFromHtml(locationDescription));
            else
                tvLocationDescriptionHeader.setVisibility(View.GONE);

            // view info
            TextView tvViewingInfoHeader = (TextView)rootView.findViewById(R.id.lblViewingInfoHeader);
            TextView tvViewingInfo = (TextView)rootView.findViewById(R.id.lblViewingInfo);

            if (viewingInfo != null && viewingInfo.trim().length() > 0 &&
                    tvViewingInfo!= null)
                tvViewingInfo.setText(Utils.getStringFromHtml(viewingInfo));
            else
                tvViewingInfoHeader.setVisibility(View.GONE);

            // description
            final TextView lblDescriptionHeader = (TextView)rootView.findViewById(R.id.lblDescriptionHeader);
            final TextView lblDescription;

            lblDescription = ((TextView)rootView.findViewById(R.id.lblDescription));

            // The description is set only if the header, the text view and the text all exist.
            // Link handling is left to TextViewUtils, with a predicate that accepts every click.
            if (lblDescriptionHeader != null && lblDescription != null && description != null) {
                TextViewUtils.setTextViewHTMLLinks(lblDescription, description, () -> {
                    // for now we just allow all click actions
                    return true;
                });
            }
        }

        final boolean isLiveSales;
        final Button btnAddToCalendar;
        final Button btnRegisterToBid;
        final Button btnViewLots;

        // With live sales on, the calendar button is hidden and bindLiveSalesActions sets up the
        // live actions. Otherwise the register button is hidden and the calendar button is shown
        // and routed to onClick.
        isLiveSales = DefaultBuildRules.getInstance().isLiveSalesEnabled();
        btnAddToCalendar = (Button)rootView.findViewById(R.id.btnAddToCalendar);
        btnRegisterToBid = (Button)rootView.findViewById(R.id.btnRegisterToBid);
        btnViewLots = (Button)rootView.findViewById(R.id.btnViewLots);

        btnViewLots.setOnClickListener(this);

        if (isLiveSales) {
            btnAddToCalendar.setVisibility(View.GONE);

            bindLiveSalesActions(rootView);
        }
        else {
            btnRegisterToBid.setVisibility(View.GONE);
            btnAddToCalendar.setVisibility(View.VISIBLE);
            btnAddToCalendar.setOnClickListener(this);
        }

        // Runs in both modes, after the mode-specific button visibility has been set.
        bindCommonActions(rootView);

        // Bind Type of auction
        final TextView tvTypeOfAuction;
        final ImageView imgTypeOfAuction;

        tvTypeOfAuction = (TextView)rootView.findViewById(R.id.lblAuctionType);
        imgTypeOfAuction = (ImageView)rootView.findViewById(R.id.imgAuctionType);

        // Both the label and the icon depend only on isTimedAuction(): true gives the timed text
        // and icon, false the live ones.
        tvTypeOfAuction.setText(Utils.toSentenceCase(getString(auction.isTimedAuction() ? R.string.auction_type_timed : R.string.auction_type_live)));
        imgTypeOfAuction.setImageResource(auction.isTimedAuction() ? R.drawable.timed_white : R.drawable.live_white);

        // Bind count down timer
        final View timedAuctionBadge;
        final boolean showBreaker;

        timedAuctionBadge = rootView.findViewById(R.id.timed_auction_badge);
        // Reads the auctionSummary field restored in onCreateView, not the auction parameter. The
        // value is true only for a non-timed auction with a realtime server URL, and in that case
        // the badge is hidden further down.
        showBreaker = auctionSummary.getRealtimeServerUrl() != null && !auctionSummary.isTimedAuction();

        bindLiveIndicator(rootView, showBreaker);

        if (timedAuctionBadge != null) {
            final View startTime, endTime, divider;

            startTime = timedAuctionBadge.findViewById(R.id.badgeDateFrom);
            endTime = timedAuctionBadge.findViewById(R.id.badgeDateTo);
            divider = timedAuctionBadge.findViewById(R.id.badgeDivider);
            // End date and divider are reset to visible on every bind, so only the conditions
            // below decide whether they are hidden.
            endTime.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (auctionSummary.isTheSameDay()) {
                endTime.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            if (auctionSummary.isTimedAuction()) {
                timedAuctionBadge.setVisibility(View.VISIBLE);

                // The start view gets an offset of 0L and the end view gets the auction's duration
                // in milliseconds.
                bindDurationText(auctionSummary, startTime, 0L);
                bindDurationText(auctionSummary, endTime, auctionSummary.getDurationInMillis());
            }
            else {
                timedAuctionBadge.setVisibility(showBreaker ? View.GONE:View.VISIBLE);

                bindDurationText(auctionSummary, startTime, 0L);
                // For a non-timed auction, a zero duration hides the end date and divider even
                // when start and end fall on different days.
                if (auctionSummary.getDurationInMillis() == 0) {
                    endTime.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }
                else {
                    bindDurationText(auctionSummary, endTime, auctionSummary.getDurationInMillis());
                }
            }
        }

        // Applied last, so when row badges are turned off in the build rules the badge is hidden
        // whatever was set above.
        if (timedAuctionBadge != null && !DefaultBuildRules.getInstance().isAuctionListRowBadgeVisible()) {
            timedAuctionBadge.setVisibility(View.GONE);
        }

    }

    @Override
    public final void bindRegistrationStatus(final View rootView,
                                          RegistrationEntry.PendingRegistrationState regState,
                                          RegistrationEntry regEntry) {
        String state;
        final String detailsMessage;
        final String paddle;
        final String appCallUs;

        // The pending panel is shown and every button and the terms row are hidden first, so each
        // case below only turns on what it needs.
        final View pendingRegistrationView = rootView.findViewById(R.id.pendingRegistrationView);

        pendingRegistrationView.setVisibility(View.VISIBLE);

        final Button btnRegister;

        btnRegister = (Button)rootView.findViewById(R.id.btnRegisterToBid);
        btnRegister.setVisibility(View.GONE);

        final View btnCallUs;

        btnCallUs = (View)rootView.findViewById(R.id.btnContactUs);
        btnCallUs.setVisibility(View.GONE);

        final View btnContactUsEmail;

        btnContactUsEmail = (View)rootView.findViewById(R.id.btnContactUsEmail);
        btnContactUsEmail.setVisibility(View.GONE);

        final View termsApprovedLayout;
        final TextView termsApprovedState;
        final ImageView imgStatusMessage;

        termsApprovedLayout = (View)rootView.findViewById(R.id.layoutTermsApprovedState);
        termsApprovedLayout.setVisibility(View.GONE);
        termsApprovedState = (TextView)rootView.findViewById(R.id.lblTermsApprovedState);
        imgStatusMessage = (ImageView)rootView.findViewById(R.id.imgStatusMessage);

        // state starts empty, so the default branch shows a blank status line. detailsMessage is
        // final and is assigned exactly once in each branch.
        state = "";
        switch(regState) {
            case NONE:
                pendingRegistrationView.setVisibility(View.GONE);

                state= getString(R.string.not_registered);
                btnRegister.setVisibility(View.VISIBLE);
                btnRegister.setOnClickListener(this);

                detailsMessage = "";
                break;

            case PENDING:
                state = getString(R.string.pending);
                detailsMessage = getString(R.string.registration_pending_details);

                imgStatusMessage.setImageResource(R.drawable.pending);
                break;

            case APPROVED:
                state= getString(R.string.registered);
                paddle = regEntry.getPaddle();
                String.format(getString(R.string.registration_approved_details), paddle);
                // the status text shows only "registered"
                state = String.format("%s %s", state, "");
                termsApprovedLayout.setVisibility(View.VISIBLE);

                final String termsAndConditions = getString(R.string.terms_and_conditions);
                final String yourApproved = getString(R.string.registration_approved_information);

                // The clickable span covers only the terms text, starting after yourApproved plus
                // the one space from the format. For example, a 20-character yourApproved and an
                // 18-character termsAndConditions give a span from 21 to 39.
                int yourApprovedStart = 0;
                String termsApprovedMessage = String.format("%s %s", yourApproved, termsAndConditions);

                SpannableStringBuilder termsApproved = new SpannableStringBuilder(termsApprovedMessage);
                int spanStart = yourApprovedStart + yourApproved.length() + 1;
                int spanEnd = spanStart + termsAndConditions.length();

                RegistrationTermsClickableSpan clickableSpan = new RegistrationTermsClickableSpan(this);
                termsApproved.setSpan(clickableSpan, spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                termsApprovedState.setText(termsApproved);

                // The whole label also gets its own click listener, separate from the span on the
                // terms text.
                termsApprovedState.setOnClickListener(new RegistrationStatusClickListener(this));
                detailsMessage = "";
                break;

            case DECLINED:
                state= getString(R.string.declined);
                detailsMessage = getString(R.string.registration_declined_details);

                // The call and email buttons are shown independently, each only when its contact
                // value from the build rules is non-null.
                appCallUs = DefaultBuildRules.getInstance().getContactEmailAddress();

                if (DefaultBuildRules.getInstance().getContactPhoneNumber()!= null) {
                    btnCallUs.setVisibility(View.VISIBLE);
                    btnCallUs.setOnClickListener(this);
                }
                if (appCallUs!= null) {
                    btnContactUsEmail.setVisibility(View.VISIBLE);
                    btnContactUsEmail.setOnClickListener(this);
                }
                break;

            // Any other state leaves the pending panel visible with an empty status line and no
            // details line.
            default:
                detailsMessage = "";
        }

        bindCommonActions(rootView);

        final TextView lblStatusMessage;

        lblStatusMessage = ((TextView)rootView.findViewById(R.id.lblStatusMessage));
        lblStatusMessage.setText(Utils.getStringFromHtml(state));
        lblStatusMessage.setTextColor(getResources().getColor(R.color.black));

        final TextView lblDetailsMessage;

        lblDetailsMessage = ((TextView)rootView.findViewById(R.id.lblDetailsMessage));
        lblDetailsMessage.setText(Utils.getStringFromHtml(detailsMessage));
        // The details line is hidden for NONE, APPROVED and any other state that leaves the
        // message empty.
        lblDetailsMessage.setVisibility(detailsMessage.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        // lotsHost is cast to AuctionLotsActivity, so a host of another type throws
        // ClassCastException. A null host skips the action.
        int id = view.getId();
        if (id == R.id.btnBidLive) {
            if (lotsHost != null) {
                AuctionLotsActivity host = (AuctionLotsActivity) lotsHost;
                host.joinNowIfPossible();
                host.setLiveBidMode(true);
            }
        } else if (id == R.id.btnViewLots) {
            if (lotsHost != null) {
                AuctionLotsActivity host = (AuctionLotsActivity) lotsHost;
                if (host.presenter != null && host.presenter.getViewPager() != null) {
                    // Moves the host's view pager to index 1 with a smooth scroll, but only if the
                    // presenter and its pager both exist.
                    host.presenter.getViewPager().setCurrentItem(1, true);
                }
            }
        }

        // Runs after the local handling for every click, including the two ids above, so the
        // superclass also sees them.
        super.onClick(view);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        FragmentClassicAuctionInfoPremiumBinding binding;
        // The colour manager is set as a binding variable so the premium layout can take its
        // colours from it.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_classic_auction_info_premium, viewGroup, false, null);

        binding.setColorManager(brandingController.getColorManager());

        // Saved state takes priority over the arguments. If both are null, auctionSummary keeps
        // whatever value it already had.
        Bundle args = savedInstanceState;
        if (args == null) args = getArguments();

        if (args != null) {
            auctionSummary = args.getParcelable(auctionSummaryKey);
        }

        return binding.getRoot();
    }
}
