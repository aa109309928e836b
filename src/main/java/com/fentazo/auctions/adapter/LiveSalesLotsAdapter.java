/*
 * Base type for the pager adapter of live-sale lots, plus a factory that prefers a branded
 * subclass loaded by name and otherwise builds StandardLiveSalesLotsAdapter. Subclasses supply
 * refresh, and getStringResource reads strings through the application's base context.
 */
package com.fentazo.auctions.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fentazo.auctions.svc.node.AuctionSummaryEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class LiveSalesLotsAdapter extends FragmentStatePagerAdapter {
    /**
     * Construct a new LiveSalesLotsAdapter.
     *
     * @param fragManager - The fragment manager parent
     */
    public LiveSalesLotsAdapter(FragmentManager fragManager) {
        super(fragManager);
    }

    public abstract void refresh();

    public static String getStringResource(final int resId) {
        return BaseApplication.getAppInstance().getBaseContext().getString(resId);
    }

    /**
     * Creates the Live Sales Adapter
     *
     * @param fragManager the fragment manager
     * @param data        the auction to display
     * @param memory      passed on to the adapter constructor
     * @return a LiveSalesLotsAdapter
     */
    public static LiveSalesLotsAdapter createAdapterInstance(FragmentManager fragManager, AuctionSummaryEntry data, int memory) {
        LiveSalesLotsAdapter adapter = null;
        try {

            // The branded class must sit at this exact name and have a public constructor taking a
            // FragmentManager, an AuctionSummaryEntry and a primitive int. Because of
            // Integer.TYPE, a constructor declared with Integer instead is not found.
            Class<?> adapterClass = Class.forName("com.fentazo.auctions.branding.LiveSalesLotsAdapterBrandImpl");

            Constructor<?> constructor = adapterClass.getConstructor(new Class[]{FragmentManager.class, AuctionSummaryEntry.class, Integer.TYPE});

            adapter = (LiveSalesLotsAdapter) constructor.newInstance(fragManager, data, memory);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } finally {
            //create the default adapter
            if (adapter == null) {
                // This runs in finally. Whenever loading failed with one of the caught exceptions
                // and adapter is still null, the standard adapter is built from the same three
                // arguments; a branded adapter that was created is kept.
                LogUtil.LOGD(LiveSalesLotsAdapter.class.getName(), "Using standard adapter impl");

                adapter = new StandardLiveSalesLotsAdapter(fragManager, data, memory);
            }
        }
        return adapter;
    }

}
