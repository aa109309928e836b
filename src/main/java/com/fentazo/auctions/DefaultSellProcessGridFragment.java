/*
 * Shows the consignment's photos in a GridView whose adapter is rebuilt from scratch on every
 * setPhotos call. Empty slots are skipped, so grid positions and slot numbers can differ, and
 * slotPositions maps one to the other so that a tap reviews the right slot. The view references
 * are cleared in onDestroyView, and after that setPhotos does nothing until a new view exists.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fentazo.auctions.adapter.ImageFileAdapter;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;

import java.io.File;
import java.util.ArrayList;

/**
 * The photos step as a grid in slot order: "Add photo" fills the next slot from the camera or the
 * gallery, a tap on a photo opens it for review (and removal), "Next" moves on.
 */
public class DefaultSellProcessGridFragment extends SellProcessGridFragment {
    private GridView grid;
    private View emptyLabel;
    /**
     * Maps grid index to photo slot. It is rebuilt together with the adapter's file list, so entry
     * i is the slot of the i-th photo shown.
     */
    private final ArrayList<Integer> slotPositions = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sell_photos, container, false);
        grid = (GridView) view.findViewById(R.id.photoGrid);
        emptyLabel = view.findViewById(R.id.lblNoPhotos);
        grid.setOnItemClickListener(this);
        view.findViewById(R.id.btnAddPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new photo's slot is the current image count; for example, three photos put
                // the next one in slot 3.
                takePhoto(consignmentRecord.numOfImages());
            }
        });
        view.findViewById(R.id.btnPhotosNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextPage();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing these references lets setPhotos detect that there is no view and return early
        // instead of touching old widgets.
        grid = null;
        emptyLabel = null;
        super.onDestroyView();
    }

    @Override
    public int getTitleResId() {
        return R.string.sellprocess_photos_title;
    }

    /**
     * Left empty because this step has no inputs to copy into the record.
     */
    @Override
    public void updateRecord() {
    }

    @Override
    public void updateUI(View view, ConsignmentRecordWrapper record) {
        if (record != null) {
            setPhotos(record.getImages());
        }
    }

    @Override
    public void setPhotos(LocalConsignmentImagesDelegate images) {
        if (grid == null) {
            return;
        }
        final ArrayList<File> files = new ArrayList<>();
        slotPositions.clear();
        // Walks every slot up to and including highestPosition and keeps only the filled ones. For
        // example, with slots 0 and 2 filled, files holds [f0, f2] and slotPositions holds [0, 2].
        for (int position = 0; position <= images.highestPosition(); position++) {
            final LocalConsignmentImagesDelegate.LocalConsignmentImageRecord image = images.get(position);
            if (image != null) {
                files.add(image.file);
                slotPositions.add(position);
            }
        }
        // A new adapter is built on each call, so the grid always matches the images passed in.
        grid.setAdapter(new ImageFileAdapter(getActivity(), files, getResources().getDimensionPixelSize(R.dimen.sell_photo_size)));
        // The "no photos" label shows only when no slot holds a photo.
        emptyLabel.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the grid index and is translated to its slot here. The tapped cell's left,
        // top and right edges are passed along.
        reviewPhoto(slotPositions.get(position), 0, view.getLeft(), view.getTop(), view.getRight());
    }
}
