// Stands in for StickyGridHeadersSimpleArrayAdapter of the sticky grid headers library
// (com.tonicartos:stickygridheaders), which Maven Central does not serve: an array adapter whose
// rows carry a header id; the grid that keeps headers in view is not part of the stand-in, so
// lists show the rows alone.
package com.tonicartos.widget.stickygridheaders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows are the items of the list, each inflated from itemResId; the header of a row is inflated
 * from headerResId and shows the header id's text.
 */
public class StickyGridHeadersSimpleArrayAdapter<T> extends BaseAdapter {

    protected static final String TAG = StickyGridHeadersSimpleArrayAdapter.class.getSimpleName();

    protected final LayoutInflater mInflater;
    protected final List<T> mItems;
    protected final int mHeaderResId;
    protected final int mItemResId;

    public StickyGridHeadersSimpleArrayAdapter(Context context, List<T> items, int headerResId, int itemResId) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
        mHeaderResId = headerResId;
        mItemResId = itemResId;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows with the same id share a header; by default the first letter of the item's text.
     */
    public long getHeaderId(int position) {
        final String text = String.valueOf(getItem(position));
        // Empty text gives header id 0 here. The library takes the first character of the text,
        // which fails on empty text.
        return text.isEmpty() ? 0 : text.charAt(0);
    }

    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView : mInflater.inflate(mHeaderResId, parent, false);
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(getItem(position)).substring(0, 1));
        }
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView : mInflater.inflate(mItemResId, parent, false);
        if (view instanceof TextView) {
            ((TextView) view).setText(String.valueOf(getItem(position)));
        }
        return view;
    }
}
