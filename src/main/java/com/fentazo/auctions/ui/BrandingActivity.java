package com.fentazo.auctions.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.fentazo.auctions.automation.BrandingDownloadErrorEvent;
import com.fentazo.auctions.automation.BrandingDownloadSuccessEvent;
import com.fentazo.auctions.automation.BrandingResponse;
import com.fentazo.auctions.automation.LogoTarget;
import com.fentazo.auctions.util.JsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.controller.UserController;
import de.greenrobot.event.EventBus;

/**
 * A screen that loads the tenant and its branding when it is created: the tenant settings, the
 * branding configuration (downloaded again only when the server's copy is newer) and its images,
 * saved under the app's files as "logo.png", "logo_big.png" and "logo_login.png". Once all is
 * there, or the default branding is used, onBrandingLoaded() is called.
 */
public abstract class BrandingActivity extends AppCompatActivity {

    public static final int SPLASH_LOADING = 0;
    public static final int SPLASH_BRANDING_LOADED = 1;

    /**
     * Waits no longer than this for the branding images; a failed image download only shows in the
     * log, so the default images are used after that.
     */
    public static final long BRANDING_IMAGES_TIMEOUT_MS = 10000;

    /**
     * SPLASH_LOADING while the tenant and branding load, then SPLASH_BRANDING_LOADED.
     */
    public static int splashState = SPLASH_LOADING;

    /**
     * LogoTarget tells the activity of each saved image except "logo", which the activity does not
     * wait for.
     */
    private static final String[] AWAITED_IMAGES = {"logo_big", "logo_login"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable imagesTimeout = new Runnable() {
        @Override
        public void run() {
            brandingLoaded();
        }
    };
    private int imagesPending;
    private boolean loaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashState = SPLASH_LOADING;
        EventBus.getDefault().register(this);
        UserController.fetchPaymentProcessorType(this);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(imagesTimeout);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The branding is current: its images are downloaded unless saved before. A null json means
     * the default branding.
     */
    public void onEventMainThread(BrandingDownloadSuccessEvent event) {
        final BrandingResponse branding = event.json != null ? JsonParser.getInstance().parse(event.json, BrandingResponse.class) : null;
        final Map<String, String> images = branding != null ? branding.getImages() : null;
        if (images == null) {
            brandingLoaded();
            return;
        }
        final List<String> missing = new ArrayList<>();
        for (String name : AWAITED_IMAGES) {
            if (!new File(getFilesDir(), name + ".png").exists()) {
                missing.add(name);
            }
        }
        // Counted before any load starts: an image without a URL is saved at once, from the app's own.
        imagesPending = missing.size();
        handler.postDelayed(imagesTimeout, BRANDING_IMAGES_TIMEOUT_MS);
        // Only its host is read, by LogoTarget.
        final ActivityResultHandler listener = new ActivityResultHandler(this, 2);
        if (!new File(getFilesDir(), "logo.png").exists()) {
            new LogoTarget(getApplicationContext(), images.get("logo"), "logo").load(listener);
        }
        for (String name : missing) {
            new LogoTarget(getApplicationContext(), images.get(name), name).load(listener);
        }
        if (imagesPending == 0) {
            brandingLoaded();
        }
    }

    /**
     * Neither the server's nor a saved branding could be had: the default branding is used.
     */
    public void onEventMainThread(BrandingDownloadErrorEvent event) {
        brandingLoaded();
    }

    /**
     * Called by LogoTarget, on the main thread, for each saved image except "logo".
     */
    public void onBrandingImageSaved() {
        if (--imagesPending <= 0) {
            brandingLoaded();
        }
    }

    private void brandingLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        handler.removeCallbacks(imagesTimeout);
        EventBus.getDefault().unregister(this);
        splashState = SPLASH_BRANDING_LOADED;
        onBrandingLoaded();
    }

    /**
     * The tenant's branding, or the default one, is in place.
     */
    protected abstract void onBrandingLoaded();
}
