/*
 * Abstract lot-list adapter with a private factory that tries a branded subclass by name through
 * its no-argument constructor. It then applies compact mode, the context, initialize and the
 * overlay flag in that order. When the branded class cannot be found, instantiated or accessed, a
 * DefaultLotItemsAdapter is set up the same way and returned instead.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Base adapter for lot items
 */
public abstract class LotItemsAdapter extends LotItemsBaseAdapter {

    public boolean overlayEnabled;

    private static LotItemsAdapter createAdapterInstance(Context activity, boolean compactMode, int lotDisplayMode, boolean overlayEnabled) {
        LotItemsAdapter adapter = null;

        try {
            //get an instance of the branded class
            adapter = (LotItemsAdapter) Class.forName("com.fentazo.auctions.branding.LotItemsAdapterBrandImpl").newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            //we've tried and failed... load the default class
            DefaultLotItemsAdapter defaultAdapter = new DefaultLotItemsAdapter();
            defaultAdapter.compact = compactMode;
            defaultAdapter.attachContext(activity);
            defaultAdapter.initialize();
            defaultAdapter.overlayEnabled = overlayEnabled;
            return defaultAdapter;
        } catch (Throwable e) {
            DefaultLotItemsAdapter defaultAdapter = new DefaultLotItemsAdapter();
            defaultAdapter.compact = compactMode;
            defaultAdapter.attachContext(activity);
            defaultAdapter.overlayEnabled = overlayEnabled;
            throw e;
        }

        if (adapter == null) {
            adapter = new DefaultLotItemsAdapter();
        }

        adapter.setCompact(compactMode);

        adapter.attachContext(activity);

        adapter.initialize();

        adapter.overlayEnabled = overlayEnabled;
        return adapter;
    }

    public static LotItemsAdapter create(FragmentActivity activity) {
        // The public entry point always asks for non-compact mode, display mode 0 and no overlay.
        return createAdapterInstance(activity, false, 0, false);
    }

    public abstract void attachContext(Context activity);

    public abstract void setCompact(boolean compact);

    public abstract void initialize();
}
