/*
 * Factory base for the bids auction list adapter. It creates the brand class by name through its
 * no-argument constructor, falls back quietly to StandardBidsAuctionAdapter when one of the caught
 * reflection failures occurs, and then calls init with the context on whichever instance it got.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import com.fentazo.auctions.util.LogUtil;

public abstract class BidsAuctionAdapter extends AuctionsBaseAdapter {
    public static BidsAuctionAdapter createInstance(Context context) {
        BidsAuctionAdapter impl = null;
        try {
            impl = (BidsAuctionAdapter) Class.forName("com.fentazo.auctions.branding.BidsAuctionAdapterBrandImpl").newInstance();

        } catch (ClassNotFoundException e) {
        } catch (InstantiationException e) {
        } catch (IllegalAccessException e) {
        } finally {
            if (impl == null) {
                LogUtil.LOGD("BidsAuctionAdapter", "Using standard bids auction adapter impl");
                impl = new StandardBidsAuctionAdapter();
            }
        }

        // init runs on both paths because neither adapter receives the context when it is
        // constructed.
        impl.init(context);

        return impl;
    }

    public abstract void init(Context context);
}
