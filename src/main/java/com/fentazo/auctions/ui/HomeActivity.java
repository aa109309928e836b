/*
 * Shows the upcoming auctions list as the start screen. On first creation under API 33 or later,
 * it asks for the notification permission when it is not yet granted. Whether notifications are
 * allowed is recorded after the request is answered, or right away when no request is made. Every
 * start queues a banner job whose success event shows each banner message, and every resume shows
 * any kept push message.
 */
package com.fentazo.auctions.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import banner.NotificationBannerSuccessEvent;

import com.fentazo.auctions.AuctionListHost;
import com.fentazo.auctions.AuctionQueryFragment;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.svc.api.auctions.AuctionsApiURLs;
import com.fentazo.auctions.svc.job.auction.NotificationBannerJob;
import com.fentazo.auctions.svc.node.NotificationBannerMessage;
import com.fentazo.auctions.util.AuthController;
import com.fentazo.auctions.util.CroutonWrapper;
import com.fentazo.auctions.util.MenuDrawerActivity;

/**
 * The home screen, opened by the launcher; its drawer reaches the app's other screens.
 */
public class HomeActivity extends MenuDrawerActivity {

    /**
     * Request code of the notification permission asked for on the first start.
     */
    public static final int permissionRequestCode = 1001;

    /**
     * false until onPermissionResult runs. It is always true below API 33.
     */
    public boolean notificationsAllowed;

    @Override
    public int getContentView() {
        return R.layout.activity_base;
    }

    @Override
    public MenuDrawerOption getSelectedMenuDrawerOption() {
        return MenuDrawerOption.AUCTIONS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);
        // Only on first creation; after recreation the fragment manager restores the list fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, AuctionQueryFragment.newInstance4(AuctionListHost.MODE_UPCOMING))
                    .commit();
        }
        // The request is made only on API 33+, only on first creation and only when the permission
        // is missing. In every other case onPermissionResult runs at once, so the field is set on
        // each creation. For example, on API 34 with the permission already granted, the else
        // branch sets it to true.
        if (Build.VERSION.SDK_INT >= 33 && savedInstanceState == null
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, permissionRequestCode);
        } else {
            onPermissionResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers to other request codes go only to the superclass.
        if (requestCode == permissionRequestCode) {
            onPermissionResult();
        }
    }

    /**
     * Called once the notification permission is settled, asked or not.
     */
    public void onPermissionResult() {
        // The current grant state is read again instead of grantResults, so a denial or a
        // dismissed request gives false. Below API 33 there is no runtime permission, so the
        // result is true.
        notificationsAllowed = Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fetches the tenant's notification banner each time the home screen starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The job carries the banner URL and whether the user is registered, and runs in the
        // background. Its result comes back as a NotificationBannerSuccessEvent.
        getBaseApplication().getJobManager().addJobInBackground(new NotificationBannerJob(
                AuctionsApiURLs.getNotificationBannerUrl(), AuthController.getInstance().isRegistered()));
    }

    /**
     * The screen the splash hands on to shows a push kept while the app was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getBaseApplication().showKeptPushMessage();
    }

    /**
     * Shows the banner's messages at the top of the home screen.
     */
    public void onEventMainThread(NotificationBannerSuccessEvent event) {
        // A missing response or message list leaves the screen unchanged.
        if (event.response == null || event.response.getBannerMessage() == null) {
            return;
        }
        // Every message is shown as its own crouton, in list order.
        for (NotificationBannerMessage message : event.response.getBannerMessage()) {
            CroutonWrapper.showText(this, message.getMessage());
        }
    }
}
