/*
 * Looks up the image view once when built from a cell's root; if the layout lacks R.id.image,
 * image is null.
 */
package com.fentazo.auctions.adapter;

import android.view.View;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.widget.NetworkImageView;

/**
 * The views of a photo cell (row_sell_process_result_image).
 */
public final class ImageFileViewHolder {
    public final NetworkImageView image;

    public ImageFileViewHolder(View row) {
        image = (NetworkImageView) row.findViewById(R.id.image);
    }
}
