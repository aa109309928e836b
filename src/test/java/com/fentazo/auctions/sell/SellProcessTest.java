/*
 * Walks the sell process in SellProcessActivity through Robolectric against the shared backend
 * server: the sign-in prompt, the category list, photos from a content uri or a camera capture,
 * removing one, the details form, the consignment and the retries after failures. Clicks go
 * through tap and press, which idle the main looper so that the work a click posts, such as
 * fragment changes and dialogs, has finished before the test checks it. Uploads and requests run
 * off the main thread, so their results are awaited with StandInServer.awaitMain, and the server's
 * state records images and consignments for the assertions. Each test builds its own activity, but
 * the server's data persists between tests, so consignments are found by description or counted
 * relative to a count taken earlier.
 */
package com.fentazo.auctions.sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fentazo.auctions.CategoryFragment;
import com.fentazo.auctions.CategorySelectFragment;
import com.fentazo.auctions.ConsignmentSuccessFragment;
import com.fentazo.auctions.LoginPromptFragment;
import com.fentazo.auctions.SellDetailsFragment;
import com.fentazo.auctions.SellProcessImagesBaseFragment;
import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.AuthActivity;
import com.fentazo.auctions.ui.SellProcessActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stub.backend.AuctionsStandInServer;

/**
 * The sell process against the stand-in backend: sign-in prompt, category, photos from the gallery
 * and the camera (after the permission dialog), removing a photo, the details and the consignment,
 * and the retry after a failed upload.
 */
