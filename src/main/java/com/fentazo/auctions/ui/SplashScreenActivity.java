package com.fentazo.auctions.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fentazo.auctions.automation.ColorManager;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.util.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: shows the app's logo and name while the tenant and its branding load, then shows
 * the tenant's logo and colour for a moment and hands on to the home screen.
 */
public class SplashScreenActivity extends BrandingActivity {

    public static final int ZERO_VALUE = 0;
    public static final int STATE_SHOWING = 1;
    public static final int STATE_HANDED_ON = 2;
    public static final long SPLASH_DELAY_MS = 1000;

    /**
     * How far the launch has got: ZERO_VALUE before the splash shows, then STATE_SHOWING, then
     * STATE_HANDED_ON once the home screen is started.
     */
    public static int launchState = ZERO_VALUE;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable openHome = new Runnable() {
        @Override
        public void run() {
            launchState = STATE_HANDED_ON;
            startActivity(new Intent(SplashScreenActivity.this, HomeActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        launchState = STATE_SHOWING;
    }

    @Override
    protected void onBrandingLoaded() {
        final ColorManager colorManager = BaseApplication.getAppInstance().getBrandingController().getColorManager();
        findViewById(R.id.splash_root).setBackgroundColor(colorManager.getSplashBackgroundColor());
        try (InputStream logo = new FileInputStream(new File(getFilesDir(), "logo_big.png"))) {
            ((ImageView) findViewById(R.id.splash_logo)).setImageBitmap(BitmapFactory.decodeStream(logo));
        } catch (IOException e) {
            // No saved logo: the app's own stays.
        }
        handler.postDelayed(openHome, SPLASH_DELAY_MS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(openHome);
        super.onDestroy();
    }
}
