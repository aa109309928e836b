/*
 * Declares the photos step's one extra entry point, setPhotos, and its factory. createInstance
 * always builds a DefaultSellProcessGridFragment, whatever kind of caller asks, and stores the
 * consignment record as a parcelable argument under ARG_CONSIGNMENT_RECORD.
 */
package com.fentazo.auctions;

import android.os.Bundle;

import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;

/**
 * The photos step of the sell process: it shows the record's photos, and the activity hands it
 * the new set whenever a photo is added or removed.
 */
public abstract class SellProcessImagesBaseFragment extends SellProcessStepFragment {
    public static final String TAG = "SellProcessImagesBaseFragment";

    public static SellProcessImagesBaseFragment createInstance(ConsignmentRecordWrapper consignmentRecord) {
        final SellProcessImagesBaseFragment fragment = new DefaultSellProcessGridFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_CONSIGNMENT_RECORD, consignmentRecord);
        fragment.setArguments(args);
        return fragment;
    }

    public abstract void setPhotos(LocalConsignmentImagesDelegate images);
}
