/*
 * Drives bidder registration end to end under Robolectric. setUp loads auction auc-1002 through a
 * GetAuctionJob, opens its AuctionLotsActivity, taps Register to bid and starts
 * BidderRegistrationActivity from the intent that tap records, leaving the sale page stopped
 * behind it. Each test then acts on the registration screen and checks the registration the server
 * holds for cust-1001 in auc-1002, read through registration(). The sale controller is kept so the
 * first test can bring the page back and see its status change.
 */
package com.fentazo.auctions.ui;

import static com.fentazo.auctions.ui.AccountScreens.awaitDialog;
import static com.fentazo.auctions.ui.AccountScreens.awaitText;
import static com.fentazo.auctions.ui.AccountScreens.message;
import static com.fentazo.auctions.ui.AccountScreens.pressOk;
import static com.fentazo.auctions.ui.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.AuctionsStandInServer;
import stub.backend.State;

/**
 * Registering to bid in an auction with a spending range, from the sale's Details page, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BidderRegistrationActivityTest {
    private AuctionsStandInServer server;
    private BidderRegistrationActivity activity;
    /**
     * Kept across the test so the sale page can be paused, stopped and later restarted around the
     * registration screen.
     */
    private org.robolectric.android.controller.ActivityController<AuctionLotsActivity> sale;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.ensureStarted();
        AccountScreens.begin();
        StandInServer.signIn("test@example.com", "secret1");
        final StandInServer.Events events = new StandInServer.Events();
        // Loads the auction entry that the sale page takes as its ARG_AUCTION extra; the Events
        // helper is closed once this one response is in.
        final AuctionSummaryEntry auction = events.run(new com.fentazo.auctions.svc.job.auction.GetAuctionJob("auc-1002"),
                com.fentazo.auctions.event.AuctionResponseEvent.class).auction;
        events.close();
        // The sale's Details page opens the registration, and goes behind it.
        sale = org.robolectric.Robolectric.buildActivity(AuctionLotsActivity.class, new Intent(BaseApplication.getAppInstance(),
                AuctionLotsActivity.class).putExtra(CatalogBaseActivity.ARG_AUCTION, auction)).setup();
        // The wait makes sure the page has loaded its registration state before the button is
        // tapped; status() gives null until the Details fragment has a view, and the equals call
        // here tolerates that.
        StandInServer.awaitMain(() -> "Not registered".equals(status()));
        tap(sale.get(), R.id.btnRegisterToBid);
        // The tap only records the intent, so the registration screen is started by hand from it,
        // with the sale page paused and stopped first as a covered page would be.
        final Intent intent = org.robolectric.Shadows.shadowOf(sale.get()).getNextStartedActivity();
        sale.pause().stop();
        activity = AccountScreens.start(BidderRegistrationActivity.class, intent).get();
        final ListView cards = activity.findViewById(R.id.bidder_registration_cards);
        // The account has one card, so the list is ready once its adapter holds exactly one row.
        StandInServer.awaitMain(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // Drawing lays the screen out so the list rows exist as children for the tests' getChildAt
        // calls.
        Screens.draw(activity);
    }

    @After
    public void tearDown() {
        AccountScreens.close();
    }

    /** The registration state that the sale's Details page shows. */
    private String status() {
        // Gives null while the adapter has no Details fragment or that fragment has no view yet;
        // otherwise the trimmed text of lblStatusMessage.
        final android.view.View page = sale.get().presenter.getAdapter().getAuctionInfoFragment() == null ? null
                : sale.get().presenter.getAdapter().getAuctionInfoFragment().getView();
        return page == null ? null : ((android.widget.TextView) page.findViewById(R.id.lblStatusMessage)).getText().toString().trim();
    }

    private State.Registration registration() {
        // Null while the server holds no registration of cust-1001 for auc-1002, which the second
        // test checks before its successful submit.
        return server.state().registration("cust-1001", "auc-1002");
    }

    @Test
    public void registersWithTheChosenCardAndSpendingRange() throws Exception {
        final ListView cards = activity.findViewById(R.id.bidder_registration_cards);
        cards.getChildAt(0).findViewById(R.id.account_info_c_card_radiobtn).performClick();

        tap(activity, R.id.authorization_pick_range);
        final Dialog ranges = awaitDialog(null);
        // The range rows are reached from the first card_selected radio, two levels up, so rows 0
        // and 1 are the first two ranges.
        final ViewGroup rangeCards = (ViewGroup) ranges.findViewById(R.id.card_selected).getParent().getParent();
        final RadioButton first = rangeCards.getChildAt(0).findViewById(R.id.card_selected);
        final RadioButton second = rangeCards.getChildAt(1).findViewById(R.id.card_selected);
        first.performClick();
        // Clicking the second after the first shows the choice is single: the first radio is
        // cleared.
        second.performClick();
        assertFalse(first.isChecked());
        assertTrue(second.isChecked());
        pressOk(ranges);
        // OK copies the chosen range onto the picker button as its label.
        assertEquals("5,001 – 50,000", ((Button) activity.findViewById(R.id.authorization_pick_range)).getText().toString());

        tap(activity, R.id.bidder_registration_submit);
        // The range dialog is passed so the wait is for the confirmation that follows it.
        final Dialog done = awaitDialog(ranges);
        assertEquals("You are registered to bid in Estate Jewelry & Watches.", message(done));
        // The server stores the upper bound of the chosen range, 50,000, as the maximum spendable.
        assertEquals("50000", registration().maxSpendable);
        pressOk(done);
        assertTrue(activity.isFinishing());
        // Back on the sale's page, it shows the registration.
        sale.restart().resume();
        // Restarting the sale page makes it reload and show the new status, so the text is polled.
        StandInServer.awaitMain(() -> status().equals("Registered"));
        sale.pause().stop();
    }

    @Test
    public void aRangeIsRequiredUnlessTheAuthorizationIsSkipped() throws Exception {
        // With no range chosen, submit shows the required message and sends nothing, so no
        // registration exists yet.
        tap(activity, R.id.bidder_registration_submit);
        awaitText(activity, activity.getString(R.string.bidder_registration_range_required));
        assertNull(registration());

        // The second option skips authorization, which disables the range picker and lets submit
        // go through without a range.
        tap(activity, R.id.radioOption2);
        assertFalse(activity.findViewById(R.id.authorization_pick_range).isEnabled());
        tap(activity, R.id.bidder_registration_submit);
        awaitDialog(null);
        // Without a range, the server records this maximum instead.
        assertEquals("10000000", registration().maxSpendable);
    }
}
