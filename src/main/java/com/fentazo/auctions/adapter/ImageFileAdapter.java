/*
 * Shows a list of local image files as rows of square pictures. getView inflates the result-image
 * row layout only when no recycled view is given, and keeps an ImageFileViewHolder in the view's
 * tag. On every call it loads the file at the row's position through the shared image loader into
 * that holder's image view.
 */
package com.fentazo.auctions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.widget.NetworkImageView;
import com.fentazo.auctions.util.ImageLoaderWrapper;

import java.io.File;
import java.util.ArrayList;

public final class ImageFileAdapter extends ArrayAdapter<File> {

    public final int imageSize;
    public final LayoutInflater layoutInflater;

    public ImageFileAdapter(final FragmentActivity activity, final ArrayList<File> imageFiles, final int imageSize) {
        // The layout resource passed to ArrayAdapter is 0 because getView is overridden and
        // inflates its own row layout.
        super(activity, 0, imageFiles);
        this.layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageSize = imageSize;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView = convertView;
        // Declare view holder object
        final ImageFileViewHolder imageFileViewHolder;

        // First let's verify the convertView is not null
        if (rowView == null) {
            // This a new view we inflate the new layout
            rowView = layoutInflater.inflate(R.layout.row_sell_process_result_image, parent, false);
            imageFileViewHolder = new ImageFileViewHolder(rowView);
            rowView.setTag(imageFileViewHolder);
        } else {
            imageFileViewHolder = (ImageFileViewHolder) rowView.getTag();
        }

        // Now we can fill the layout with the right values
        final File imageFile = getItem(position);
        if (imageFile != null) {
            NetworkImageView image = imageFileViewHolder.image;
            // The absolute file path is given as the image URL. Width and height both use
            // imageSize and CENTER_CROP fills the square, e.g. imageSize 200 passes 200 by 200.
            image.setImageUrl(imageFile.getAbsolutePath(), ImageLoaderWrapper.getImageLoader(), imageSize, imageSize, ImageView.ScaleType.CENTER_CROP);
        }

        return rowView;
    }
}
