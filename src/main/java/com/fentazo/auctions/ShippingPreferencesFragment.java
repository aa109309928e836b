/*
 * Loads the upcoming auctions the user is registered for through a background GetAuctionsJob and
 * shows them in a ListView, while the user's registrations, read per row, decide each row's
 * shipping text. Results come back as EventBus events handled on the main thread, which replace
 * items and notify the adapter; a profile refresh only redraws the rows. The empty label doubles
 * as loading, error and no-results text, so its wording follows the last request's state.
 */
package com.fentazo.auctions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.auctions.event.GetAuctionsErrorEvent;
import com.fentazo.auctions.event.GetAuctionsResponseEvent;
import com.fentazo.auctions.event.UserProfileRefreshedEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.job.auction.GetAuctionsJob;
import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.svc.node.RegistrationEntry;
import com.fentazo.auctions.util.BaseApplication;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * The upcoming auctions the user is registered for, each with the shipping method of its
 * registration. A tap on one goes to the host's AuctionSummaryListener.onSummaryAdd, which asks
 * for the method.
 */
public class ShippingPreferencesFragment extends AuctionQueryFragment {

    private final ArrayList<AuctionSummaryEntry> items = new ArrayList<>();
    private final RowAdapter adapter = new RowAdapter();
    private AuctionSummaryListener listener;
    private TextView emptyLabel;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement AuctionSummaryListener; any other host fails here with
        // a ClassCastException.
        listener = (AuctionSummaryListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_shipping_preferences, container, false);
        final ListView list = (ListView) view.findViewById(R.id.shipping_auctions);
        emptyLabel = (TextView) view.findViewById(R.id.shipping_empty);
        // With setEmptyView the label shows whenever the adapter has no rows, so the loading,
        // error and no-results texts appear only while the list is empty.
        list.setEmptyView(emptyLabel);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Must follow the emptyLabel lookup above, since loadItems writes to the label; each new
        // view asks for the auctions again.
        loadItems();
        return view;
    }

    @Override
    public String getAnalyticsScreenName() {
        return "ShippingPreferencesFragment";
    }

    @Override
    public void loadItems() {
        emptyLabel.setText(R.string.shipping_loading);
        // The answer arrives as a GetAuctionsResponseEvent or a GetAuctionsErrorEvent, handled
        // below.
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(
                new GetAuctionsJob(AuctionsApiURLs.getUpcomingAuctionsURL(), GetAuctionsJob.IsRegistered.ALWAYS));
    }

    @Override
    public ArrayList getItems() {
        // Returns the live list the adapter reads, not a copy.
        return items;
    }

    /**
     * Reloads the registrations (their shipping methods) and the auctions.
     */
    @Override
    public void refresh() {
        // Changed registrations show only once UserProfileRefreshedEvent redraws the rows, since
        // each row reads its registration when drawn.
        BaseApplication.getAppInstance().getUserController().refreshUserDetails();
        loadItems();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, as this list adds no header rows.
        listener.onSummaryAdd(items.get(position));
    }

    @Override
    public void onClick(View v) {
    }

    public void onEventMainThread(GetAuctionsResponseEvent event) {
        // Replaces rather than appends, so a refresh never duplicates auctions.
        items.clear();
        items.addAll(event.auctions);
        adapter.notifyDataSetChanged();
        // Set after loading so that an empty answer reads as no registrations instead of the
        // loading text.
        emptyLabel.setText(R.string.shipping_no_registrations);
        listener.onItemsLoaded(items);
    }

    public void onEventMainThread(GetAuctionsErrorEvent event) {
        // The previous items stay; the message shows only while the list is empty.
        emptyLabel.setText(event.getError().getMessage());
    }

    public void onEventMainThread(UserProfileRefreshedEvent event) {
        // Rows reread their registrations when drawn, so redrawing picks up changed shipping
        // methods.
        adapter.notifyDataSetChanged();
    }

    /**
     * A row: the auction's title and the shipping method of its registration.
     */
    private final class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final View row = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shipping_preference, parent, false);
            final AuctionSummaryEntry auction = items.get(position);
            ((TextView) row.findViewById(R.id.shipping_auction_title)).setText(auction.getTitle());
            final RegistrationEntry registration = BaseApplication.getAppInstance().getUserController().getRegistration(auction.getId());
            // Only a registration whose method is exactly local-pickup picks entry 1 of the
            // options array; no registration or any other method picks entry 0. For example, a
            // missing registration gives options[0].
            final boolean pickup = registration != null && "local-pickup".equals(registration.getShippingMethod());
            final CharSequence[] options = parent.getResources().getTextArray(R.array.shipping_options_array);
            ((TextView) row.findViewById(R.id.shipping_auction_method)).setText(options[pickup ? 1 : 0]);
            return row;
        }
    }
}
