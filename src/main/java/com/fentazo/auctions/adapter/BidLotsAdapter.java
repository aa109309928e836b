/*
 * Base for sticky-header grid adapters over auction lots, together with the factory that picks the
 * concrete subclass. createInstance tries to build a brand class by name through reflection and,
 * if that gives nothing, falls back to StandardBidLotsAdapter with the same arguments. Every
 * instance reads the BrandingController from the application object when it is constructed. The
 * place-bid and watch-lot listeners are set afterwards through the setters, for subclasses to use.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import com.fentazo.auctions.automation.BrandingController;
import com.fentazo.auctions.svc.node.AuctionLotSummaryEntry;
import com.fentazo.auctions.svc.node.GroupEntry;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LogUtil;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleArrayAdapter;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public abstract class BidLotsAdapter extends StickyGridHeadersSimpleArrayAdapter<AuctionLotSummaryEntry> {
	protected BrandingController brandingController;

	protected PlaceBidListener     mPlaceBidItemListener;
	protected WatchLotListener     mWatchLotItemListener;

	public BidLotsAdapter(Context context, List<AuctionLotSummaryEntry> lots, int headerResId, int itemResId) {
		super(context, lots, headerResId, itemResId);
		// The application object must be a BaseApplication, otherwise this cast throws.
		BaseApplication applicationContext = (BaseApplication) context.getApplicationContext();
		brandingController = applicationContext.getBrandingController();
	}

	public static BidLotsAdapter createInstance(int headerResId, Context context, List<AuctionLotSummaryEntry> lots, List<GroupEntry> headerStubs, BidLotsCallbacks callbacks) {
		return createAdapterInstance(headerResId, context, lots, headerStubs, callbacks);
	}

	private static BidLotsAdapter createAdapterInstance(int headerResId, Context context, List<AuctionLotSummaryEntry> lots, List<GroupEntry> headerStubs, BidLotsCallbacks callbacks) {
		BidLotsAdapter impl = null;
		try {
			// The brand class needs a public constructor with exactly this signature; Integer.TYPE
			// matches the primitive int parameter, and reflection unboxes the boxed headerResId in
			// values.
			Class[] params = new Class[]{Integer.TYPE, Context.class, List.class, List.class, BidLotsCallbacks.class};
			Object[] values = new Object[]{headerResId, context, lots, headerStubs, callbacks};
			impl = (BidLotsAdapter) Class.forName("com.fentazo.auctions.branding.BidLotsAdapterBrandImpl").getConstructor(params).newInstance(values);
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
			if (impl == null) {
			    LogUtil.LOGD(TAG, "Using standard bids auction adapter impl");
				impl = new StandardBidLotsAdapter(headerResId, context, lots, headerStubs, callbacks);
			}
		}
		return impl;
	}

	public void setWatchLotItemListener(WatchLotListener mWatchLotItemListener) {
		this.mWatchLotItemListener = mWatchLotItemListener;
	}

	public void setPlaceBidItemListener(PlaceBidListener mPlaceBidItemListener) {
		this.mPlaceBidItemListener = mPlaceBidItemListener;
	}
}
