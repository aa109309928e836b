/*
 * Runs the multi-step sell flow in one container view, R.id.fragment, by swapping step fragments
 * that createFragment builds from short string tags. Each step shares one
 * ConsignmentRecordWrapper, which is saved and restored across recreation. A headless
 * SellProcessApiFragment uploads images and submits the consignment. The outcome comes back
 * through the two onEventMainThread methods, which hide the progress overlay and either show the
 * success step or an alert. onCreate must run before anything else, because it binds the overlay
 * views and sets up apiFragment, imageProvider and consignmentRecord, which the other methods use
 * without null checks.
 */
package com.fentazo.auctions.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fentazo.auctions.ConsignmentErrorListener;
import com.fentazo.auctions.ConsignmentStateListener;
import com.fentazo.auctions.ConsignmentStepListener;
import com.fentazo.auctions.CategoryFragment;
import com.fentazo.auctions.CategorySelectFragment;
import com.fentazo.auctions.ConsignmentSuccessFragment;
import com.fentazo.auctions.DefaultSellDetailsFragment;
import com.fentazo.auctions.ImageListener;
import com.fentazo.auctions.LoginPromptFragment;
import com.fentazo.auctions.SellDetailsFragment;
import com.fentazo.auctions.SellProcessApiFragment;
import com.fentazo.auctions.SellProcessImagesBaseFragment;
import com.fentazo.auctions.SellProcessStepFragment;
import com.fentazo.auctions.UserProfileFragment;
import com.fentazo.auctions.event.ConsignItemErrorEvent;
import com.fentazo.auctions.event.ConsignItemSuccessEvent;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.node.CustomerDetailRecord;
import com.fentazo.auctions.util.AnalyticsUtils;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.BaseDialogFragment;
import com.fentazo.auctions.util.ConsignmentRecordWrapper;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.DefaultBuildRules;
import com.fentazo.auctions.util.DialogClickListener;
import com.fentazo.auctions.util.ImageProvider;
import com.fentazo.auctions.util.LocalConsignmentImagesDelegate;
import com.fentazo.auctions.util.LogUtil;
import com.fentazo.auctions.util.MenuDrawerActivity;

import java.io.File;
import java.util.List;

/**
 * Activity containing the Sell Process.
 * <p/>
 * The process of selling items is done in a step-wise process, one fragment per step:
 * <ol>
 * <li>Authenticate</li>
 * <li>Choose category</li>
 * <li>Choose subcategory</li>
 * <li>Choose/take photos.</li>
 * <li>Provide consignment details.</li>
 * <li>Display the consignment summary.</li>
 * </ol>
 * <br>
 * Top navigation is accessible through the {@link ActionBar} and simply manages Fragment transactions.
 */
