/*
 * Base class for each step of the sell (consignment) flow. It holds the step's record wrapper,
 * reading it from the arguments or from saved state, and sends it back to the host activity when
 * moving on. onAttach stores the host as the listener and onDetach clears it, so navigation and
 * photo actions do nothing while detached. goToNextPage writes the UI into the record with
 * updateRecord, syncs it into the activity's record and swaps the next step into the single
 * fragment container. A new step's view is filled through updateUI in onViewCreated.
 */
package com.fentazo.auctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import callbacks.PermissionRequestCallback;
import app.velocity.StringUtils;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.ConsignmentRecord;
import com.fentazo.auctions.ui.ModeDispatcher;
import com.fentazo.auctions.ui.SellProcessActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.PermissionDialog;
import permissions.PermissionHelper;

public abstract class SellProcessStepFragment extends BaseDialogFragment {
   /**
    * Log tag for this class.
    */
   public static final String TAG = "k4";

   /**
    * Bundle key used both for the fragment arguments and for saved instance state.
    */
   public static final String ARG_CONSIGNMENT_RECORD = StringUtils.concat(SellProcessStepFragment.class.getSimpleName(), ".consignmentRecord");

   /**
    * Written by onCreate, setConsignmentRecord and subclasses through updateRecord, and read by
    * updateUI and when syncing to the activity.
    */
   protected ConsignmentRecordWrapper consignmentRecord;
   /**
    * The host activity, cast back to SellProcessActivity when used, so the host must be that
    * activity.
    */
   protected ConsignmentStepListener listener;

   public SellProcessStepFragment() {
   }

