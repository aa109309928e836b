/*
 * Robolectric tests of FcmMessagingService, built fresh before each test and then driven by
 * calling onMessageReceived and onNewToken directly, as the messaging library would. Work the
 * service posts runs only when a test idles the main looper, so each call is followed by an idle
 * before anything is checked. Results are read from a registered receiver, the shadow
 * NotificationManager, the latest AlertDialog, the app's Prefs under push_message and the
 * backend's device table. The Events subscription opened in setUp lets the token test wait for
 * DeviceRegistered, and tearDown closes it.
 */
package com.fentazo.auctions.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.svc.node.PushNotification;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;
import com.fentazo.auctions.util.BaseApplication;
import com.fentazo.auctions.util.Prefs;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.backend.AuctionsStandInServer;

/**
 * Push: a message with an event type goes out as the ordered broadcast, a plain one is shown or
 * kept, and a new token is registered with the server for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Action of the ordered broadcast the service sends for a message with an event_type; the
     * test's receiver filters on exactly this string, so a change on either side leaves taken
     * empty.
     */
    private static final String ACTION = "com.fentazo.auctions.n5rjbullionllc.PushNotification";

    private AuctionsStandInServer server;
    private StandInServer.Events events;
    private FcmMessagingService service;

    @Before
    public void setUp() {
        server = StandInServer.ensureStarted();
        events = new StandInServer.Events();
        // create() runs the service's onCreate, so it is in the state the system leaves it in
        // before it delivers messages or tokens.
        service = Robolectric.buildService(FcmMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        events.close();
    }

    /**
     * Builds a data-only message from alternating keys and values, e.g. message("title", "Hi",
     * "message", "x") adds title=Hi and message=x; an odd count throws
     * ArrayIndexOutOfBoundsException on the missing value.
     */
    private static RemoteMessage message(String... keyValues) {
        final RemoteMessage.Builder builder = new RemoteMessage.Builder("sender");
        for (int i = 0; i < keyValues.length; i += 2) {
            builder.addData(keyValues[i], keyValues[i + 1]);
        }
        return builder.build();
    }

    private static List<Notification> shownNotifications() {
        final NotificationManager manager = (NotificationManager) BaseApplication.getAppInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void eventPushGoesOutAsOrderedBroadcastThatTheAppMayTake() {
        final List<PushNotification> taken = new ArrayList<>();
        final BroadcastReceiver screen = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only an ordered broadcast can be aborted, so this checks the kind of send that
                // the abort below relies on.
                assertTrue(isOrderedBroadcast());
                taken.add(intent.getParcelableExtra(PushNotification.ARG_NOTIFICATION));
                // Stops delivery to receivers of lower priority, among them the one that would
                // post the system notification.
                abortBroadcast();
            }
        };
        final IntentFilter filter = new IntentFilter(ACTION);
        // The test needs this receiver to run before the one that shows the notification;
        // otherwise the abort would come too late and a notification would appear.
        filter.setPriority(10);
        BaseApplication.getAppInstance().registerReceiver(screen, filter);
        service.onMessageReceived(message("event_type", "auction_lot_won", "title", "You won", "message", "Lot 12 is yours",
                "auction_id", "auc-1001"));
        // Broadcasts are delivered on the main looper; without this idle, taken would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, taken.size());
        assertEquals("auction_lot_won", taken.get(0).getEventType());
        assertEquals("auc-1001", taken.get(0).getAuctionId());
        assertTrue("a screen took it: no system notification", shownNotifications().isEmpty());

        // Not taken by a screen, the default receiver shows it as a system notification.
        BaseApplication.getAppInstance().unregisterReceiver(screen);
        service.onMessageReceived(message("event_type", "timed_auction_outbid", "title", "Outbid", "message", "Lot 7 has a higher bid"));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one: the first message was aborted, so the count holds only the second.
        assertEquals(1, shownNotifications().size());
        assertEquals("Lot 7 has a higher bid", shownNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void plainPushShowsADialogInTheForegroundAndIsKeptInTheBackgroundUntilTheAppIsBack() throws Exception {
        // setup() takes a plain Activity to resumed, which puts the app in the foreground for the
        // first message.
        final ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        service.onMessageReceived(message("title", "Hello", "message", "Preview day is Friday"));
        shadowOf(Looper.getMainLooper()).idle();
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Preview day is Friday", shadowOf(dialog).getMessage().toString());
        assertNull(Prefs.get(BaseApplication.getAppInstance()).getString("push_message", null));
        dialog.dismiss();

        // Stopping the only activity puts the app in the background; the one-second advance lets
        // any delayed work that notices this run before the next message arrives.
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.onMessageReceived(message("title", "Hello", "message", "Sale starts at ten"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sale starts at ten", Prefs.get(BaseApplication.getAppInstance()).getString("push_message", null));
        // The latest dialog is still the dismissed first one, so false here means no new dialog
        // was shown for the kept message.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Back in the foreground: shown once, and no longer kept.
        screen.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("Sale starts at ten", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(Prefs.get(BaseApplication.getAppInstance()).getString("push_message", null));

        // Kept again, and the app opened by its notification: the splash, which finishes at once,
        // leaves it to the home screen it opens.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        screen.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.onMessageReceived(message("title", "Hello", "message", "The clock sale catalogue is online"));
        // The saved intent of the last notification's PendingIntent is what a tap would send, and
        // it opens SplashScreenActivity.
        final Intent tap = shadowOf(shownNotifications().get(shownNotifications().size() - 1).contentIntent).getSavedIntent();
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, tap).setup().get();
        Intent home = null;
        // Up to 100 rounds of 200 ms of looper time plus 20 ms of real sleep, about 20 s of looper
        // time, for the splash to start its next screen; the real sleep gives work on other
        // threads time to finish.
        for (int i = 0; i < 100 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            home = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The home screen, built from the intent the splash started, is the one that shows the
        // kept message and clears it.
        Robolectric.buildActivity(HomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("The clock sale catalogue is online", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(Prefs.get(BaseApplication.getAppInstance()).getString("push_message", null));
    }

    @Test
    public void newTokenIsRegisteredForASignedInUserOnly() throws Exception {
        // Given while signed out, this token must not reach the backend.
        service.onNewToken("token-signed-out");
        StandInServer.signIn("test@example.com", "secret1");
        service.onNewToken("token-signed-in");
        // Waits for the registration of the second token; the checks below run only after it.
        events.await(DeviceRegistered.class);

        assertEquals("token-signed-in", BaseApplication.getAppInstance().getFcmController().preferences.getString("key_token"));
        // The server object is locked while its state is read, as the tests do whenever they touch
        // that state.
        synchronized (server) {
            // The device is stored under its token and tied to the signed-in user's customer id.
            assertEquals("cust-1001", server.state().devices.get("token-signed-in").get("customer_id").getAsString());
            // Registrations run one at a time, so a signed-out one would be there by now.
            assertFalse(server.state().devices.containsKey("token-signed-out"));
        }
    }
}
