/*
 * Builds its GridView in code instead of from a layout and fills it with a GridImageAdapter over
 * the URL list from its arguments. Column sizing is left to a pre-draw listener, which runs once
 * the grid has a measured width. gridView and adapter are public, so other code can reach both
 * after onCreateView.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fentazo.auctions.adapter.GridImageAdapter;
import com.fentazo.auctions.n5rjbullionllc.R;

import java.util.ArrayList;

/**
 * A grid of images (ARG_IMAGE_URLS) in ARG_COLUMNS columns that share the grid's width.
 */
public class ImageGridFragment extends Fragment {
    public static final String ARG_IMAGE_URLS = "ImageGridFragment.imageUrls";
    public static final String ARG_COLUMNS = "ImageGridFragment.columns";

    public GridView gridView;
    public GridImageAdapter adapter;

    /**
     * Sets the arguments that onCreateView reads; without them, getArguments() is null there and
     * the URL lookup fails.
     */
    public static ImageGridFragment newInstance(ArrayList<String> imageUrls, int columns) {
        ImageGridFragment fragment = new ImageGridFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_IMAGE_URLS, imageUrls);
        args.putInt(ARG_COLUMNS, columns);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The spacing is applied in both directions from the same dimension, so gaps between rows
        // and between columns are equal.
        gridView = new GridView(inflater.getContext());
        gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.element_spacing_normal));
        gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.element_spacing_normal));
        adapter = new GridImageAdapter(getArguments().getStringArrayList(ARG_IMAGE_URLS));
        gridView.setAdapter(adapter);
        // The column count is applied just before drawing, when the grid's width is known; 3 is
        // used if the argument is missing.
        gridView.getViewTreeObserver().addOnPreDrawListener(new GridColumnsPreDrawListener(this, getArguments().getInt(ARG_COLUMNS, 3)));
        return gridView;
    }
}
