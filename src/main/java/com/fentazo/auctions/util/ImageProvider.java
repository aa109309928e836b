/*
 * Hands an image file from the gallery, a document picker or the camera to a registered listener.
 * createImageIntentRequest and getFileChooserIntent build a chooser; when a camera app resolves,
 * they add a capture intent that writes to a new pending temp file. The caller starts that intent
 * and passes the result to handleImageIntentResult. That method copies picked content into the
 * cache's temp image directory, or falls back to the pending camera file, and then calls
 * onImageFileProvided. Files land in that one cache subdirectory, which deleteTempImageFiles
 * empties.
 */
package com.fentazo.auctions.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.fentazo.auctions.n5rjbullionllc.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class ImageProvider {
    public static final String TEMP_IMAGE_DIR = "tempImageDir";
    protected static final String CONTENT_PHOTOS_URI_PREFIX = "content://com.google.android.apps.photos.contentprovider";
    private final Context mContext;
    private ImageProviderListener mImageProviderListener;
    /**
     * Path of the file the latest capture intent asked the camera to write. Each new intent
     * overwrites it, and earlier files stay on disk until deleteTempImageFiles runs.
     */
    private String mPendingImageFilePath;

    public ImageProvider(Context context) {
        mContext = context;
    }

    /**
     * Returns null when no app handles image capture or the temp file can't be created, so callers
     * then offer the picker alone.
     */
    private Intent createCaptureImageIntent() {
        final Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        final ComponentName captureImagePackage = captureImageIntent.resolveActivity(mContext.getPackageManager());
        if (captureImagePackage == null) {
            return null;
        }

        File imageFile;
        try {
            imageFile = createPendingImageFile();
        } catch (final IOException e) {
            imageFile = null;
        }
        if (imageFile == null) {
            return null;
        }

        // The camera app gets a content Uri for the file through the FileProvider authority, and
        // the explicit grant lets the resolved package write to it.
        final Uri imageUri = FileProvider.getUriForFile(mContext, "com.fentazo.auctions.n5rjbullionllc.provider", imageFile);
        captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        captureImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        mContext.grantUriPermission(captureImagePackage.getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return captureImageIntent;
    }

    private File createPendingImageFile() throws IOException {
        final File dir = new File(mContext.getCacheDir(), TEMP_IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }

        // createTempFile adds a unique part to the name, so two calls in the same millisecond
        // still get distinct files.
        final File newImageFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", dir);
        mPendingImageFilePath = newImageFile.getAbsolutePath();

        return newImageFile;
    }

    private void deletePendingImageFile() {
        if (mPendingImageFilePath == null) {
            return;
        }

        // The path is cleared only when the delete succeeds, so after a failed delete
        // handleImageIntentResult can still fall back to it.
        final boolean result = new File(mPendingImageFilePath).delete();
        if (result) {
            mPendingImageFilePath = null;
        }
    }

    /**
     * Static so it can run without an instance. Removes each entry in the temp image directory and
     * does nothing when the directory is missing or can't be listed.
     */
    public static void deleteTempImageFiles(Context context) {
        final File dir = new File(context.getCacheDir(), TEMP_IMAGE_DIR);

        if (!dir.isDirectory()) {
            return;
        }

        final String[] children = dir.list();
        if (children == null) {
            return;
        }

        for (final String child : children) {
            new File(dir, child).delete();
        }
    }


    private File getGalleryImageFile(final Uri uri) {
        final File cacheDir = mContext.getCacheDir();
        final File dir = new File(cacheDir, TEMP_IMAGE_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // The extension is the MIME subtype, so "image/png" names the copy "<millis>.png". A Uri
        // with no reported type fails requireNonNull with a NullPointerException.
        final String type = mContext.getContentResolver().getType(uri);
        Objects.requireNonNull(type);
        final String name = System.currentTimeMillis()
                + "."
                + type.split("/")[1];
        final File file = new File(dir, name);

        // Both streams close automatically. On an IOException the partial copy stays on disk and
        // null is returned.
        try (final InputStream inputStream = mContext.getContentResolver().openInputStream(uri);
             final OutputStream output = new FileOutputStream(file)) {
            final byte[] buffer = new byte[4 * 1024]; // or other buffer size
            int read;

            while ((read = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    private File saveBitmapToFile(final Bitmap bitmap) {
        // Save the bitmap to a temporary file.
        try {
            final File tempFile = new File("temp.jpg");
            final FileOutputStream fos = new FileOutputStream(tempFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            return tempFile;
        } catch (OutOfMemoryError | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Offers apps that handle ACTION_PICK for any image type, with the camera intent added as an
     * extra choice when one was created.
     */
    public Intent createImageIntentRequest() {
        Intent intentPickCamera = new Intent().setType("image/*").setAction(Intent.ACTION_PICK);
        final Intent intent = Intent.createChooser(intentPickCamera, mContext.getString(R.string.pick_image));
        final Intent captureImageIntent = createCaptureImageIntent();
        if (captureImageIntent != null) {
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureImageIntent});
        }
        return intent;
    }

    public Intent getFileChooserIntent() {
        final String[] mimetypes = {"image/jpeg", "image/jpg", "image/png","application/pdf"};
        final Intent openDocument = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Limits the picker to local JPEG, PNG and PDF documents. The wildcard type lets
        // EXTRA_MIME_TYPES carry several types.
        openDocument.addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        openDocument.setType("*/*");
        openDocument.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        final Intent intent = Intent.createChooser(openDocument, mContext.getString(R.string.pick_image));
        final Intent captureImageIntent = createCaptureImageIntent();
        if (captureImageIntent != null) {
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureImageIntent});
        }
        return intent;
    }

    public void handleImageIntentResult(final int resultCode, final Intent data) {
        // A cancelled or failed result, or no listener to receive it, discards the pending camera
        // file.
        if (resultCode != Activity.RESULT_OK || mImageProviderListener == null) {
            deletePendingImageFile();
            return;
        }

        File imageFile = null;
        // The camera doesn't return data in the intent, so fall back to the
        // pending image when there is no content Uri
        if (data != null && data.getData() != null) {
            // A returned Uri means a gallery or document pick, so the content is copied and the
            // unused camera file is deleted.
            imageFile = getGalleryImageFile(data.getData());
            deletePendingImageFile();
        } else if (mPendingImageFilePath != null) {
            imageFile = new File(mPendingImageFilePath);
        }

        // Nothing is reported when the copy failed or when there was neither a Uri nor a pending
        // file.
        if (imageFile != null) {
            mImageProviderListener.onImageFileProvided(imageFile);
        }
    }

    public void setImageProviderListener(final ImageProviderListener imageProviderListener) {
        mImageProviderListener = imageProviderListener;
    }

    public interface ImageProviderListener {
        void onImageFileProvided(File imgFile);
    }
}
