/*
 * Uploads, deletions and the consignment all run on one background thread in the order they were
 * asked for. Their results come back through a main-thread handler, so the two maps and the
 * consigning flag are only read and written on the main thread. uploads records every photo still
 * wanted with its state, and a missing key is how a removal shows; imageIds holds the server id of
 * each finished upload. getStatus sums this up for the activity, and the retained instance keeps
 * all of it across activity re-creation, while getActivity may be null.
 */
package com.fentazo.auctions;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fentazo.auctions.event.ConsignItemErrorEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiServiceAdapter;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.svc.node.GenericServerResponse;
import com.fentazo.auctions.ui.SellProcessActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * Headless fragment, kept across re-creation, that makes the sell process's server calls off the
 * main thread: each photo is uploaded to the image path as soon as it is added (its row_id becomes
 * the record's image id), a removed photo is deleted there, and the item is consigned on the
 * consignment path, posting ConsignItemSuccessEvent or ConsignItemErrorEvent. A failed call shows
 * the activity's error panel, whose retry button repeats only what failed.
 */
public class SellProcessApiFragment extends Fragment {
    public static final String TAG = "SellProcessApiFragment";

    /**
     * Values kept in uploads for each photo.
     */
    private static final int UPLOADED = 0;
    private static final int UPLOADING = 1;
    private static final int FAILED = -1;

    /**
     * Photos still wanted, with their state; removing a key marks the photo as dropped for an
     * upload that is still running.
     */
    private final Map<File, Integer> uploads = new HashMap<>();
    /**
     * Server ids of finished uploads, needed to delete them later.
     */
    private final Map<File, String> imageIds = new HashMap<>();
    /**
     * A single thread, so a consignment asked for after the uploads is sent after they end.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean consigning;

    public static SellProcessApiFragment createInstance() {
        return new SellProcessApiFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained so the maps, the executor and work in flight outlive activity re-creation;
        // results that land with no activity are still stored.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Queued work still runs, but no new work is accepted.
        executor.shutdown();
        super.onDestroy();
    }

    /**
     * 2 while the consignment is being sent, 1 while a photo is uploading, -1 when a photo failed
     * to upload, 0 otherwise.
     */
    public int getStatus() {
        // Precedence is consigning, then any running upload, then any failure; one uploading and
        // one failed photo gives 1.
        if (consigning) {
            return 2;
        }
        if (uploads.containsValue(UPLOADING)) {
            return 1;
        }
        return uploads.containsValue(FAILED) ? -1 : 0;
    }

    public void uploadImage(final File file) {
        // Set before the task is queued so getStatus reports 1 at once; calling again for a failed
        // photo retries it.
        uploads.put(file, UPLOADING);
        hideError();
        final AuctionsApiServiceAdapter api = BaseApplication.getAppInstance().getApiService();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing or malformed row_id throws and takes the failure path.
                    final String imageId = api.uploadImage(file).getAsJsonObject("response").get("row_id").getAsString();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onImageUploaded(file, imageId);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A photo removed in the meantime is not marked as failed.
                            if (uploads.containsKey(file)) {
                                uploads.put(file, FAILED);
                                showError(e.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    private void onImageUploaded(File file, String imageId) {
        if (!uploads.containsKey(file)) {
            // The photo was removed while it uploaded.
            if (!executor.isShutdown()) {
                deleteOnServer(imageId);
            }
            return;
        }
        uploads.put(file, UPLOADED);
        imageIds.put(file, imageId);
        final SellProcessActivity activity = (SellProcessActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Null when the record no longer has this photo.
        final LocalConsignmentImagesDelegate.LocalConsignmentImageRecord image = activity.consignmentRecord.getImage(file);
        if (image != null) {
            image.imageID = imageId;
        }
        // Once submitted, the last upload to finish lets the activity consign the item.
        if (activity.inProgress) {
            ((ConsignmentStateListener) activity).checkUploadStatus();
        }
    }

    /**
     * Forgets the photo; one already uploaded is deleted on the server, one still uploading once
     * its upload ends.
     */
    public void deleteImage(File file) {
        uploads.remove(file);
        // There is no id while the photo is still uploading or has failed; an upload that finishes
        // later is caught in onImageUploaded.
        final String imageId = imageIds.remove(file);
        if (imageId != null) {
            deleteOnServer(imageId);
        }
    }

    private void deleteOnServer(final String imageId) {
        final AuctionsApiServiceAdapter api = BaseApplication.getAppInstance().getApiService();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    api.deleteImage(imageId);
                } catch (Exception e) {
                    // An image left on the server belongs to no consignment.
                }
            }
        });
    }

    public void consignItem(final ConsignmentRecord record) {
        consigning = true;
        hideError();
        final AuctionsApiServiceAdapter api = BaseApplication.getAppInstance().getApiService();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Throwable error;
                try {
                    final GenericServerResponse response = api.consignItem(record);
                    // A server-reported error becomes a failure with its message, just like a
                    // thrown exception.
                    error = response.hasError() ? new Throwable(response.getError().message) : null;
                } catch (Exception e) {
                    error = e;
                }
                // Effectively final copy for the posted Runnable.
                final Throwable failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared before any event goes out, so listeners already see a status
                        // other than 2.
                        consigning = false;
                        if (failure != null) {
                            showError(failure.getMessage());
                            EventBus.getDefault().post(new ConsignItemErrorEvent(failure));
                        } else {
                            EventBus.getDefault().post(new ConsignItemSuccessEvent());
                        }
                    }
                });
            }
        });
    }

    private void showError(String message) {
        final SellProcessActivity activity = (SellProcessActivity) getActivity();
        // Hides the activity's progress and shows the message in its error panel; with no activity
        // nothing happens.
        if (activity != null) {
            ((ConsignmentErrorListener) activity).hideProgress();
            activity.errorLabel.setText(message);
            activity.errorContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideError() {
        final SellProcessActivity activity = (SellProcessActivity) getActivity();
        // Also skips an activity whose error panel is not set.
        if (activity != null && activity.errorContainer != null) {
            activity.errorContainer.setVisibility(View.GONE);
        }
    }
}
