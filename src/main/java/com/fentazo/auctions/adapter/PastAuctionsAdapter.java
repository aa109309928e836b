/*
 * Factory for the past-auctions list adapter. It looks up a branded subclass by name and builds it
 * with its public Context constructor, falls back to StandardPastAuctionsAdapter when that fails,
 * then calls attachContext on the chosen adapter.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.fentazo.auctions.util.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public abstract class PastAuctionsAdapter extends AuctionsBaseAdapter {

    public static PastAuctionsAdapter create(FragmentActivity activity) {
        return createAdapterInstance(activity);
    }

    public abstract void attachContext(final Context context);

    private static PastAuctionsAdapter createAdapterInstance(Context activity) {

        String className = "com.fentazo.auctions.branding.PastAuctionsAdapterBrandImpl";
        PastAuctionsAdapter brandedPastAuctionAdapter = null;

        // Reflect the impl class
        try {
            Class<?> clazz = Class.forName(className);
            // The branded class must declare a public constructor taking exactly a Context.
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            brandedPastAuctionAdapter = (PastAuctionsAdapter) constructor.newInstance(activity);
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException |
                 NoSuchMethodException |
                 InvocationTargetException e) {
            LogUtil.LOGD("PastAuctionsAdapter", "Using standard adapter impl");
            brandedPastAuctionAdapter = new StandardPastAuctionsAdapter();
        } finally {
            if (brandedPastAuctionAdapter == null) {
                LogUtil.LOGD("PastAuctionsAdapter", "Using standard adapter impl");
                brandedPastAuctionAdapter = new StandardPastAuctionsAdapter();
            }
        }
        // attachContext runs on both paths, so a branded adapter receives the context through its
        // constructor and again here; the standard one gets it only here.
        brandedPastAuctionAdapter.attachContext(activity);
        return brandedPastAuctionAdapter;


    }

}