   public void goToNextPage() {
      // updateRecord runs before the sync below, so edits made on this screen reach the activity's
      // record before the next step reads it.
      hideKeyboard();
      updateRecord();

      ConsignmentStepListener listener = this.listener;
      if (listener != null) {
         ConsignmentRecord consignmentRecord = this.consignmentRecord.getConsignmentRecord();
         SellProcessActivity activity = (SellProcessActivity) listener;
         if (consignmentRecord != null) {
            activity.consignmentRecord.syncConsignmentRecord(consignmentRecord);
         }
         SellProcessActivity sellActivity = (SellProcessActivity) this.listener;
         boolean hasCategories = DefaultBuildRules.getInstance().hasCategories();
         sellActivity.setMenuDrawerEnabled(false);
         FragmentManager fragmentManager = sellActivity.getSupportFragmentManager();
         // The step now in the shared container decides where to go next.
         Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
         boolean isInfoStep = fragment instanceof SellProcessInfoFragment;
         // Route: info goes to category when categories are enabled. Category, or info without
         // categories, goes to images. Images goes to review only if there is at least one image.
         // Review starts the upload check once the review is valid.
         if (isInfoStep && hasCategories) {
            // Show the category step
            SellProcessStepFragment stepFragment = (SellProcessCategoryFragment) fragmentManager.findFragmentByTag("x4");
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment != null) {
               transaction.detach(fragment);
            }
            // A step fragment found by its tag is reused: it is reattached and pointed at the
            // activity's current record. Otherwise a new one is created by the activity for that
            // tag.
            if (stepFragment == null) {
               transaction.add(R.id.fragment, (SellProcessCategoryFragment) sellActivity.createFragment("x4", sellActivity.consignmentRecord), "x4");
            } else {
               stepFragment.setConsignmentRecord(sellActivity.consignmentRecord);
               transaction.attach(stepFragment);
            }
            transaction.commit();
         } else if (!(fragment instanceof SellProcessCategoryFragment) && (!isInfoStep || hasCategories)) {
            if (fragment instanceof SellProcessImagesBaseFragment) {
               // With zero images the flow stays on the images step and shows an error dialog
               // instead.
               if (sellActivity.consignmentRecord.numOfImages() > 0) {
                  // Show the step after the images
                  FragmentManager imagesFragmentManager = sellActivity.getSupportFragmentManager();
                  Fragment currentFragment = imagesFragmentManager.findFragmentById(R.id.fragment);
                  FragmentTransaction transaction = imagesFragmentManager.beginTransaction();
                  SellProcessStepFragment stepFragment = (SellProcessReviewFragment) imagesFragmentManager.findFragmentByTag("i4");
                  transaction.detach(currentFragment);
                  if (stepFragment == null) {
                     transaction.add(R.id.fragment, (SellProcessReviewFragment) sellActivity.createFragment("i4", sellActivity.consignmentRecord), "i4");
                  } else {
                     stepFragment.setConsignmentRecord(sellActivity.consignmentRecord);
                     transaction.attach(stepFragment);
                  }
                  transaction.commit();
               } else {
                  new AlertDialog.Builder(sellActivity).setTitle(R.string.error_title_unknown)
                        .setMessage(sellActivity.getString(R.string.sellprocess_error_missing_pictures))
                        .setNeutralButton(R.string.btnOK, null).show();
               }
            } else {
               boolean isReviewStep = fragment instanceof SellProcessReviewFragment;
               if (isReviewStep) {
                  if (isReviewStep) {
                     if (((SellProcessReviewFragment) fragment).isValid()) {
                        sellActivity.checkUploadStatus();
                     }
                  } else {
                     sellActivity.checkUploadStatus();
                  }
               }
            }
         } else {
            // Show the images step
            FragmentManager stepFragmentManager = sellActivity.getSupportFragmentManager();
            Fragment currentFragment = stepFragmentManager.findFragmentById(R.id.fragment);
            FragmentTransaction transaction = stepFragmentManager.beginTransaction();
            String imagesTag = SellProcessImagesBaseFragment.TAG;
            SellProcessStepFragment stepFragment = (SellProcessImagesBaseFragment) stepFragmentManager.findFragmentByTag(imagesTag);
            // Detaching destroys the current view. Reattaching a step later recreates its view,
            // and onViewCreated then refreshes it from the record set just before.
            transaction.detach(currentFragment);
            if (stepFragment == null) {
               transaction.add(R.id.fragment, (SellProcessImagesBaseFragment) sellActivity.createFragment(imagesTag, sellActivity.consignmentRecord), imagesTag);
            } else {
               stepFragment.setConsignmentRecord(sellActivity.consignmentRecord);
               transaction.attach(stepFragment);
            }
            transaction.commit();
         }
      }
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // -1 means the subclass defines no title, so the activity title is left unchanged.
      if (getTitleResId() != -1) {
         getActivity().setTitle(getTitleResId());
      }
   }

   @Override
   public final void onAttach(Activity activity) {
      super.onAttach(activity);
      // The cast throws unless the host activity implements ConsignmentStepListener.
      listener = (ConsignmentStepListener) activity;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle bundle = this.getArguments();
      if (bundle != null) {
         consignmentRecord = bundle.getParcelable(ARG_CONSIGNMENT_RECORD);
      }
      // Saved state is read after the arguments, so a restored record replaces the original one.
      if (savedInstanceState != null) {
         consignmentRecord = savedInstanceState.getParcelable(ARG_CONSIGNMENT_RECORD);
      }
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      listener = null;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // Saves the current wrapper under the same key, so onCreate can restore it after recreation.
      outState.putParcelable(ARG_CONSIGNMENT_RECORD, consignmentRecord);
      super.onSaveInstanceState(outState);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);

      Log.i(TAG, "onViewCreated() : updateUI from record");
      // The view is filled from whatever record is current when the view is created, including
      // after a reattach.
      updateUI(view, consignmentRecord);
   }

   /**
    * Opens a photo review dialog for the image at index, passing rotation and three edge offsets
    * as dialog arguments. An index of -1 means no image and returns at once. Nothing happens while
    * detached.
    */
   public final void reviewPhoto(int index, int rotation, int left, int top, int right) {

      if (index == -1) {
         return;
      }
      ConsignmentStepListener listener = this.listener;
      if (listener != null) {
         SellProcessActivity activity = (SellProcessActivity) listener;
         // Index must be valid for the activity's record, since the image file path is read
         // directly from it.
         String imagePath = activity.consignmentRecord.getImage(index).file.getAbsolutePath();
         PhotoReviewDialogFragment dialog = new PhotoReviewDialogFragment();
         Bundle args = new Bundle();
         args.putString(PhotoReviewDialogFragment.ARG_IMAGE_PATH, imagePath);
         args.putInt(PhotoReviewDialogFragment.ARG_ROTATION, rotation);
         args.putInt(PhotoReviewDialogFragment.ARG_LEFT, left);
         args.putInt(PhotoReviewDialogFragment.ARG_TOP, top);
         args.putInt(PhotoReviewDialogFragment.ARG_RIGHT, right);
         dialog.setArguments(args);
         dialog.show(activity.getSupportFragmentManager(), "dialog");
      }
   }

   /**
    * Starts image capture for the slot at position, asking for permissions first when they are
    * missing. A position of -1 returns without saving or syncing anything.
    */
   public final void takePhoto(int position) {
      if (position == -1) {
         return;
      }

      // The record is saved and synced before leaving the screen, so edits made so far are kept
      // when the image activity returns.
      updateRecord();

      ConsignmentStepListener listener = this.listener;
      if (listener != null) {
         ConsignmentRecord consignmentRecord = this.consignmentRecord.getConsignmentRecord();
         SellProcessActivity activity = (SellProcessActivity) listener;
         if (consignmentRecord != null) {
            activity.consignmentRecord.syncConsignmentRecord(consignmentRecord);
         }
         SellProcessActivity sellActivity = (SellProcessActivity) this.listener;
         // Stored on the activity so the image result can be matched to this slot.
         sellActivity.imagePosition = position;
         PermissionHelper permissionHelper = BaseApplication.getAppInstance().getPermissionHelper();
         // Camera access plus image read access. The read permission is READ_MEDIA_IMAGES from API
         // level 33 on, and READ_EXTERNAL_STORAGE below that.
         String[] permissions = {"android.permission.CAMERA",
               Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
               : "android.permission.READ_EXTERNAL_STORAGE"};
         if (permissionHelper.hasPermissions(permissions)) {
            // Launched from the activity with request code 100, so the activity's result handler
            // receives the image.
            sellActivity.startActivityForResult(sellActivity.imageProvider.createImageIntentRequest(), 100);
         } else {
            // Without the permissions, a dialog explains the need. Its callback holds the helper
            // and the same permission list, so the request can be made if the user agrees.
            new PermissionDialog(sellActivity, sellActivity.getString(R.string.consign_items_media_permission_title),
                  sellActivity.getString(R.string.consign_items_media_permission_message),
                  sellActivity.getString(R.string.agree), sellActivity.getString(R.string.not_now),
                  new ModeDispatcher(4), new PermissionRequestCallback(2, sellActivity, permissionHelper, permissions))
                  .show();
         }
      }
   }

   /**
    * Default of -1 tells onActivityCreated not to set a title. Subclasses override it to return a
    * string resource.
    */
   public int getTitleResId() {
      return -1;
   }

   /**
    * Used before reattaching a reused step, so its next updateUI shows the activity's current
    * record.
    */
   public final void setConsignmentRecord(ConsignmentRecordWrapper record) {
      this.consignmentRecord = record;
   }

   /**
    * Subclasses copy the current UI values into the record here. It is called before navigating
    * and before taking a photo.
    */
   public abstract void updateRecord();

   /**
    * Subclasses fill the given view from the record here. It is called from onViewCreated.
    */
   public abstract void updateUI(View view, ConsignmentRecordWrapper record);
}
