/*
 * Runs the launcher with native graphics, so saved images decode to real pixels that can be
 * checked. Each test starts from a reset server whose splash background is set to #6A1B9A. start()
 * builds the splash, advances the looper until it starts HomeActivity, then destroys it and
 * returns it for inspection. Server data is edited under the server's monitor between starts to
 * show when branding is downloaded again. Pages opened from the drawer and from the registration
 * link are checked both as WebViewActivity intents and by fetching their URL from the server.
 */
package com.fentazo.auctions.automation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.fentazo.auctions.StandInServer;
import com.fentazo.auctions.launch.Screens;
import com.fentazo.auctions.n5rjbullionllc.R;
import com.fentazo.auctions.ui.HomeActivity;
import com.fentazo.auctions.ui.SplashScreenActivity;
import com.fentazo.auctions.util.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.time.Instant;

import app.controller.UserController;
import stub.backend.AuctionsStandInServer;

/**
 * The splash loads the tenant and its branding: the first start downloads them, a later one
 * downloads the branding again only when the server's copy is newer. The home screen shows the
 * tenant's notification banner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrandingStartTest {

    private AuctionsStandInServer server;

    @Before
    public void setUp() {
        server = StandInServer.ensureStarted();
        // Set after ensureStarted's reset, so every test's first start sees this colour.
        splashColor("#6A1B9A");
    }

    private void splashColor(String color) {
        synchronized (server) {
            // Edits the server's branding JSON in place; addProperty replaces any earlier value
            // for the key.
            server.state().branding.getAsJsonObject("colors").addProperty("splashBackgroundColor", color);
        }
    }

    /** Starts the launcher and waits until it hands on to the home screen. */
    private SplashScreenActivity start() throws Exception {
        // setup() runs the splash through resume so its loading begins.
        final ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        final SplashScreenActivity splash = controller.get();
        Intent next = null;
        // At most 150 rounds of 100 ms of looper time each.
        for (int i = 0; i < 150 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the splash started nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Destroyed so the next start() builds a fresh splash; the returned activity's views can
        // still be read.
        controller.destroy();
        return splash;
    }

    private static int splashBackground(SplashScreenActivity splash) {
        // Assumes the root's background is a ColorDrawable.
        return ((ColorDrawable) splash.findViewById(R.id.splash_root).getBackground()).getColor();
    }

    @Test
    public void firstStartDownloadsTheTenantAndItsBranding() throws Exception {
        final SplashScreenActivity splash = start();

        final UserController users = BaseApplication.getAppInstance().getUserController();
        assertEquals("tenant-1", users.tenantId);
        assertEquals("ws://127.0.0.1:8091/events", users.timedSocketUrl);
        // #6A1B9A with full alpha is 0xFF6A1B9A.
        assertEquals(0xFF6A1B9A, splashBackground(splash));
        assertEquals(0xFF1B3A5C, BaseApplication.getAppInstance().getBrandingController().getColorManager().getNavigationBarColor());
        // The three images are the server's (256 x 128 logo_big in the brand colour), and the
        // splash shows logo_big.
        for (String name : new String[]{"logo", "logo_big", "logo_login"}) {
            // Each image is saved under the app's files directory as name.png.
            assertTrue(name, new File(splash.getFilesDir(), name + ".png").exists());
        }
        final Bitmap saved;
        try (FileInputStream in = new FileInputStream(new File(splash.getFilesDir(), "logo_big.png"))) {
            saved = BitmapFactory.decodeStream(in);
        }
        assertEquals(256, saved.getWidth());
        // The top-left pixel carries the brand colour the server drew the logo in.
        assertEquals(0xFF1B3A5C, saved.getPixel(0, 0));
        final Bitmap shown = ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.splash_logo)).getDrawable()).getBitmap();
        assertEquals(0xFF1B3A5C, shown.getPixel(0, 0));
    }

    @Test
    public void laterStartDownloadsTheBrandingOnlyWhenTheServerHasANewerOne() throws Exception {
        start();
        // Only the colour changes; the branding's updated_at stays the same, so the second start
        // keeps the saved #6A1B9A.
        splashColor("#00838F");
        assertEquals("same revision: the saved branding", 0xFF6A1B9A, splashBackground(start()));

        synchronized (server) {
            // A newer updated_at makes the third start download the branding again, bringing the
            // #00838F set earlier and the new brand colour.
            server.state().tenant.getAsJsonObject("branding").addProperty("updated_at", stub.backend.State.iso(Instant.now()));
            server.state().branding.getAsJsonObject("colors").addProperty("brandColor", "#AD1457");
        }
        final SplashScreenActivity third = start();
        assertEquals("newer branding: downloaded", 0xFF00838F, splashBackground(third));
        try (FileInputStream in = new FileInputStream(new File(third.getFilesDir(), "logo_big.png"))) {
            // The logo is downloaded again too, now drawn in #AD1457.
            assertEquals("the logo in the new brand colour", 0xFFAD1457, BitmapFactory.decodeStream(in).getPixel(0, 0));
        }
    }

    /** The page a screen opened, checked against what the stand-in serves there. */
    private static void opened(android.app.Activity screen, String path, boolean topLevel, String heading) throws Exception {
        final Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.fentazo.auctions.ui.WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the server's base on port 8089 plus the path.
        assertEquals("http://127.0.0.1:8089" + path, page.getStringExtra(com.fentazo.auctions.ui.WebViewActivity.ARG_PAGE));
        // The default is the opposite of the expected value, so a missing extra fails the check.
        assertEquals(topLevel, page.getBooleanExtra(com.fentazo.auctions.ui.WebViewActivity.ARG_TOP_LEVEL, !topLevel));
        // Fetches the page from the server to confirm it exists and carries the matching heading.
        try (java.io.InputStream in = new java.net.URL(page.getStringExtra(com.fentazo.auctions.ui.WebViewActivity.ARG_PAGE)).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("<h1>Stand-in Auctions: " + heading + "</h1>"));
        }
    }

    @Test
    public void drawerAndApprovedRegistrationOpenTheTenantsPages() throws Exception {
        start();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final android.view.ViewGroup drawer = home.findViewById(R.id.menu_drawer_list);
        final String[][] pages = {{"About us", "/standin/about-us"}, {"How bidding works", "/standin/how-bidding-works"},
                {"Terms and conditions", "/standin/terms-and-conditions-root"}};
        for (String[] page : pages) {
            for (int i = 0; i < drawer.getChildCount(); i++) {
                // Drawer rows are matched by their text; a match is clicked before its page is
                // checked.
                if (((android.widget.TextView) drawer.getChildAt(i)).getText().toString().equals(page[0])) {
                    drawer.getChildAt(i).performClick();
                }
            }
            opened(home, page[1], true, page[0]);
        }

        // The "terms and conditions" link of an approved registration.
        StandInServer.signIn("test@example.com", "secret1");
        // Recorder created before the job is queued, so its response is not missed.
        final StandInServer.Events events = new StandInServer.Events();
        com.fentazo.auctions.svc.node.AuctionSummaryEntry auction = null;
        for (Object a : events.run(new com.fentazo.auctions.svc.job.auction.GetAuctionsJob(), com.fentazo.auctions.event.GetAuctionsResponseEvent.class).auctions) {
            // Keeps the last entry whose id matches; auction stays null if none does.
            auction = "auc-1001".equals(((com.fentazo.auctions.svc.node.AuctionSummaryEntry) a).getId()) ? (com.fentazo.auctions.svc.node.AuctionSummaryEntry) a : auction;
        }
        // Closing idles the main looper before the lots screen is built.
        events.close();
        final com.fentazo.auctions.ui.AuctionLotsActivity lots = Robolectric.buildActivity(com.fentazo.auctions.ui.AuctionLotsActivity.class,
                new Intent().putExtra(com.fentazo.auctions.ui.CatalogBaseActivity.ARG_AUCTION, auction)).setup().get();
        // Loads the user's registration state, which decides what the terms panel shows.
        BaseApplication.getAppInstance().getUserController().refreshUserDetails();
        // Waits for Spanned text ending in the link phrase, since plain text would have no span to
        // tap.
        StandInServer.awaitMain(() -> lots.findViewById(R.id.lblTermsApprovedState) != null
                && ((android.widget.TextView) lots.findViewById(R.id.lblTermsApprovedState)).getText() instanceof android.text.Spanned
                && ((android.widget.TextView) lots.findViewById(R.id.lblTermsApprovedState)).getText().toString().endsWith("terms and conditions"));
        // The panel with the link shows, so the link can be tapped.
        assertEquals(android.view.View.VISIBLE, lots.findViewById(R.id.layoutTermsApprovedState).getVisibility());
        final android.widget.TextView terms = lots.findViewById(R.id.lblTermsApprovedState);
        ((android.text.Spanned) terms.getText()).getSpans(0, terms.length(), android.text.style.ClickableSpan.class)[0].onClick(terms);
        // Unlike the drawer pages, the registration link opens its page as not top-level.
        opened(lots, "/standin/terms-and-conditions-root", false, "Terms and conditions");
    }

    @Test
    public void homeToolbarTakesTheTenantsNavigationColour() throws Exception {
        // Set before start() so the first download already carries this colour.
        synchronized (server) {
            server.state().branding.getAsJsonObject("colors").addProperty("navigationBarColor", "#7B1FA2");
        }
        start();
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // #7B1FA2 with full alpha is 0xFF7B1FA2.
        assertEquals(0xFF7B1FA2, ((ColorDrawable) home.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    @Test
    public void homeShowsTheTenantsNotificationBanner() throws Exception {
        synchronized (server) {
            // Edits the first banner's message; the home screen is built without start().
            server.state().banners.get(0).addProperty("message", "Doors open at noon on Saturday.");
        }
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The banner arrives asynchronously, so the test waits until its text is drawn.
        StandInServer.awaitMain(() -> Screens.texts(home).contains("Doors open at noon on Saturday."));
    }
}
