/*
 * Shows one auction lot and keeps it current while the page is started. onCreate reads the summary
 * entry from the arguments, and onCreateView inflates either the hybrid or the premium layout and
 * draws that summary at once. onStart registers on the EventBus and queues background work for the
 * details, the comments and the artist search. Each onEventMainThread handler checks that the
 * event concerns this lot, updates the shared fields (details, watched, artist, outbidBy) and
 * redraws through showLot. onCreateView sets exactly one of binding and hybridBinding, and the
 * rest of the code tells the layouts apart by testing binding against null.
 */
package com.fentazo.auctions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentazo.auctions.databinding.FragmentItemReviewHybridBinding;
import com.fentazo.auctions.databinding.FragmentItemReviewPremiumBinding;
import com.fentazo.auctions.databinding.ViewTimeLeftBinding;
import com.fentazo.auctions.adapter.LotCountdownTimer;
import com.fentazo.auctions.event.BidSubmitResponseEvent;
import com.fentazo.auctions.event.GetArtistsResponseEvent;
import com.fentazo.auctions.event.LotCommentResponseEvent;
import com.fentazo.auctions.event.LotCommentsResponseEvent;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.WatchArtistSuccessEvent;
import com.fentazo.auctions.event.WatchItemSuccessEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.ArtistSummaryEntry;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.CurrencyValue;
import com.fentazo.auctions.svc.node.LotImageRecord;
import com.fentazo.auctions.ui.widget.AbsenteeBidView;
import com.fentazo.auctions.ui.widget.scrollimageswitcher.GlideImageProvider;
import com.fentazo.auctions.ui.widget.scrollimageswitcher.ScrollImageSwitcher;
import com.fentazo.auctions.util.AbsenteeBidViewHelper;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseFragment;
import com.fentazo.auctions.util.CurrencyUtils;
import com.fentazo.auctions.util.DateUtils;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.Utils;

import app.job.GetArtistsJob;
import app.job.LotCommentsQueryJob;
import app.job.PostLotCommentJob;
import app.job.WatchArtistJob;
import comments.LotComment;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent$AuctionParticularLotExtendedEndTime;
import com.fentazo.auctions.svc.api.timed.TimedAuctionEvent$Outbid;
import com.fentazo.auctions.svc.api.timed.TimedAuctionService;
import com.fentazo.auctions.svc.node.RTAuctionParticularLotExtendedEndTime;
import com.fentazo.auctions.svc.node.TimedAuctionBidEntry;
import com.fentazo.auctions.util.AuctionMessagesUtils;

import de.greenrobot.event.EventBus;

/**
 * A lot's page: its images, title, estimate, description and time left from the lot summary it
 * is opened with, then from LotDetailsJob; the user's bid (AbsenteeBidView), the watch star, the
 * artist's follow button, the lot's documents and its comments, with a box to post one.
 */
public class LotItemReviewFragment extends BaseFragment implements View.OnClickListener {

    /**
     * newInstance writes the lot and its position under these keys, and onCreate reads them back.
     * Because the keys are public, a caller building an Intent for the hosting activity can use
     * the same names, as the page tests do.
     */
    public static final String ARG_LOT_ENTRY = "LotItemReviewFragment.lotEntry";
    public static final String ARG_LOT_POSITION = "LotItemReviewFragment.lotPosition";

    /**
     * Set only for the premium layout and null in the hybrid one. timeLeftBinding is set only
     * alongside it.
     */
    private FragmentItemReviewPremiumBinding binding;
    private FragmentItemReviewHybridBinding hybridBinding;
    private ViewTimeLeftBinding timeLeftBinding;
    /**
     * The summary the page was opened with. It is replaced for display once details arrive, but it
     * is kept for its id, title, artist name and share URL.
     */
    private AuctionLotSummaryEntry lot;
    /**
     * Null until a LotDetailsResponseEvent for this lot arrives. getLot prefers it over the
     * summary.
     */
    private AuctionLotDetailEntry details;
    /**
     * The artist search result whose name matches the lot's artist, ignoring case. Until it is
     * set, the follow button stays hidden and clicks on it do nothing.
     */
    private ArtistSummaryEntry artist;
    /**
     * Defaults to -1 when the arguments lack it. It is handed to the lot controller with each
     * watch or unwatch request.
     */
    private int position;
    /**
     * Starts from the summary and then changes only on a WatchItemSuccessEvent, never on the click
     * itself.
     */
    private boolean watched;
    /** The bid that outbid us on the timed auctions' event socket. */
    private TimedAuctionBidEntry outbidBy;
    /** Counts the time left down, as the lots list does. */
    private android.os.CountDownTimer countdown;

