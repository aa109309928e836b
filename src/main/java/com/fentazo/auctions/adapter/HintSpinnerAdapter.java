/*
 * Shifts every position by one: position 0 is the hint, and position n maps to the wrapped
 * adapter's n - 1. With three wrapped entries the spinner has four, and position 2 shows wrapped
 * entry 1.
 */
package com.fentazo.auctions.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Shows a hint as the first entry of a spinner before the entries of the wrapped adapter. The
 * hint is not an item: getItem(0) is null, so a spinner left on it has no selected item.
 */
public class HintSpinnerAdapter extends BaseAdapter {

    private final ArrayAdapter<String> adapter;
    private final String hint;

    public HintSpinnerAdapter(ArrayAdapter<String> adapter, String hint) {
        this.adapter = adapter;
        this.hint = hint;
    }

    @Override
    public int getCount() {
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // A single view type lets the hint and the items swap recycled views, which is why
        // itemView resets the alpha.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // Borrows the wrapped adapter's first row view and overwrites its text with the hint,
            // so the hint matches the items' styling.
            return hintView(adapter.getView(0, convertView, parent));
        }
        return itemView(adapter.getView(position - 1, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return hintView(adapter.getDropDownView(0, convertView, parent));
        }
        return itemView(adapter.getDropDownView(position - 1, convertView, parent));
    }

    private View hintView(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(hint);
            // Half opacity sets the hint apart from real entries.
            view.setAlpha(0.5f);
        }
        return view;
    }

    private static View itemView(View view) {
        // A recycled view may be a faded hint view, so full opacity is restored; its text has
        // already been reset by the wrapped adapter.
        view.setAlpha(1f);
        return view;
    }
}
