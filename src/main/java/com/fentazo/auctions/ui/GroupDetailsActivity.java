/*
 * Builds a new lot group for the lot passed in the intent and lets the user join it. onCreate
 * derives the group name from the groups already in the user's registration for the auction. It
 * collects this lot's id plus the id of every lot the user bid on into pendingLots, subscribes to
 * the event bus and requests details for each id. Detail responses and errors drain that set, and
 * once it is empty the selection fragment receives the loaded lots. The fragment reports the
 * selection count back through setSelectedLotCount, which gates the join button. A click builds a
 * GroupEntry with one BidEntry per selected lot and asks for confirmation, and the SetQuantity
 * events then report the outcome in the status line.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fentazo.auctions.event.LotDetailsErrorEvent;
import com.fentazo.auctions.event.LotDetailsResponseEvent;
import com.fentazo.auctions.event.SetQuantityErrorEvent;
import com.fentazo.auctions.event.SetQuantityResponseEvent;
import com.fentazo.auctions.lot_group.GroupLotSelectionFragment;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.err.ServerException;
import com.fentazo.auctions.svc.node.AuctionLotDetailEntry;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.BidEntry;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.GroupNameHelper;
import com.fentazo.auctions.util.SelectedLotCount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.controller.GroupController;
import de.greenrobot.event.EventBus;

/**
 * A new lot group in the auction of the lot itemEntry (ARG_LOT): the lot and the other lots the
 * user bid on are offered, the user picks the lots and how many of them at most to win, and
 * joining the group is confirmed with ConfirmActionListener 0. The group gets the next free
 * name after the user's groups in the auction.
 */
public class GroupDetailsActivity extends ToolbarActivity implements SelectedLotCount, View.OnClickListener {

    /**
     * The extra must hold a parcelable AuctionLotSummaryEntry, because onCreate dereferences it
     * without a null check.
     */
    public static final String ARG_LOT = "GroupDetailsActivity.lot";

    public GroupController groupController;

    public AuctionLotSummaryEntry itemEntry;

    /**
     * Computed once in onCreate, then reused for the title, the GroupEntry, the group id of every
     * BidEntry and the status messages.
     */
    public String groupName;

    /**
     * Lot ids still waiting for a details answer. The LinkedHashSet drops duplicates, so a lot
     * that appears both as itemEntry and among the bids, or is bid on twice, is requested only
     * once.
     */
    private final Set<String> pendingLots = new LinkedHashSet<>();
    /**
     * Details that arrived, in arrival order; lots whose answer failed or came back empty never
     * get here.
     */
    private final List<AuctionLotDetailEntry> lots = new ArrayList<>();
    private GroupLotSelectionFragment fragment;
    private TextView status;
    private Button join;