    public static LotItemReviewFragment newInstance(AuctionLotSummaryEntry lot, int position) {
        final LotItemReviewFragment fragment = new LotItemReviewFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_LOT_ENTRY, lot);
        args.putInt(ARG_LOT_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must exist and must hold a non-null lot, because lot.isWatched() is called
        // on it just below.
        lot = getArguments().getParcelable(ARG_LOT_ENTRY);
        position = getArguments().getInt(ARG_LOT_POSITION, -1);
        watched = lot.isWatched();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root;
        // Only the premium branch wires the watch, follow and share buttons, sets up a proxy bid
        // view and inflates the time-left bar. The hybrid branch leaves binding and
        // timeLeftBinding null.
        if (DefaultBuildRules.getInstance().isRealEstateHybrid()) {
            hybridBinding = FragmentItemReviewHybridBinding.inflate(inflater, container, false);
            hybridBinding.setColorManager(brandingController.getColorManager());
            root = hybridBinding.getRoot();
        } else {
            binding = FragmentItemReviewPremiumBinding.inflate(inflater, container, false);
            binding.setColorManager(brandingController.getColorManager());
            binding.setConfigurationManager(brandingController.getConfigurationManager());
            binding.btnWatch.setOnClickListener(this);
            binding.btnFollow.setOnClickListener(this);
            binding.btnShare.setOnClickListener(this);
            // Both bid views are AbsenteeBidView instances. The mode makes one act for absentee
            // bids and the other for proxy bids.
            binding.absenteeBidView.setMode(AbsenteeBidView.Mode.PREMIUM_ABSENTEE_BID);
            binding.proxyBidView.setMode(AbsenteeBidView.Mode.PROXY_BID);
            // With attachToRoot set to true, the time-left view becomes a child of the timeLeftBar
            // frame.
            timeLeftBinding = ViewTimeLeftBinding.inflate(inflater, (FrameLayout) binding.getRoot().findViewById(R.id.timeLeftBar), true);
            timeLeftBinding.setColorManager(brandingController.getColorManager());
            root = binding.getRoot();
        }
        // The image switcher and the post button are looked up by id, so a layout without them
        // simply leaves that feature off. Each ImageView the switcher creates scales its image to
        // fit, centred.
        final ScrollImageSwitcher switcher = root.findViewById(R.id.imageSwitcher);
        if (switcher != null) {
            switcher.setFactory(() -> {
                final ImageView image = new ImageView(switcher.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return image;
            });
        }
        final View post = root.findViewById(R.id.btnPostComment);
        if (post != null) {
            post.setOnClickListener(this);
        }
        // The summary is drawn right away so the page is not blank while the details load.
        showLot(lot);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration comes before any job is queued, so an early answer is not posted before
        // this fragment listens for it.
        EventBus.getDefault().register(this);
        // A timed lot follows its bids and closing time on the tenant's event socket.
        if (lot.isTimedAuction()) {
            TimedAuctionService.startIfNeeded(requireContext());
        }
        // The details come back through onEventMainThread(LotDetailsResponseEvent), which redraws
        // the page from the detail entry.
        BaseApplication.getAppInstance().getLotController().loadLotDetails(lot.getId());
        loadComments();
        // The artist search runs only for a registered user and a lot with an artist name. Its
        // results are matched by name in onEventMainThread(GetArtistsResponseEvent).
        if (!Utils.isEmpty(lot.getArtistName()) && AuthController.getInstance().isRegistered()) {
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetArtistsJob(
                    new AuctionsApiUrlParamBuilder(AuctionsApiURLs.getArtistsURL()).setSearchQuery(lot.getArtistName()).build()));
        }
    }