public class SellProcessActivity extends MenuDrawerActivity
        implements ConsignmentStepListener,
        ConsignmentErrorListener, ConsignmentStateListener, ImageListener, ImageProvider.ImageProviderListener {
    private static final String TAG = "SellProcessActivity";
    /**
     * Keys are TAG plus a suffix, for example "SellProcessActivity.consignmentInfo";
     * onSaveInstanceState writes them and onCreate and onRestoreInstanceState read them back.
     */
    public static final String CONSIGNMENT_INFO_KEY = TAG + ".consignmentInfo";
    public static final String TEMP_PATH_KEY = TAG + ".tempPath";
    public static final String IMAGE_POSITION_KEY = TAG + ".imagePosition";
    public static final String IN_PROGRESS_KEY = TAG + ".inProgress";
    public static final String HAS_ERROR_KEY = TAG + ".hasError";
    /**
     * These overlay views are bound in onCreate with findViewById, so they are null until then.
     */
    public ProgressBar progressBar;
    public TextView progressLabel;
    public View progressContainer;
    public View errorContainer;
    public TextView errorLabel;
    /**
     * Found by tag in onCreate, or created and added with no container view when missing, so a
     * recreated activity reuses the existing instance.
     */
    public SellProcessApiFragment apiFragment;
    /**
     * Added under tag "j5"; onCreate seeds customerDetailRecord from its customerRecord, which may
     * still be null at that point.
     */
    public UserProfileFragment customerFragment;
    public CustomerDetailRecord customerDetailRecord;
    public String tempPath;
    public int unusedCounter;
    public ConsignmentRecordWrapper consignmentRecord;
    /**
     * A negative value makes onImageFileProvided ignore incoming files; the value is kept across
     * recreation through IMAGE_POSITION_KEY.
     */
    public int imagePosition = -1;
    public ImageProvider imageProvider;
    /**
     * Anything posted here is cleared in onPause.
     */
    public final Handler handler = new Handler();
    /**
     * Set to true by checkUploadStatus and not cleared by hideProgress; showProgress does nothing
     * until it is true.
     */
    public boolean inProgress = false;
    public final ActivityResultHandler imageListener = new ActivityResultHandler(this, 2);

    @Override
    public final void onCustomerDetailsLoaded(CustomerDetailRecord customerRecord) {
        // Stored so a later createFragment("i4") can put the record into the details fragment's
        // arguments.
        this.customerDetailRecord = customerRecord;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final SellProcessStepFragment fragment = (SellProcessStepFragment) fragmentManager.findFragmentById(R.id.fragment);

        // If the details fragment is currently displayed, update it with the user information.
        if(fragment instanceof SellDetailsFragment) {
            Log.i(TAG, "updating details fragment with user information");
            final SellDetailsFragment deets = (SellDetailsFragment) fragment;
            deets.updateCustomerRecord(customerRecord);
        }
    }

    /**
     * Creates a new fragment for the given fragmentTag.
     *
     * @param fragmentTag tag of the sell process step
     * @param consignmentRecord the consignment record passed to the fragment
     * @return the new fragment, or null for an unknown tag
     */
    public final Fragment createFragment(String fragmentTag, ConsignmentRecordWrapper consignmentRecord) {
        Fragment fragment = null;
        // Every branch except the "w4" one hands the consignmentRecord parameter to the new step,
        // either through createInstance or as a Parcelable argument.
        if ("r4".equals(fragmentTag)) {
            fragment = CategorySelectFragment.createInstance(consignmentRecord);
        } else if("x4".equals(fragmentTag)) {
            fragment = new CategoryFragment();

            final Bundle args = new Bundle();
            args.putParcelable(SellProcessStepFragment.ARG_CONSIGNMENT_RECORD, consignmentRecord);
            fragment.setArguments(args);

        } else if(SellProcessImagesBaseFragment.TAG.equals(fragmentTag)) {
            fragment = SellProcessImagesBaseFragment.createInstance(consignmentRecord);
        } else if ("i4".equals(fragmentTag)) {
            // When no record is cached, a refresh is requested, but the fragment is still built
            // now without it; the record reaches it later through onCustomerDetailsLoaded.
            if (customerDetailRecord == null) {
                BaseApplication.getAppInstance().getUserController().refreshUserDetails();
            }
            final CustomerDetailRecord customerRecord = customerDetailRecord;

            // Use the branded details fragment when present, otherwise the default one.
            SellDetailsFragment detailsFragment = null;
            try {
                // If the branded class is absent or cannot be instantiated, detailsFragment stays
                // null and the finally block substitutes DefaultSellDetailsFragment.
                detailsFragment = (SellDetailsFragment) Class.forName("com.fentazo.auctions.branding.SellProcessDetailsFragmentBrandImpl")
                        .newInstance();
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                // handled below by falling back to the default implementation
            } finally {
                if (detailsFragment == null) {
                    LogUtil.LOGD("i4", "Using default sell process fragment impl");
                    detailsFragment = new DefaultSellDetailsFragment();
                }
            }
            final Bundle args = new Bundle();
            args.putParcelable(SellProcessStepFragment.ARG_CONSIGNMENT_RECORD, consignmentRecord);
            // ARG_CUSTOMER_RECORD is left out when no record is cached, so the details fragment
            // has to handle its absence.
            if (customerRecord != null) {
                args.putParcelable(SellDetailsFragment.ARG_CUSTOMER_RECORD, customerRecord);
            }
            detailsFragment.setArguments(args);
            fragment = detailsFragment;

        } else if ("w4".equals(fragmentTag)) {
            fragment = new ConsignmentSuccessFragment();
            final Bundle args = new Bundle();
            // This branch uses the activity's own consignmentRecord field under the literal key
            // "consignment_info", not the parameter.
            args.putParcelable("consignment_info", this.consignmentRecord);
            fragment.setArguments(args);
        } else {
            // Control reaches here only for tags no branch matches, and the method then returns
            // null.
            Log.w(TAG, "Unknown fragmentTag: " + fragmentTag);
        }
        return fragment;
    }

    @Override
    public final int getContentView() {
        return R.layout.activity_sellprocess;
    }

    @Override
    public final MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.CONSIGN;
    }

    /**
     * Handles deletion of the photo in question. Also removes the corresponding
     * <code>LocalConsignmentImageRecord</code> from the consignment record if it exists.
     * @param photoPath the filesystem path to the file being deleted
     */
    public final void deletePhoto2(final String photoPath) {
        final File deletingFile = new File(photoPath);
        // The record is looked up by File, so a path whose image was already removed finds
        // nothing, and a repeated call only logs a warning.
        final LocalConsignmentImagesDelegate.LocalConsignmentImageRecord imageRecord = consignmentRecord.getImage(deletingFile);
        if (imageRecord != null) {
            consignmentRecord.removeImage(imageRecord);
            Log.i(TAG, "deletePhoto() : removed image from meta data, deleting image. " + imageRecord.file);
            // The record entry is removed first, then the file deletion is handed to apiFragment,
            // then the images step, if showing, is redrawn from the updated list.
            apiFragment.deleteImage(imageRecord.file);
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final Fragment frag = fragmentManager.findFragmentById(R.id.fragment);
            if (frag instanceof SellProcessImagesBaseFragment) {
                ((SellProcessImagesBaseFragment) frag).setPhotos(consignmentRecord.getImages());
            }
        } else {
            Log.w(TAG, "deletePhoto() : Ignored. Image already gone.");
        }
    }

    /**
     * Handles consignment success.
     */
    public final void onConsignmentSucceeded() {
        Log.d(TAG, "onConsignmentSuccess()");
        // Both values stay -1 when no data is available: for example, 3 images and no description
        // give trackConsignment(3, -1). With a null record, no tracking happens at all.
        int numOfImages = -1;
        int descriptorLength = -1;
        final ConsignmentRecordWrapper record = consignmentRecord;
        if (record != null) {
            numOfImages = record.numOfImages();
            final String description = record.getDescription();
            if (description != null) {
                descriptorLength = description.length();
            }
            AnalyticsUtils.getInstance().trackConsignment(numOfImages, descriptorLength);
        }
        progressContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        hideProgress();

        // replace is committed without addToBackStack, so the success step does not add a back
        // stack entry.
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        final Fragment consignmentSuccessFragment = createFragment("w4", consignmentRecord);
        fragmentTransaction.replace(R.id.fragment, consignmentSuccessFragment, null);
        fragmentTransaction.commit();
    }

    /**
     * Checks for overall status of all image and consignment API calls.
     */
    public final void checkUploadStatus() {
        // The status integer from apiFragment chooses the branch below. Values 1 and 2 only change
        // the label text, 0 may submit the consignment, and -1 re-sends images.
        final int status = apiFragment.getStatus();
        Log.i(TAG, "uplaodStatus=" + status);
        if (status == 0) {
            inProgress = true;
            progressLabel.setText(R.string.sellprocess_processing);
            // With status 0, the consignment is submitted only once every image has an id.
            // Otherwise nothing is started here.
            if (consignmentRecord.areImagesUploaded()) {
            	apiFragment.consignItem(consignmentRecord.getConsignmentRecord());
            }
        } else if (status == 1) {
            progressLabel.setText(R.string.sellprocess_uploading_images);
            inProgress = true;
            showProgress();
        } else if (status == 2) {
            progressLabel.setText(R.string.sellprocess_processing);
            inProgress = true;
            showProgress();
        } else if (status == -1) {
            // With status -1, each local image still lacking an image id is uploaded again. A null
            // or empty list starts nothing.
            List<File> unfinishedUploads = consignmentRecord.getLocalImagesWithoutImageIds();
            if (unfinishedUploads != null && unfinishedUploads.size() > 0) {
                for (File unUploadedImage : unfinishedUploads) {
                    Log.i(TAG, "Re-uploading image : " + unUploadedImage);
                    apiFragment.uploadImage(unUploadedImage);
                }
            }
        }
        // inProgress is never reset in this method, so a value set by an earlier call still shows
        // the overlay after a -1 status.
        if (inProgress) {
            showProgress();
        }
    }

    /**
     * This does nothing unless inProgress is set. The label keeps the text checkUploadStatus set.
     */
    public final void showProgress() {
        if (inProgress) {
            // The error overlay is hidden so it and the progress overlay are not shown together.
            errorContainer.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        // inProgress is left unchanged, so a later showProgress call makes these views visible
        // again.
        progressBar.setVisibility(View.GONE);
        progressLabel.setVisibility(View.GONE);
        progressContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 100 is the image picker or camera result and goes to imageProvider,
            // which reports the file through onImageFileProvided. Other codes are only passed to
            // super.
            case 100:
                imageProvider.handleImageIntentResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onBackPressed() {

        // A visible error overlay consumes the back press by closing itself.
        if (errorContainer.getVisibility() != View.GONE) {
            errorContainer.setVisibility(View.GONE);
            return;
        }
        // While the progress overlay is not GONE, which includes INVISIBLE, back presses are
        // ignored.
        if (progressContainer.getVisibility() != View.GONE) {
            return;
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();

        // Try to handle back event in fragments first.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }

        // When the build has categories, returning back from images
        // should return to showing categories.
        boolean hasCategories = DefaultBuildRules.getInstance().hasCategories();

        // Step order for back navigation is details, then images, then category (only when the
        // build has categories), then category selection. Category selection falls through to
        // super.
        final Fragment currentFragment = fragmentManager.findFragmentById(R.id.fragment);
        String targetFragmentTag = null;
        if (currentFragment instanceof CategorySelectFragment) {
            // The default activity (at the root of the back-stack) is handled by
            // this super method.
            super.onBackPressed();
            return;
        } else if (currentFragment instanceof CategoryFragment) {
            // On category fragments, back to category selection.
            targetFragmentTag = "r4";
        } else if (currentFragment instanceof SellProcessImagesBaseFragment) {
            // On image fragment, back to either category or category selection.
            targetFragmentTag = hasCategories
                    ? "x4"
                    : "r4";
        } else if (currentFragment instanceof SellDetailsFragment) {
            // On details fragment, back to image fragment.
            targetFragmentTag = SellProcessImagesBaseFragment.TAG;
        }

        // Only fragments added with a tag can be found here, such as the "r4" fragment added in
        // onStart. Steps added below get no tag, so they are created again on a later back press.
        if (targetFragmentTag != null) {
            SellProcessStepFragment targetFragment =
                    (SellProcessStepFragment) fragmentManager.findFragmentByTag(targetFragmentTag);

            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The current step is detached, not removed, so it stays in the fragment manager with
            // its state.
            fragmentTransaction.detach(currentFragment);

            if (targetFragment != null) {
                // A reattached step gets the current record, because edits made in later steps
                // would otherwise be missing from it.
                targetFragment.setConsignmentRecord(consignmentRecord);
                fragmentTransaction.attach(targetFragment);
            } else {
                targetFragment = (SellProcessStepFragment) createFragment(targetFragmentTag,
                        consignmentRecord);
                fragmentTransaction.add(R.id.fragment, targetFragment);
            }
            fragmentTransaction.commit();

            // The drawer is enabled only when going back to category selection, which matches the
            // rule applied in onCreate.
            setMenuDrawerEnabled(targetFragmentTag.equals("r4"));

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Retry submits the consignment when every image has an id. Otherwise it uploads only the
        // images whose imageID is null.
        if (id == R.id.btnRetry) {
            if (consignmentRecord.areImagesUploaded()) {
            	apiFragment.consignItem(consignmentRecord.getConsignmentRecord());
            } else { // otherwise, retry the images that have no image id yet
                for (LocalConsignmentImagesDelegate.LocalConsignmentImageRecord imageRecord : consignmentRecord.images()) {
                    if (imageRecord.imageID == null) {
                        Log.i(TAG, "retrying image file : " + imageRecord.file);
                        apiFragment.uploadImage(imageRecord.file);
                    }
                }
            }
        }
        // super still receives every click, including retry.
        super.onClick(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this call comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        setTitle(R.string.menudrawer_sell_item);

        if (savedInstanceState != null) {
            consignmentRecord = savedInstanceState.getParcelable(CONSIGNMENT_INFO_KEY);
            tempPath = savedInstanceState.getString(TEMP_PATH_KEY);
            imagePosition = savedInstanceState.getInt(IMAGE_POSITION_KEY);
        }
        // A fresh start, or a saved state without the parcel, begins with an empty record.
        if (consignmentRecord == null) {
            consignmentRecord = new ConsignmentRecordWrapper();
        }
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        boolean authenticated = AuthController.getInstance().isRegistered();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
        // After recreation the restored step is kept, unless the user has since signed in while
        // the login prompt was showing.
        if (fragment != null) {
            // if user is logged in
            if (authenticated) {
                if(fragment instanceof LoginPromptFragment) {
                    fragment = CategorySelectFragment.createInstance(consignmentRecord);
                    final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragment, fragment, null);
                    fragmentTransaction.commit();
                }
            }
        } else {
            // On a first launch the starting step depends on sign-in: category selection for
            // registered users, otherwise the login prompt.
            final BaseDialogFragment userFrag;

            // if user is logged in
            if (authenticated) {
                userFrag = CategorySelectFragment.createInstance(consignmentRecord);
            } else {
                userFrag = new LoginPromptFragment();
            }

            final FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.fragment, userFrag);
            fragmentTransaction.commit();
        }

        apiFragment = (SellProcessApiFragment) fragmentManager.findFragmentByTag(SellProcessApiFragment.TAG);
        if (apiFragment == null) {
            apiFragment = SellProcessApiFragment.createInstance();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(apiFragment, SellProcessApiFragment.TAG);
            fragmentTransaction.commit();
        }

        customerFragment = (UserProfileFragment) fragmentManager.findFragmentByTag("j5");
        if (customerFragment == null) {
            customerFragment = new UserProfileFragment();
            final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(customerFragment, "j5");
            fragmentTransaction.commit();
        }
        // This copy may be null; onCustomerDetailsLoaded replaces it once the profile fragment
        // delivers a record.
        customerDetailRecord = customerFragment.customerRecord;

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressLabel = (TextView) findViewById(R.id.lblProgress);
        progressContainer = findViewById(R.id.containerProgress);
        errorContainer = findViewById(R.id.containerError);
        errorLabel = (TextView) findViewById(R.id.lblError);
        // The retry button is routed to onClick above.
        findViewById(R.id.btnRetry).setOnClickListener(this);

        imageProvider = new ImageProvider(this);
        imageProvider.setImageProviderListener(this);

        //disable menu for certain steps
        final Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The drawer is disabled on every sell step except category selection.
        if (currentFragment instanceof SellProcessStepFragment && !(currentFragment instanceof CategorySelectFragment)) {
            setMenuDrawerEnabled(false);
        }
    }

    @Override
    public final void onDestroy() {
        // Removes ImageProvider's temporary image files for this context before the activity is
        // destroyed.
        ImageProvider.deleteTempImageFiles(this);
        super.onDestroy();
    }

    public void onEventMainThread(ConsignItemErrorEvent event) {
        // Shows the error message as an alert and hides the progress overlay. The error container
        // itself is not shown here.
        CroutonWrapper.showAlert(this, event.getError().getMessage());
        hideProgress();
    }

    @Override
    public final void onImageFileProvided(File file) {
        // Files are ignored while imagePosition is negative, as it is at its initial -1.
        if(imagePosition >= 0) {
            // The file is stored at imagePosition, the images step is refreshed if it is showing,
            // and only then does the upload start.
            consignmentRecord.putImage(imagePosition, file);

            final FragmentManager fragmentManager = getSupportFragmentManager();
            final Fragment frag = fragmentManager.findFragmentById(R.id.fragment);
            if (frag instanceof SellProcessImagesBaseFragment) {
                ((SellProcessImagesBaseFragment) frag).setPhotos(consignmentRecord.getImages());
            }
            apiFragment.uploadImage(file);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                // When the drawer indicator is off, Up behaves like Back and walks the steps in
                // onBackPressed.
                if (!isActionBarDrawerIndicatorEnabled()) {
                    onBackPressed();
                    retVal = true;
                } else {
                    retVal = super.onOptionsItemSelected(item);
                }

                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }


    @Override
    public final void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also forwarded to the application's permission helper.
        BaseApplication.getAppInstance().getPermissionHelper().handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // The overlay views are already bound, because onCreate runs before this callback.
            // Flags missing from the bundle default to false.
            final Boolean showWorking = (Boolean)savedInstanceState.getBoolean(IN_PROGRESS_KEY, false);
            if (showWorking) {
                progressContainer.setVisibility(View.VISIBLE);
            }

            final Boolean showError = (Boolean)savedInstanceState.getBoolean(HAS_ERROR_KEY, false);
            if (showError) {
                errorContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Use the class loader of the branded activity implementation when it is present.
        Class businessImpl = SellProcessActivity.class;

        try {
            // If the branded class cannot be found, businessImpl stays SellProcessActivity.
            businessImpl = Class.forName("com.fentazo.auctions.ui.branding.SellProcessActivityBrandImpl");
        } catch (ClassNotFoundException cnfe) {

        }
        // The bundle's class loader is set before the Parcelable record is written.
        outState.setClassLoader(businessImpl.getClassLoader());

        outState.putString(TEMP_PATH_KEY, tempPath);
        outState.putInt(IMAGE_POSITION_KEY, imagePosition);
        outState.putParcelable(CONSIGNMENT_INFO_KEY,consignmentRecord);
        // An overlay counts as showing when it is not GONE. onRestoreInstanceState turns these
        // flags back into visible overlays.
        final Boolean showWorking = progressContainer.getVisibility() != View.GONE;
        outState.putBoolean(IN_PROGRESS_KEY, showWorking);
        final Boolean showError = errorContainer.getVisibility() != View.GONE;
        outState.putBoolean(HAS_ERROR_KEY, showError);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // This handles returning after a sign-in. An open "dialogNotLoggedIn" dialog is dismissed;
        // otherwise a login prompt still in the container is swapped for category selection.
        if (AuthController.getInstance().isRegistered()) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            final Fragment fragment = fragmentManager.findFragmentById(R.id.fragment);
            final DialogFragment notLoggedInDialog = (DialogFragment) fragmentManager.findFragmentByTag("dialogNotLoggedIn");

            if (notLoggedInDialog != null) {
                notLoggedInDialog.dismiss();
            } else if (fragment instanceof LoginPromptFragment) {
                // User has authenticated, reset back to category select.
                final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.detach(fragment);
                Fragment registeredFragment = createFragment("r4", consignmentRecord);
                // Added with tag "r4", so onBackPressed can find and reattach this fragment by
                // tag.
                fragmentTransaction.add(R.id.fragment, registeredFragment, "r4");
                fragmentTransaction.commit();
            }
        }
    }

    public void onEventMainThread(ConsignItemSuccessEvent event) {
        // In confirmation mode the progress overlay is hidden and a non-cancelable dialog is
        // shown. Otherwise the success step opens at once.
        if (DefaultBuildRules.getInstance().isConsignmentWithConfirmation()) {
            hideProgress();

            new AlertDialog.Builder(this).setMessage(getString(R.string.sellprocess_completed_confirmation)).setCancelable(false).setPositiveButton(R.string.txt_dismiss, new DialogClickListener(this, 7)).show();
        } else {
            onConsignmentSucceeded();
        }
    }

    @SuppressWarnings("unused")
    @Override
    public final void onUserInfoError(Throwable cause) {
        // A failed profile load is only logged; the details step keeps whatever record it already
        // had.
        Log.e(TAG, "Failed to retrieve user information : " + cause);
    }
}
