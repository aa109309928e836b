/*
 * Holds the setup shared by the item review screens: the common layout with its fragment
 * container, an Up button, and the item-type extra with its two values.
 */
package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.fentazo.auctions.n5rjbullionllc.R;

/**
 * A screen that reviews one item; ARG_ITEM_TYPE says which kind: a lot (with
 * LotItemReviewFragment's arguments) or the flash auction.
 */
public abstract class ItemReviewBaseActivity extends ToolbarActivity {

    /**
     * Holds ARG_ITEM_TYPE_LOT or ARG_ITEM_TYPE_FLASH_AUCTION.
     */
    public static final String ARG_ITEM_TYPE = "ItemReviewBaseActivity.itemType";
    public static final int ARG_ITEM_TYPE_LOT = 1;
    public static final int ARG_ITEM_TYPE_FLASH_AUCTION = 2;

    @Override
    public int getContentView() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes this screen through finish, so any finish override in a subclass also runs for
        // it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
