/*
 * Builds a bid registration for one auction from the card list and the spending range, and sends
 * it as a background AuctionRegistrationJob. The card list is drawn first from the user's cached
 * details. It is redrawn from every UserProfileRefreshedEvent, which the screen asks for on start,
 * after each card added or deleted, and after a successful registration. Results arrive as
 * EventBus events, handled on the main thread only between onStart and onStop. Each result handler
 * other than the profile refresh hides the progress dialog that the request showed.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.fentazo.auctions.AuthorizationFragment;
import com.fentazo.auctions.adapter.MixedItemAdapter;
import com.fentazo.auctions.event.AuctionRegistrationFailedEvent;
import com.fentazo.auctions.event.AuctionRegistrationSuccessEvent;
import com.fentazo.auctions.event.DeleteCreditCardErrorEvent;
import com.fentazo.auctions.event.DeleteCreditCardSuccessEvent;
import com.fentazo.auctions.event.RegisterCreditCardFailedEvent;
import com.fentazo.auctions.event.RegisterCreditCardSuccessEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.SpendingRange;
import com.fentazo.auctions.svc.job.user.AuctionRegistrationJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.CreditCardEntry;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.svc.node.RegisterToBidRequest;
import com.fentazo.auctions.util.CroutonWrapper;

import java.util.ArrayList;
import java.util.List;

import app.controller.UserController;
import de.greenrobot.event.EventBus;

/**
 * Registers the signed-in user to bid in an auction (ARG_AUCTION): the card to use (cards can be
 * added here, or deleted with ConfirmDialogClickListener 3) and the spending authorization chosen
 * in AuthorizationFragment.
 */
public class BidderRegistrationActivity extends ToolbarActivity implements CardEntryDialog.Host {

    /**
     * Key of the AuctionSummaryEntry parcelable that the starting intent carries; onCreate reads
     * the auction's title and id from it.
     */
    public static final String ARG_AUCTION = "com.fentazo.auctions.arg.AUCTION";

    private AuctionSummaryEntry auction;
    private AuthorizationFragment authorizationFragment;
    private ListView cardList;
    /**
     * The cards currently shown; register reads the preferred card from this same list.
     */
    private final List<CreditCardEntry> cards = new ArrayList<>();

    @Override
    public int getContentView() {
        return R.layout.activity_bidder_registration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.bidder_registration_title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Read before the views are set up, since the title, the add-card dialog and register all
        // use this auction.
        auction = getIntent().getParcelableExtra(ARG_AUCTION);
        ((TextView) findViewById(R.id.bidder_registration_auction)).setText(auction.getTitle());
        cardList = (ListView) findViewById(R.id.bidder_registration_cards);
        // The dialog gets the auction id so the card is registered for this auction; its outcome
        // comes back as card events or through onCardRegistrationFailed.
        findViewById(R.id.bidder_registration_add_card).setOnClickListener(v -> new CardEntryDialog(this, this, auction.getId()).show());
        findViewById(R.id.bidder_registration_submit).setOnClickListener(v -> register());

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // After a re-creation the fragment manager has restored the fragment under its tag, so it
        // is reused instead of a second copy being added.
        authorizationFragment = (AuthorizationFragment) fragmentManager.findFragmentByTag(AuthorizationFragment.TAG);
        if (authorizationFragment == null) {
            authorizationFragment = new AuthorizationFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.bidder_registration_authorization, authorizationFragment, AuthorizationFragment.TAG)
                    .commit();
        }
        // Shows the cached details at once; the refresh in onStart replaces them when it answers.
        // A null record gives an empty list.
        showCards(getUserController().customerDetails);
        // The processor type is fetched only when none is known yet.
        if (UserController.getProcessorType(this) == null) {
            UserController.fetchPaymentProcessorType(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        // The cards may have changed elsewhere; the answer comes to this screen's handler.
        getUserController().refreshUserDetails();
    }

    @Override
    protected void onStop() {
        // Unregistered before super.onStop, so events posted while the screen is stopped are not
        // delivered to it.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    private UserController getUserController() {
        return getBaseApplication().getUserController();
    }

    private void showCards(CustomerDetailRecord record) {
        // Cleared and refilled in place rather than replaced, so the list register iterates is the
        // one on screen; the no-cards view shows whenever it ends empty.
        cards.clear();
        if (record != null && record.getCreditCards() != null) {
            cards.addAll(record.getCreditCards());
        }
        cardList.setAdapter(new MixedItemAdapter(this, cards));
        findViewById(R.id.bidder_registration_no_cards).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void register() {
        final RegisterToBidRequest request = new RegisterToBidRequest();
        // Every preferred card overwrites these fields, so the last preferred one in list order
        // wins; with no preferred card, no card field is set here.
        for (CreditCardEntry card : cards) {
            if (card.isPreferred()) {
                request.credit_card_id = card.getCreditCardId();
                request.card_id = card.getCardId();
                request.card_service = card.getPaymentService();
            }
        }
        final SpendingRange range = authorizationFragment.authorizationRequest;
        // Skipping authorization sends the flag alone, without any spending limit.
        request.is_pre_auth_skipped_by_user = range.isSkipAuthorization();
        if (!range.isSkipAuthorization()) {
            // A chosen limit of 0 or less stops here with an alert, before the progress dialog is
            // shown or any job is added.
            if (range.getMaxSpendable() <= 0) {
                CroutonWrapper.showAlert(this, getString(R.string.bidder_registration_range_required));
                return;
            }
            request.max_spendable = String.valueOf(range.getMaxSpendable());
            request.requested_max_spendable = true;
        }
        showProgressDialog(R.string.progress_registering_to_bid);
        // The handlers for AuctionRegistrationSuccessEvent and AuctionRegistrationFailedEvent
        // below close the progress dialog.
        getBaseApplication().getJobManager().addJobInBackground(new AuctionRegistrationJob(auction.getId(), request));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCardRegistrationFailed(String message) {
        // Also reached from RegisterCreditCardFailedEvent, so a card refused by the processor and
        // one refused by the server end the same way.
        hideProgressDialog();
        CroutonWrapper.showAlert(this, message);
    }

    // region events

    public void onEventMainThread(UserProfileRefreshedEvent event) {
        showCards(event.customerDetail);
    }

    public void onEventMainThread(AuctionRegistrationSuccessEvent event) {
        hideProgressDialog();
        // The dialog cannot be cancelled, so the screen closes with RESULT_OK only through its
        // button.
        getUserController().refreshUserDetails();
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.bidder_registration_done, auction.getTitle()))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    setResult(RESULT_OK);
                    finish();
                })
                .show();
    }

    public void onEventMainThread(AuctionRegistrationFailedEvent event) {
        hideProgressDialog();
        CroutonWrapper.showAlert(this, event.getError().getMessage());
    }

    public void onEventMainThread(RegisterCreditCardSuccessEvent event) {
        hideProgressDialog();
        // The new card appears once the refresh answers through UserProfileRefreshedEvent.
        getUserController().refreshUserDetails();
    }

    public void onEventMainThread(RegisterCreditCardFailedEvent event) {
        onCardRegistrationFailed(event.getError().getMessage());
    }

    public void onEventMainThread(DeleteCreditCardSuccessEvent event) {
        hideProgressDialog();
        // The deleted card leaves the list the same way, through the refreshed profile.
        getUserController().refreshUserDetails();
    }

    public void onEventMainThread(DeleteCreditCardErrorEvent event) {
        hideProgressDialog();
        CroutonWrapper.showAlert(this, event.getError().getMessage());
    }

    // endregion
}