@RunWith(RobolectricTestRunner.class)
public class SellProcessTest {
    /**
     * The two permissions the photo step needs; once both are granted, Add photo goes straight to
     * the picker, otherwise an explanation dialog shows first.
     */
    private static final String[] MEDIA = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};
    private AuctionsStandInServer server;
    private SellProcessActivity activity;

    @Before
    public void setUp() throws Exception {
        // Returns the backend server whose state the tests inspect.
        server = StandInServer.ensureStarted();
        // FileProvider keeps each authority's roots in a static cache, which would still name the
        // previous test's cache dir.
        final Field roots = FileProvider.class.getDeclaredField("sCache");
        // The field is private, so access has to be opened before reading it; get(null) works
        // because the field is static.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    private Fragment step() {
        // The current step of the sell process is whichever fragment sits in R.id.fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the tasks the click posted, so fragment transactions and dialogs are in
        // place by the time the call returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog latestDialog() {
        // Idles first so that a dialog shown by a posted task is already the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in, opens the sell process and picks the first category: the photos step shows. */
    private void openPhotosStep() throws Exception {
        StandInServer.signIn("test@example.com", "secret1");
        // Built after signing in, so the first step is the start page rather than the login
        // prompt.
        activity = Robolectric.buildActivity(SellProcessActivity.class).setup().get();
        tap(R.id.btnSellStart);
        final ListView categories = activity.findViewById(R.id.categoryList);
        // The categories come from the server, so the list fills asynchronously.
        StandInServer.awaitMain(() -> categories.getCount() > 0);
        // Picking position 0 moves on to the photos step.
        categories.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step() instanceof SellProcessImagesBaseFragment);
    }

    /** Taps "Add photo" and answers the picker with a gallery item holding the content. */
    private void addFromGallery(String name, String content) {
        tap(R.id.btnAddPhoto);
        // The picker was started for a result, and the test supplies that result itself below.
        final Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A uri under the app's own provider authority; only its last segment, the name, differs
        // between photos.
        final Uri picked = Uri.parse("content://com.fentazo.auctions.n5rjbullionllc.provider/sell_images/" + name);
        // Registers the bytes the activity reads when it opens this uri through its content
        // resolver.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(content.getBytes()));
        // A gallery pick reports the chosen image as the result intent's data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private int photosShown() {
        // Counts the adapter's items rather than laid-out children, so no draw is needed.
        return ((AdapterView<?>) activity.findViewById(R.id.photoGrid)).getCount();
    }

    @Test
    public void signedOutTheLoginPromptShowsUntilSignedInThenTheFirstStep() throws Exception {
        // Kept as a controller so the activity can be taken through its lifecycle again after
        // signing in.
        final ActivityController<SellProcessActivity> controller = Robolectric.buildActivity(SellProcessActivity.class).setup();
        activity = controller.get();
        // While signed out, the first step is the login prompt.
        assertTrue(step() instanceof LoginPromptFragment);
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.sellprocess_sign_in_message)));

        tap(R.id.btnSellSignIn);
        // Sign-in opens AuthActivity; the test then signs in directly instead of driving that
        // screen.
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        StandInServer.signIn("test@example.com", "secret1");
        // After the restart and resume with a session in place, the prompt is replaced by the
        // category selection.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step() instanceof CategorySelectFragment);
    }

    @Test
    public void theCategoriesComeFromTheServerAndPickingOneOpensThePhotos() throws Exception {
        openPhotosStep();
        // Back from the photos returns to the category list, which keeps the chosen row checked.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(step() instanceof CategoryFragment);
        final ListView categories = activity.findViewById(R.id.categoryList);
        final String first = (String) categories.getItemAtPosition(0);
        // The first name must match one of the server's categories, which shows the list was
        // filled from the server.
        assertTrue(server.state().categories.stream().anyMatch(c -> c.get("name").getAsString().equals(first)));
        assertTrue(categories.isItemChecked(0));
    }

    @Test
    public void photosFromTheGalleryAndTheCameraAreShownAndUploaded() throws Exception {
        openPhotosStep();
        // Granted up front so that Add photo opens the picker without the permission dialog.
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        addFromGallery("gallery.png", "gallery bytes");
        // Waits for both the finished upload and the photo showing in the grid.
        StandInServer.awaitMain(() -> activity.consignmentRecord.areImagesUploaded() && photosShown() == 1);

        final ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "test.camera";
        camera.activityInfo.name = "test.camera.Capture";
        // Registers an app for the capture action, so the picker offers a camera intent among its
        // initial intents.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(R.id.btnAddPhoto);
        final Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The first initial intent is the camera capture; its EXTRA_OUTPUT names the file the
        // camera would write.
        final Intent capture = (Intent) picker.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        final Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo where the activity looks for the camera's output: tempImageDir inside
        // the cache dir, under the output uri's last segment.
        try (FileOutputStream out = new FileOutputStream(new File(new File(activity.getCacheDir(), "tempImageDir"), output.getLastPathSegment()))) {
            out.write("camera bytes".getBytes());
        }
        // The result carries no data, so the photo is read from the file written above.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        StandInServer.awaitMain(() -> activity.consignmentRecord.areImagesUploaded() && photosShown() == 2);

        // Reads back every stored image's bytes; containsAll ignores order and any images left on
        // the server by earlier tests.
        final List<String> uploaded = server.state().images.values().stream().map(i -> new String(i.bytes)).toList();
        assertTrue(uploaded.containsAll(List.of("gallery bytes", "camera bytes")));
    }

    @Test
    public void withoutPermissionTheDialogComesFirstAndNotNowDismissesIt() throws Exception {
        openPhotosStep();
        // Without granted permissions, Add photo first shows the explanation dialog.
        tap(R.id.btnAddPhoto);
        final Dialog first = latestDialog();
        assertTrue(first.isShowing());
        press(first, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(first.isShowing());
        // Dismissing with the negative button starts no picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        tap(R.id.btnAddPhoto);
        // The positive button requests the permissions.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(1234, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        // The result is delivered by hand with both permissions granted, after which the picker
        // has been started for a result.
        activity.onRequestPermissionsResult(1234, MEDIA, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aRemovedPhotoLeavesTheGridTheRecordAndTheServer() throws Exception {
        openPhotosStep();
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        addFromGallery("gallery.png", "gallery bytes");
        StandInServer.awaitMain(() -> activity.consignmentRecord.areImagesUploaded() && photosShown() == 1);
        // Keeps the photo's server id so the test can later check that the server drops it.
        final String imageId = activity.consignmentRecord.getImage(0).imageID;

        Screens.draw(activity);
        final AdapterView<?> grid = activity.findViewById(R.id.photoGrid);
        // Clicking a photo in the grid asks for confirmation before removing it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, photosShown());
        assertEquals(0, activity.consignmentRecord.numOfImages());
        // The grid and the record change at once, while the deletion on the server arrives later,
        // hence the wait.
        StandInServer.awaitMain(() -> !server.state().images.containsKey(imageId));
    }

    @Test
    public void nextWithoutAPhotoShowsTheErrorDialog() throws Exception {
        openPhotosStep();
        // With no photos, Next shows the error dialog and the process stays on the photos step.
        tap(R.id.btnPhotosNext);
        final Dialog dialog = latestDialog();
        assertEquals(activity.getString(R.string.sellprocess_error_missing_pictures),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(step() instanceof SellProcessImagesBaseFragment);
    }

    @Test
    public void theDetailsAreSentOnceThePhotoIsUploadedAndTheSuccessPageShows() throws Exception {
        openPhotosStep();
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        // Counted before the test acts, since consignments from earlier tests stay on the server.
        final int before = server.state().consignments.size();
        // Holding the server's lock keeps the photo's upload waiting.
        synchronized (server) {
            // Everything in this block runs while the upload is held back, so the submit finds the
            // photo still uploading.
            addFromGallery("gallery.png", "gallery bytes");
            tap(R.id.btnPhotosNext);
            assertTrue(step() instanceof SellDetailsFragment);
            tap(R.id.btnSellSubmit);
            // Submitting without a description sets an error on that field, and nothing is sent.
            assertNotNull(((EditText) activity.findViewById(R.id.txtSellDescription)).getError());

            ((EditText) activity.findViewById(R.id.txtSellDescription)).setText("Georgian silver teapot");
            ((EditText) activity.findViewById(R.id.txtSellWidth)).setText("20");
            // With valid details and the photo still uploading, the activity shows the progress
            // panel with the uploading label and waits.
            tap(R.id.btnSellSubmit);
            assertEquals(View.VISIBLE, activity.progressContainer.getVisibility());
            assertEquals(activity.getString(R.string.sellprocess_uploading_images), activity.progressLabel.getText().toString());
        }
        // Once the lock is released, the upload completes, the consignment is sent and the success
        // step shows.
        StandInServer.awaitMain(() -> step() instanceof ConsignmentSuccessFragment);

        assertEquals(before + 1, server.state().consignments.size());
        final JsonObject consignment = consignment("Georgian silver teapot");
        // The width entered as 20 is sent with two decimals, as "20.00".
        assertEquals("20.00", consignment.get("cf_dimension_width").getAsString());
        // The consignment lists the uploaded photo's server id.
        assertEquals(activity.consignmentRecord.getImage(0).imageID, consignment.getAsJsonArray("images").get(0).getAsString());
        assertTrue(Screens.texts(activity).contains("We received \"Georgian silver teapot\" with 1 photo."));
    }

    @Test
    public void theConsignmentListsThePhotosInTheirOrder() throws Exception {
        openPhotosStep();
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        final StringBuilder ids = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            addFromGallery("photo" + i + ".png", "photo " + i);
            // Waits for each upload so that getImage(i) has its id before the next photo is added.
            StandInServer.awaitMain(() -> activity.consignmentRecord.areImagesUploaded());
            // Builds the expected JSON array text by hand in the order the photos were added, for
            // example ["a","b","c","d"] for ids a to d.
            ids.append(i == 0 ? "[" : ",").append('"').append(activity.consignmentRecord.getImage(i).imageID).append('"');
        }
        submit("Four photos");
        StandInServer.awaitMain(() -> step() instanceof ConsignmentSuccessFragment);
        // Compares the array's text, so both the ids and their order have to match.
        assertEquals(ids + "]", consignment("Four photos").getAsJsonArray("images").toString());
    }

    /** Adds a good photo and an empty one, which the server refuses, then gives the copy content. */
    private void addAGoodAndAFailedPhoto() throws Exception {
        openPhotosStep();
        shadowOf(activity.getApplication()).grantPermissions(MEDIA);
        addFromGallery("good.png", "good bytes");
        StandInServer.awaitMain(() -> activity.consignmentRecord.areImagesUploaded());
        // The server refuses the empty upload, and the error panel shows its message.
        addFromGallery("empty.png", "");
        StandInServer.awaitMain(() -> activity.errorContainer.getVisibility() == View.VISIBLE);
        assertEquals("The upload holds no file", activity.errorLabel.getText().toString());
        // The record keeps the second photo's file; giving it content lets a later resend succeed.
        try (FileOutputStream out = new FileOutputStream(activity.consignmentRecord.getImage(1).file)) {
            out.write("second bytes".getBytes());
        }
    }

    private void submit(String description) {
        // Assumes the photos step is showing; Next moves to the details, where the description is
        // the only field filled in.
        tap(R.id.btnPhotosNext);
        ((EditText) activity.findViewById(R.id.txtSellDescription)).setText(description);
        tap(R.id.btnSellSubmit);
    }

    private JsonObject consignment(String description) {
        // Returns the first consignment with that description, or null when the server holds none,
        // which tests use to show that nothing was consigned.
        return server.state().consignments.values().stream()
                .filter(c -> c.get("description").getAsString().equals(description)).findFirst().orElse(null);
    }

    @Test
    public void retryResendsOnlyTheFailedPhotoAndThenOnlyTheFailedConsignment() throws Exception {
        addAGoodAndAFailedPhoto();
        // Retry resends only the failed photo, so the server ends up with 2 images, not 3.
        tap(R.id.btnRetry);
        StandInServer.awaitMain(() -> activity.consignmentRecord.areImagesUploaded());
        assertEquals(View.GONE, activity.errorContainer.getVisibility());
        assertEquals(2, server.state().images.size());

        // With sessions expired, the consignment request fails, the error panel shows and nothing
        // is stored.
        server.expireSessions();
        submit("Pair of candlesticks");
        StandInServer.awaitMain(() -> activity.errorContainer.getVisibility() == View.VISIBLE);
        assertNull(consignment("Pair of candlesticks"));

        StandInServer.signIn("test@example.com", "secret1");
        // After signing in again, retry resends only the consignment, and the image count stays at
        // 2.
        tap(R.id.btnRetry);
        StandInServer.awaitMain(() -> step() instanceof ConsignmentSuccessFragment);
        assertEquals(2, consignment("Pair of candlesticks").getAsJsonArray("images").size());
        assertEquals(2, server.state().images.size());
    }

    @Test
    public void submittingWithAFailedUploadResendsThatPhotoAndTheNextSubmitConsigns() throws Exception {
        addAGoodAndAFailedPhoto();
        // Submitting while a photo has failed first resends that photo, and no consignment is
        // stored yet.
        submit("Carriage clock");
        StandInServer.awaitMain(() -> activity.consignmentRecord.areImagesUploaded());
        assertNull(consignment("Carriage clock"));
        // A second submit, now with every photo uploaded, sends the consignment.
        tap(R.id.btnSellSubmit);
        StandInServer.awaitMain(() -> step() instanceof ConsignmentSuccessFragment);
        assertEquals(2, consignment("Carriage clock").getAsJsonArray("images").size());
        assertEquals(2, server.state().images.size());
    }
}
