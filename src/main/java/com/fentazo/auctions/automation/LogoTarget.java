/*
 * Saves a branding image as a PNG in the app's files directory, under the given name. load posts a
 * Glide bitmap request to the main thread when url is non-empty. Otherwise it decodes a bundled
 * drawable chosen by name on the calling thread. Both paths end in saveBitmap. A successful save
 * of any name except "logo" notifies the listener's host activity, and save or Glide failures post
 * a BrandingDownloadErrorEvent. Only load sets the listener, and while it is null nobody is
 * notified.
 */
package com.fentazo.auctions.automation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.ActivityResultHandler;
import com.fentazo.auctions.ui.BrandingActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LogoTarget extends CustomTarget
{
    public final Context context;
    public final String name;
    public final File file;
    public final String url;
    public BrandingListener listener;


    public LogoTarget(Context context, String url, String name)
    {
        // The image is loaded at its original size.
        super();
        this.context = context;
        this.name = name;
        // The path is fixed at construction, so the name logo_login gives logo_login.png inside
        // the files directory.
        file = new File(context.getFilesDir() + "/" + name + ".png");
        this.url = url;
    }


    /**
     * The error path posts a new Throwable rather than the caught one, and it also catches
     * OutOfMemoryError from compressing a large bitmap.
     */
    public void saveBitmap(Bitmap resource)
    {
        try
        {
            // createNewFile does nothing if the file exists, and the stream then truncates it, so
            // each save overwrites the previous image.
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);

            resource.compress(Bitmap.CompressFormat.PNG, 100, ostream);
            ostream.close();

            if (listener != null)
            {
                // The "logo" image is saved without notification, while every other name triggers
                // the host callback.
                if (!name.equals("logo"))
                {
                    // Requires the listener to be an ActivityResultHandler whose host is a
                    // BrandingActivity; otherwise a ClassCastException escapes this catch.
                    BrandingActivity activity = (BrandingActivity) ((ActivityResultHandler) listener).host;
                    activity.onBrandingImageSaved();
                }
            }
        }
        catch ( IOException | OutOfMemoryError e )
        {
            e.printStackTrace();
            if (listener != null)
            {
                EventBus.getDefault().post(new BrandingDownloadErrorEvent(new Throwable()));
            }
        }
    }

    public void load(BrandingListener listener)
    {
        this.listener = listener;
        if (url != null && !url.isEmpty())
        {
            // Glide's into must run on the main thread, so the request is posted there; load
            // returns before the image arrives.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(() -> Glide.with(context).asBitmap().load(url).into(this));
        }
        else
        {
            // Unknown names fall back to logo_big, which is then saved under the unknown name's
            // own file.
            int drawableRes = R.drawable.logo_big;

            switch (name)
            {
                case "logo_big":
                    drawableRes = R.drawable.logo_big;
                    break;
                case "logo":
                    drawableRes = R.drawable.logo;
                    break;
                case "logo_login":
                    drawableRes = R.drawable.logo_login;
                    break;
            }

            // Decoded and saved synchronously, unlike the Glide path.
            Bitmap resource = BitmapFactory.decodeResource(context.getResources(), drawableRes);

            saveBitmap(resource);
        }
    }

    @Override
    public void onResourceReady(Object resource, Transition transition)
    {
        saveBitmap((Bitmap) resource);
    }

    /**
     * Nothing to release, since the bitmap is not kept after it is written to the file.
     */
    @Override
    public void onLoadCleared(Drawable placeholder)
    {

    }
    //Error on glide is reported the same way as a failed save.
    @Override
    public void onLoadFailed(Drawable errorDrawable)
    {
        if (listener != null)
        {
            EventBus.getDefault().post(new BrandingDownloadErrorEvent(new Throwable()));
        }
    }
}