    @Override
    public void onStop() {
        // Cancelling the countdown stops it from writing to the time-left label while the page is
        // stopped. super.onStop runs last, after this fragment has left the bus.
        if (countdown != null) {
            countdown.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private void loadComments() {
        // The comments come back as a LotCommentsResponseEvent. Its handler filters by lot id,
        // because every registered lot page receives every such event.
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new LotCommentsQueryJob(lot.getId(), null));
    }

    /**
     * Shows what the lot entry holds; a detail entry adds images, documents and bidding.
     */
    private void showLot(AuctionLotSummaryEntry entry) {
        // This relies on onCreateView having run: when binding is null, hybridBinding is the one
        // that was set.
        final View root = binding != null ? binding.getRoot() : hybridBinding.getRoot();
        final TextView title = binding != null ? binding.lblTitle : hybridBinding.lblTitle;
        final TextView lotNumber = binding != null ? binding.lblLotNumber : hybridBinding.lblLotNumber;
        title.setText(entry.getTitle());
        lotNumber.setText(getString(R.string.lot_number, entry.getLotIdentity()));
        // A detail entry supplies the full description. A plain summary supplies only the
        // truncated one.
        final String description = entry instanceof AuctionLotDetailEntry ? ((AuctionLotDetailEntry) entry).getDetails() : entry.getTruncatedDescription();
        setText(root, R.id.lblDescription, description);
        setText(root, R.id.lblEstimate, Utils.getEstimateValueText(entry));
        setText(root, R.id.lblArtistName, entry.getArtistName());
        // Both this value and the outbid check below use getAmount(false), so the same kind of
        // amount string is compared. With no timed bid, the label reads "no bids yet".
        final String highBid = entry.getTimedAuctionBid() != null ? entry.getTimedAuctionBid().getAmount(false) : null;
        setText(root, R.id.lblHighBid, highBid == null ? getString(R.string.no_bids_yet)
                : getString(R.string.high_bid, CurrencyUtils.formatPriceString(new CurrencyValue(highBid, entry.getCurrencyCode()))));
        // Outbid on the timed auctions' event socket, and that bid still leads: the page says so.
        if (outbidBy != null && highBid != null && highBid.equals(outbidBy.getAmount(false))) {
            // For example, if outbidBy has the amount "300.00" and the entry's high bid is also
            // "300.00", the label reads as outbid. If later details show "310.00", the plain
            // high-bid text written above stays.
            setText(root, R.id.lblHighBid, getString(R.string.lot_outbid, CurrencyUtils.formatPriceString(new CurrencyValue(highBid, entry.getCurrencyCode()))));
        }
        final String timeLeft = entry.isAuctionLotInProgress()
                ? getString(R.string.lot_time_left, DateUtils.convertDateToTimeLeftString(entry.getTimeLeftInMillis(), false))
                : getString(R.string.lot_closed);
        if (timeLeftBinding != null) {
            timeLeftBinding.lblText.setText(timeLeft);
            // The closing time is now plus the time left. For example, with 90,000 ms left at
            // 12:00:00, the label shows 12:01:30. A closed lot leaves this label empty.
            binding.lblTimeLeft.setText(entry.isAuctionLotInProgress() ? getString(R.string.lot_closes_at, DefaultBuildRules.getInstance()
                    .getEventDateAndTimeString(new java.util.Date(System.currentTimeMillis() + entry.getTimeLeftInMillis()))) : "");
        } else {
            hybridBinding.lblTimeLeft.setText(timeLeft);
        }
        // Every showLot call replaces the running timer, so two timers never write to the same
        // label. A closed lot gets no new timer.
        if (countdown != null) {
            countdown.cancel();
        }
        if (entry.isAuctionLotInProgress()) {
            countdown = new LotCountdownTimer(requireContext(), entry.getTimeLeftInMillis(), entry,
                    timeLeftBinding != null ? timeLeftBinding.lblText : hybridBinding.lblTimeLeft, 1).start();
        }
        if (binding != null) {
            // The watch button shows only for a registered user. The follow button shows only once
            // a matching artist has been found.
            binding.imgWatch.setImageResource(watched ? R.drawable.ic_watched : R.drawable.ic_unwatched);
            binding.lblWatch.setText(watched ? R.string.lot_watched : R.string.lot_watch);
            binding.btnWatch.setVisibility(AuthController.getInstance().isRegistered() ? View.VISIBLE : View.GONE);
            binding.btnFollow.setVisibility(artist != null ? View.VISIBLE : View.GONE);
        }
        if (entry instanceof AuctionLotDetailEntry) {
            showDetails((AuctionLotDetailEntry) entry);
        }
    }

    private void showDetails(AuctionLotDetailEntry entry) {
        final View root = binding != null ? binding.getRoot() : hybridBinding.getRoot();
        // The switcher receives the detail URLs of all images and starts on the first one. The
        // count label uses a plural resource, so two images read "2 images".
        final LotImageRecord[] images = entry.getImages();
        final ScrollImageSwitcher switcher = root.findViewById(R.id.imageSwitcher);
        if (images != null && images.length > 0 && switcher != null) {
            final String[] urls = new String[images.length];
            for (int i = 0; i < images.length; i++) {
                urls[i] = images[i].getDetailUrl();
            }
            final GlideImageProvider provider = GlideImageProvider.getInstance();
            provider.setImageUrls(urls);
            switcher.setImageProvider(provider);
            switcher.switchTo(0);
            setText(root, R.id.lblImageCount, getResources().getQuantityString(R.plurals.image_count, urls.length, urls.length));
        }
        final AbsenteeBidViewHelper helper = new AbsenteeBidViewHelper();
        final AbsenteeBidView absentee = binding != null ? binding.absenteeBidView : hybridBinding.absenteeBidView;
        // changeVisibility's result decides whether the bid view is filled in. It is filled only
        // for a registered user, and the same rule applies to the proxy bid view in the premium
        // layout.
        if (helper.changeVisibility(entry, absentee) && AuthController.getInstance().isRegistered()) {
            absentee.setLot(requireActivity(), entry);
        }
        if (binding != null) {
            if (helper.changeVisibility(entry, binding.proxyBidView) && AuthController.getInstance().isRegistered()) {
                binding.proxyBidView.setLot(requireActivity(), entry);
            }
            // The premium layout alone lists the lot's documents.
            binding.documentView.setDocuments(entry.getDocuments());
        }
    }

    /**
     * A view missing from the current layout is skipped, which lets showLot pass ids that only one
     * layout has. Empty or null text hides the label. For example, a lot without an artist name
     * hides lblArtistName.
     */
    private static void setText(View root, int id, CharSequence text) {
        final TextView view = root.findViewById(id);
        if (view != null) {
            view.setText(text);
            view.setVisibility(Utils.isEmpty(text == null ? null : text.toString()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Watching toggles on the current watched flag, but the flag itself changes only when
        // WatchItemSuccessEvent arrives. Following asks for the opposite of the artist entry's
        // watched state.
        final int id = v.getId();
        if (id == R.id.btnWatch) {
            if (watched) {
                BaseApplication.getAppInstance().getLotController().unwatchItem(position, lot);
            } else {
                BaseApplication.getAppInstance().getLotController().watchItem(position, lot);
            }
        } else if (id == R.id.btnFollow && artist != null) {
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(new WatchArtistJob(!artist.isWatched(), artist));
        } else if (id == R.id.btnShare) {
            // The shared text is the title, a line break, then the lot's self URL.
            final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, lot.getTitle() + "\n" + lot.getSelfUrl());
            startActivity(Intent.createChooser(intent, getString(R.string.share_lot)));
        } else if (id == R.id.btnPostComment) {
            final EditText input = getView().findViewById(R.id.txtComment);
            // The comment is trimmed, and blank input is ignored. The box is cleared only when the
            // post's answer arrives, so a failed post keeps the text.
            final String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                BaseApplication.getAppInstance().getJobManager().addJobInBackground(new PostLotCommentJob(lot.getId(), text));
            }
        }
    }

    public void onEventMainThread(LotDetailsResponseEvent event) {
        // A null details answer leaves the page showing what it had.
        if (lot.getId().equals(event.lotId) && event.lotDetails != null) {
            details = event.lotDetails;
            showLot(details);
        }
    }

    public void onEventMainThread(LotCommentsResponseEvent event) {
        // The handler stops if the view is gone, the list is missing, there are no comments, or
        // the event is for another lot. Otherwise it rebuilds the whole list, so three comments
        // give three rows and a header of "3 comments".
        final LinearLayout list = getView() != null ? getView().findViewById(R.id.commentsList) : null;
        if (list == null || event.comments == null || !lot.getId().equals(event.lotId)) {
            return;
        }
        list.removeAllViews();
        for (Object item : event.comments) {
            final LotComment comment = (LotComment) item;
            final View row = getLayoutInflater().inflate(R.layout.row_comment, list, false);
            ((TextView) row.findViewById(R.id.lblAuthor)).setText(comment.getAuthor());
            ((TextView) row.findViewById(R.id.lblText)).setText(comment.getText());
            list.addView(row);
        }
        final TextView header = getView().findViewById(R.id.lblCommentsHeader);
        header.setText(getResources().getQuantityString(R.plurals.comment_count, event.comments.size(), event.comments.size()));
    }

    public void onEventMainThread(LotCommentResponseEvent event) {
        if (!lot.getId().equals(event.lotId)) {
            return;
        }
        ((EditText) getView().findViewById(R.id.txtComment)).setText("");
        loadComments();
    }

    public void onEventMainThread(WatchItemSuccessEvent event) {
        // Only an answer about this lot's summary id changes the watched state.
        if (event.lotSummary != null && lot.getId().equals(event.lotSummary.getId())) {
            watched = event.watching;
            // Until the re-read answers, the lot handed back carries the watched state the page shows.
            getLot().setWatched(watched);
            showLot(details != null ? details : lot);
            // The lot is re-read so the lot handed back to the list carries the server's state.
            BaseApplication.getAppInstance().getLotController().loadLotDetails(lot.getId());
        }
    }

    public void onEventMainThread(GetArtistsResponseEvent event) {
        if (event.artists == null || event.artists.result_page == null) {
            return;
        }
        // Every result whose name matches is taken in turn, so when several match, the last one
        // stays in artist.
        for (ArtistSummaryEntry entry : event.artists.result_page) {
            if (entry.getName() != null && entry.getName().equalsIgnoreCase(lot.getArtistName())) {
                artist = entry;
                showFollow(entry.isWatched());
            }
        }
    }

    public void onEventMainThread(WatchArtistSuccessEvent event) {
        if (artist != null && artist.getId().equals(event.artistId)) {
            // The entry is re-read so its watched state follows the server's.
            BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetArtistsJob(
                    new AuctionsApiUrlParamBuilder(AuctionsApiURLs.getArtistsURL()).setSearchQuery(lot.getArtistName()).build()));
            // The label flips to the event's state right away, without waiting for the re-read.
            showFollow(event.watching);
        }
    }

    public void onEventMainThread(BidSubmitResponseEvent event) {
        // The event is not checked against this lot. Any bid answer re-reads this lot's details,
        // which redraws the high bid and the bid views.
        BaseApplication.getAppInstance().getLotController().loadLotDetails(lot.getId());
    }

    /**
     * Someone else took the lead on this lot (the timed auctions' event socket tells only the
     * bidder who was outbid): the new high bid shows, marked as outbidding us.
     */
    public void onEventMainThread(TimedAuctionEvent$Outbid event) {
        // Nothing happens without a view. The bid is stored on the entry getLot returns, so later
        // redraws keep it, and in outbidBy, so showLot marks it while it still leads.
        if (getView() != null && lot.getId().equals(AuctionMessagesUtils.getAuctionLotId(event.rtOutbid))) {
            outbidBy = event.rtOutbid.getBid();
            getLot().setTimedAuctionBid(outbidBy);
            showLot(getLot());
        }
    }

    /**
     * A late bid extended the lot's closing time.
     */
    public void onEventMainThread(TimedAuctionEvent$AuctionParticularLotExtendedEndTime event) {
        // Each listed lot with this lot's id updates the shown entry. showLot then cancels the
        // running countdown and starts a new one from the entry's time left.
        for (RTAuctionParticularLotExtendedEndTime.AuctionLot item : event.rtAuctionParticularLotExtendedEndTime.getAuctionLots()) {
            if (getView() != null && lot.getId().equals(item.getRowId())) {
                getLot().setExtendedEndTime(item.getExtendedEndTime());
                showLot(getLot());
            }
        }
    }

    /**
     * Callers set artist before calling this, because its name goes into the label. The hybrid
     * layout shows no follow button.
     */
    private void showFollow(boolean following) {
        if (binding != null) {
            binding.btnFollow.setVisibility(View.VISIBLE);
            binding.lblFollow.setText(getString(following ? R.string.artist_following : R.string.artist_follow, artist.getName()));
            binding.imgFollowArtist.setImageResource(following ? R.drawable.ic_watched : R.drawable.ic_unwatched);
        }
    }

    /**
     * This is the detail entry once it has loaded, and the opening summary before that. Watch,
     * outbid and end-time changes are written to whichever one it returns.
     */
    public AuctionLotSummaryEntry getLot() {
        return details != null ? details : lot;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "LotItemReview";
    }
}