    @Override
    public int getContentView() {
        return R.layout.activity_group_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemEntry = getIntent().getParcelableExtra(ARG_LOT);
        groupController = new GroupController(BaseApplication.getAppInstance().getJobManager());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // registration is null when there is nothing for this auction, and then the name helper
        // starts with no groups.
        final RegistrationEntry registration = BaseApplication.getAppInstance().getUserController().getRegistration(itemEntry.getAuction().getId());
        final GroupNameHelper names = new GroupNameHelper();
        // Each step of the chain may be null, and a group list is only handed to the helper when
        // all of them are present.
        if (registration != null && registration.getEitherOr() != null && registration.getEitherOr().getGroups() != null) {
            names.setGroupEntries(new LinkedList<>(Arrays.asList(registration.getEitherOr().getGroups())));
        }
        groupName = names.getName();
        setTitle(getString(R.string.group_title, groupName));
        status = findViewById(R.id.lblGroupStatus);
        join = findViewById(R.id.btnJoinGroup);
        join.setOnClickListener(this);
        // This must come after status and join are looked up, because it writes to both. With a
        // count of 0 it also starts the join button disabled.
        setSelectedLotCount(0);
        // After recreation the fragment manager has already restored the fragment, so a new one is
        // only added when none is found. commitNow attaches it at once, before any lot details can
        // arrive.
        fragment = (GroupLotSelectionFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment == null) {
            fragment = new GroupLotSelectionFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commitNow();
        }
        pendingLots.add(itemEntry.getId());
        if (registration != null && registration.getBids() != null) {
            for (BidEntry bid : registration.getBids()) {
                pendingLots.add(bid.getLotId());
            }
        }
        // The bus only delivers to registered subscribers, so registering comes before the detail
        // requests are made.
        EventBus.getDefault().register(this);
        // The loop walks a copy, so pendingLots may change while it runs.
        for (String lotId : new ArrayList<>(pendingLots)) {
            BaseApplication.getAppInstance().getLotController().loadLotDetails(lotId);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(groupController);
        super.onDestroy();
    }

    public void onEventMainThread(LotDetailsResponseEvent event) {
        // remove returns false for ids not requested here or already answered, so those events are
        // ignored. For example, with three lots pending, two responses and one error lead to a
        // single setLots call holding two lots.
        if (pendingLots.remove(event.lotId)) {
            if (event.lotDetails != null) {
                lots.add(event.lotDetails);
            }
            if (pendingLots.isEmpty()) {
                fragment.setLots(lots);
            }
        }
    }

    /**
     * A lot whose details could not be loaded is left out of the offered lots.
     */
    public void onEventMainThread(LotDetailsErrorEvent event) {
        // An error still counts as an answer, so the last pending lot failing also triggers
        // setLots with the lots gathered so far.
        if (pendingLots.remove(event.lotId) && pendingLots.isEmpty()) {
            fragment.setLots(lots);
        }
    }

    @Override
    public void setSelectedLotCount(int quantity) {
        // The plural form and the number shown both come from quantity, and joining is possible
        // only with at least one lot selected.
        status.setText(getResources().getQuantityString(R.plurals.selected_lot_count, quantity, quantity));
        join.setEnabled(quantity > 0);
    }

    @Override
    public void onClick(View v) {
        final List<AuctionLotDetailEntry> selected = fragment.getSelectedLots();
        // A blank field becomes "1", and anything else is passed on trimmed but otherwise as
        // typed. For example, " 3 " becomes "3".
        final String quantity = ((EditText) findViewById(R.id.txtQuantity)).getText().toString().trim();
        final GroupEntry entry = new GroupEntry(groupName, quantity.isEmpty() ? "1" : quantity, selected.size());
        final List<BidEntry> bids = new ArrayList<>();
        // Each selected lot becomes a bid carrying its own auction id, its lot id and the new
        // group's name as group id.
        for (AuctionLotDetailEntry lot : selected) {
            final BidEntry bid = new BidEntry();
            bid.setAuctionId(lot.getAuction().getId());
            bid.setAuctionLotId(lot.getId());
            bid.setGroupId(groupName);
            bids.add(bid);
        }
        entry.setLots(bids);
        // Nothing is sent here; only the positive button hands the entry to ConfirmActionListener
        // with 0.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.group_join_confirm, groupName, selected.size(), entry.getQuantity()))
                .setPositiveButton(R.string.group_join, new ConfirmActionListener(this, entry, 0))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void onEventMainThread(SetQuantityResponseEvent event) {
        status.setText(getString(R.string.group_joined, groupName));
        // The button stays disabled after a successful join, so the same group is not submitted
        // again.
        join.setEnabled(false);
    }

    public void onEventMainThread(SetQuantityErrorEvent event) {
        final Throwable error = event.getError();
        // The server's own message is shown when the error carries one; otherwise a generic
        // failure text is shown. The join button keeps its state, so the user can try again.
        status.setText(error instanceof ServerException && ((ServerException) error).getErrorMessage() != null
                ? ((ServerException) error).getErrorMessage().message : getString(R.string.group_join_failed));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
