/*
 * Builds an alert dialog from the photo's file path in the arguments. The image is loaded from
 * that file and rotated on its view, and the positive button asks the activity to delete that same
 * path. The host activity must implement ConsignmentStepListener, because the click handler casts
 * it without a check.
 */
package com.fentazo.auctions;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.ImageLoaderWrapper;

import java.io.File;

/**
 * One of the sell process's photos, large and turned by ARG_ROTATION degrees; "Remove" drops it
 * through the hosting ConsignmentStepListener. ARG_LEFT, ARG_TOP and ARG_RIGHT are where its cell
 * sat in the grid.
 */
public class PhotoReviewDialogFragment extends DialogFragment {
    public static final String ARG_IMAGE_PATH = "PhotoReviewDialogFragment.imagePath";
    public static final String ARG_ROTATION = "PhotoReviewDialogFragment.rotation";
    public static final String ARG_LEFT = "PhotoReviewDialogFragment.left";
    public static final String ARG_TOP = "PhotoReviewDialogFragment.top";
    public static final String ARG_RIGHT = "PhotoReviewDialogFragment.right";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String imagePath = getArguments().getString(ARG_IMAGE_PATH);
        // Null root because the AlertDialog supplies the view's parent.
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_sell_photo_review, null);
        final ImageView photo = (ImageView) view.findViewById(R.id.imgPhotoReview);
        // Only the view turns; the stored photo file is left as it is.
        photo.setRotation(getArguments().getInt(ARG_ROTATION));
        ImageLoaderWrapper.getImageLoader().displayImage(new File(imagePath), photo);
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setPositiveButton(R.string.sellprocess_remove_photo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ConsignmentStepListener) getActivity()).deletePhoto2(imagePath);
                    }
                })
                .setNegativeButton(R.string.sellprocess_close, null)
                .create();
    }
}
