/*
 * Starts the three servers on fixed ports, with the live one reading the backend, then walks the
 * app from SplashScreenActivity one screen at a time, at most five. Each screen gets up to 50
 * ticks of looper time and real sleep to start another activity. It is then saved and its texts
 * printed, and the intent it started, if any, builds the next screen. The servers are stopped in
 * the finally block in reverse order, so their ports are freed even when a screen fails.
 */
package com.fentazo.auctions.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fentazo.auctions.ui.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import stub.backend.AuctionsStandInServer;
import stub.live.LiveAuctionStandInServer;
import stub.storefront.StorefrontStandInServer;

/**
 * Starts the app the way its host does: the stand-ins (backend, live-auction server, storefront)
 * on 127.0.0.1, then the launcher under Robolectric, following each activity that a screen
 * starts. Prints each screen's texts and saves a PNG of it under target/screens/. Run by the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final int MAX_SCREENS = 5;

    @Test
    public void start() throws Exception {
        AuctionsStandInServer server = AuctionsStandInServer.start(8089);
        LiveAuctionStandInServer live = LiveAuctionStandInServer.start(8091, server);
        StorefrontStandInServer shop = StorefrontStandInServer.start(8090);
        try {
            Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().visible().get();
            for (int n = 1; activity != null && n <= MAX_SCREENS; n++) {
                // The screen runs (its jobs reach the server on their own threads) until it starts
                // another one, or for about ten seconds.
                Intent next = null;
                // 50 ticks of 200 ms of looper time and 50 ms of real sleep give 10 s of looper
                // time, with real pauses so that jobs on other threads can reach the servers.
                for (int tick = 0; tick < 50 && next == null; tick++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                    Thread.sleep(50);
                    next = shadowOf(activity).getNextStartedActivity();
                    // An intent without a component names no class to build, so it is logged and
                    // the wait goes on.
                    if (next != null && next.getComponent() == null) {
                        // A system screen (the permission dialog) is the host's own.
                        System.out.println("-> system: " + next.getAction());
                        next = null;
                    }
                }
                String name = n + "-" + activity.getClass().getSimpleName();
                System.out.println("== " + name + " (" + Screens.save(activity, name) + ")");
                for (String text : Screens.texts(activity)) {
                    System.out.println("   " + text);
                }
                // The next activity is built from the started intent itself, so its extras reach
                // it; a screen that starts nothing ends the walk.
                activity = next == null ? null : (Activity) Robolectric
                        .buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().visible().get();
            }
        } finally {
            shop.stop();
            live.stop();
            server.stop();
        }
    }
}
