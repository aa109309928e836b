/*
 * Factory base for the calendar adapter, which uses a brand class found by name or
 * StandardCalendarAdapter when reflection fails.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;

import com.fentazo.auctions.util.LogUtil;

public abstract class CalendarAdapter extends AuctionsBaseAdapter {

    public static CalendarAdapter createInstance(Context context) {
        CalendarAdapter impl = null;
        try {
            impl = (CalendarAdapter) Class.forName("com.fentazo.auctions.branding.CalendarAdapterBrandImpl").newInstance();
            // Only the instance built by reflection is initialised here; the standard fallback
            // gets the context through its constructor, and init is never called on it.
            impl.init(context);
        } catch (ClassNotFoundException e) {
		} catch (InstantiationException e) {
		} catch (IllegalAccessException e) {
        } finally {
			if (impl == null) {
				LogUtil.LOGD("CalendarAdapter", "Using standard product impl");
				impl = new StandardCalendarAdapter(context);
			}
		}
        return impl;
    }

	public abstract void init(Context context);
}
