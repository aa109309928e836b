/*
 * Lists the artists the user follows: load queues a GetArtistsJob filtered to watched artists, and
 * the response handler rebuilds the adapter from its result. Unfollowing removes the row at once
 * and queues a WatchArtistJob. When that job reports a successful unwatch, load runs again so the
 * list matches the server. Tapping a row opens WatchedArtistLotsActivity with the artist's name.
 */
package com.fentazo.auctions.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentazo.auctions.adapter.ArtistUnfollowListener;
import com.fentazo.auctions.adapter.ArtistsAdapter;
import com.fentazo.auctions.event.GetArtistsResponseEvent;
import com.fentazo.auctions.event.WatchArtistSuccessEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.BooleanQueryValue;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiUrlParamBuilder;
import com.fentazo.auctions.svc.node.ArtistSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.MenuDrawerActivity;

import app.job.GetArtistsJob;
import app.job.WatchArtistJob;

/**
 * The artists the user follows; a row opens the artist's lots, its button unfollows the artist.
 */
public class WatchedArtistsActivity extends MenuDrawerActivity implements ArtistUnfollowListener, AdapterView.OnItemClickListener {

    public ArtistsAdapter adapter;
    private TextView emptyView;

    @Override
    public int getContentView() {
        return R.layout.activity_watched_artists;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.WATCHED_ARTISTS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menudrawer_watched_artists);
        adapter = new ArtistsAdapter(this);
        adapter.setListener(this);
        final ListView list = findViewById(R.id.artistList);
        emptyView = findViewById(R.id.lblEmpty);
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        load();
    }

    /**
     * Called from onCreate and after each successful unwatch; the query asks the artists endpoint
     * for watched artists only.
     */
    private void load() {
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new GetArtistsJob(
                new AuctionsApiUrlParamBuilder(AuctionsApiURLs.getArtistsURL()).setWatchedArtist(BooleanQueryValue.ALWAYS_TRUE).build()));
    }

    public void onEventMainThread(GetArtistsResponseEvent event) {
        // The list is cleared first, so each response replaces the rows rather than adding to
        // them; a null response body or page leaves the list empty.
        adapter.clear();
        if (event.artists != null && event.artists.result_page != null) {
            for (ArtistSummaryEntry artist : event.artists.result_page) {
                // Entries not marked watched are dropped even if the response includes them.
                if (artist.isWatched()) {
                    adapter.addItem(artist);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(WatchArtistSuccessEvent event) {
        if (!event.watching) {
            load();
        }
    }

    @Override
    public void onUnfollowClick(int position, ArtistSummaryEntry entry) {
        // The row goes before the server call, so the position must be the row's current index;
        // the later reload then replaces the whole list.
        adapter.removeItemAt(position);
        adapter.notifyDataSetChanged();
        BaseApplication.getAppInstance().getJobManager().addJobInBackground(new WatchArtistJob(false, entry));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, WatchedArtistLotsActivity.class)
                .putExtra(WatchedArtistLotsActivity.ARG_ARTIST, adapter.getItem(position).getName()));
    }
}
