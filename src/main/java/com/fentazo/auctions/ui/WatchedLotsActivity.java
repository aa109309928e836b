/*
 * Sets up the watched-lots screen: a ViewPager filled by WatchedLotsPagerAdapter, a fixed title,
 * and two page-change listeners that are both given this activity. When a lot-review screen
 * returns an edited lot, the result is handed to whichever list page the adapter reports as
 * current. That page updates the row and then decides whether to drop it.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.MenuDrawerActivity;

/**
 * The lots the user watches, upcoming and past, one tab each.
 */
public class WatchedLotsActivity extends MenuDrawerActivity {

    public ViewPager viewPager;
    public WatchedLotsPagerAdapter pagerAdapter;
    public TextView titleView;
    public int lastPosition;

    @Override
    public int getContentView() {
        // Overrides the base drawer activity's layout hook. The layout must contain lblTitle and
        // viewPager, because onCreate looks both up and uses them without a null check.
        return R.layout.activity_watched_lots;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.WATCHED_LOTS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.menudrawer_watched_lots);
        titleView = findViewById(R.id.lblTitle);
        titleView.setText(R.string.watched_lots_title);
        viewPager = findViewById(R.id.viewPager);
        // The adapter is built on the support fragment manager, and its currentFragment field is
        // what onActivityResult later reads to find the visible list.
        pagerAdapter = new WatchedLotsPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new WatchedLotsPageChangeListener(this));
        viewPager.addOnPageChangeListener(new WatchedLotsTabColorListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only for request 1222 with RESULT_OK and data, and only while the
        // current page is a LotQueryFragment. In every other case it is silently ignored.
        if (requestCode == 1222 && resultCode == RESULT_OK && data != null && pagerAdapter.currentFragment instanceof com.fentazo.auctions.LotQueryFragment) {
            final com.fentazo.auctions.LotQueryFragment list = (com.fentazo.auctions.LotQueryFragment) pagerAdapter.currentFragment;
            // A missing position extra gives -1, which is passed unchanged to both list calls
            // below.
            final int position = data.getIntExtra(com.fentazo.auctions.LotItemReviewFragment.ARG_LOT_POSITION, -1);
            list.updateItem(position, data.getParcelableExtra(com.fentazo.auctions.LotItemReviewFragment.ARG_LOT_ENTRY));
            // Runs after updateItem, so it works on the row that already holds the returned entry.
            list.removeItemIfNeeded(position);
        }
    }

    /**
     * A phone shows a lot on its own screen, so there is no details pane to close.
     */
    public void hideDetailsPane() {
    }
}
