/*
 * Builds each cell as a NetworkImageView in code, center-cropped with a placeholder, and sizes it
 * columnWidth by columnWidth. The URL list is kept by reference, so the caller's later edits show
 * after notifyDataSetChanged.
 */
package com.fentazo.auctions.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.ImageLoaderWrapper;

import java.util.List;

/**
 * Square image cells of a grid, columnWidth wide, each loading one image URL.
 */
public class GridImageAdapter extends BaseAdapter {
    /**
     * Must be set before the grid draws; left at 0, every cell is zero pixels wide and tall.
     */
    public int columnWidth;
    private final List<String> imageUrls;

    public GridImageAdapter(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NetworkImageView image = (NetworkImageView) convertView;
        if (image == null) {
            image = new NetworkImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setDefaultImageResId(R.drawable.ic_placeholder);
        }
        // Applied on every call, so a recycled cell also picks up a changed columnWidth.
        image.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
        image.setImageUrl(imageUrls.get(position), ImageLoaderWrapper.getImageLoader());
        return image;
    }
}
