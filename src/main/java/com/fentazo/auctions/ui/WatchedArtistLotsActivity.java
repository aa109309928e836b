/*
 * Shows a pager of lots for the artist named in the ARG_ARTIST extra, titles the screen with that
 * name, and feeds edited lots back into the visible page.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * The lots of one followed artist (ARG_ARTIST, the artist's name), upcoming and past.
 */
public class WatchedArtistLotsActivity extends ToolbarActivity {

    public static final String ARG_ARTIST = "WatchedArtistLotsActivity.artist";

    public WatchedArtistLotsPagerAdapter pagerAdapter;

    @Override
    public int getContentView() {
        return R.layout.activity_watched_lots;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String artist = getIntent().getStringExtra(ARG_ARTIST);
        setTitle(artist);
        findViewById(R.id.lblTitle).setVisibility(android.view.View.GONE);
        final ViewPager viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new WatchedArtistLotsPagerAdapter(this, getSupportFragmentManager(), artist);
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only for request code 1222 when it came back OK with data and the
        // pager has a current fragment. The lot position defaults to -1 when its extra is missing,
        // and the entry is the parcelable sent back under ARG_LOT_ENTRY.
        if (requestCode == 1222 && resultCode == RESULT_OK && data != null && pagerAdapter.currentFragment != null) {
            pagerAdapter.currentFragment.updateItem(data.getIntExtra(com.fentazo.auctions.LotItemReviewFragment.ARG_LOT_POSITION, -1),
                    data.getParcelableExtra(com.fentazo.auctions.LotItemReviewFragment.ARG_LOT_ENTRY));
        }
    }
}
