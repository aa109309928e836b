/*
 * Covers two roles of Rfc3211WrapCipher: its static parseRecipes, which turns a JSON config read
 * from a test resource into a TargetRegistry of primary, secondary and tertiary target lists, and
 * an instance that refreshes that config over HTTP and saves it to shared preferences. Target
 * availability is checked against Robolectric's package manager with a wallet package installed
 * that carries no signatures. The refresher case depends on an HTTP server the test starts and
 * reads the refresher's context field as the sign of whether a fetch was requested.
 */
package paymentauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import app.installation.InstallationHandler;

import browser.target.BrowserTarget;
import browser.target.ExtendedBrowserTarget;
import browser.target.TargetRegistry;

import com.braintreepayments.api.models.Rfc3211WrapCipher;

import http.HttpFetcher;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The browser-switch config: recipes parsed into targets, a target's availability on the device,
 * and the refresher that fetches the config from its (local) URL.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserConfigTest {
    /**
     * Package name used for the installed wallet, its intents and the resolved activities.
     */
    static final String WALLET = "com.example.wallet";
    /** The config file the stand-in backend serves (a recipe of each kind). */
    static final String CONFIG;

    static {
        // Static initializers cannot throw checked exceptions, so an IOException while reading is
        // rethrown as UncheckedIOException, which fails class loading.
        try (java.io.InputStream in = BrowserConfigTest.class.getResourceAsStream("/stub/backend/otc-config.android.json")) {
            // The whole resource is read; it is later compared character for character with what
            // the refresher saves.
            CONFIG = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Builds a ResolveInfo for an activity of the wallet package, as the package manager returns
     * for a matching intent.
     */
    private static ResolveInfo activity(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = WALLET;
        info.activityInfo.name = name;
        return info;
    }

    @Test
    public void parserBuildsTargetsThatAnUnsignedWalletLeavesUnavailable() throws Exception {
        TargetRegistry registry = Rfc3211WrapCipher.parseRecipes(CONFIG);
        // The first primary target is expected to be the extended kind carrying action, flags,
        // packages, tags and certificates.
        ExtendedBrowserTarget oauth = (ExtendedBrowserTarget) registry.primary.get(0);
        assertEquals("com.example.wallet.LOGIN", oauth.action);
        assertEquals(1, oauth.flags);
        assertEquals(Arrays.asList(WALLET), oauth.packages);
        assertEquals(java.util.Collections.singleton("payments"), oauth.tags);
        // Only the live, develop and mock endpoints are pinned.
        assertEquals(java.util.Collections.singleton("live"), oauth.certificates.keySet());
        // The secondary target carries flag value 2, against 1 for the primary one.
        assertEquals(2, registry.secondary.get(0).flags);
        BrowserTarget billing = registry.tertiary.get(0);

        Application app = RuntimeEnvironment.getApplication();
        // The shadowed package manager lets packages and intent resolutions be added without a
        // device.
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = WALLET;
        wallet.applicationInfo = new ApplicationInfo();
        wallet.applicationInfo.packageName = WALLET;
        // The wallet carries no signature of its maker, so no target is available, however many
        // of its activities resolve; with none, or two, resolving it fails before that check.
        wallet.signatures = new Signature[0];
        // Installs the wallet with an empty signature array.
        packages.installPackage(wallet);
        Locale.setDefault(Locale.US);

        // No activity resolves the PAY intent yet.
        assertFalse(billing.isAvailable(app));
        packages.addResolveInfoForIntent(new Intent("com.example.wallet.PAY").setPackage(WALLET), activity("Pay"));
        assertFalse(billing.isAvailable(app));
        // A second activity makes two resolve for the same intent.
        packages.addResolveInfoForIntent(new Intent("com.example.wallet.PAY").setPackage(WALLET), activity("PayToo"));
        assertFalse(billing.isAvailable(app));
        // The LOGIN intent now resolves to exactly one activity, yet the target stays unavailable
        // for lack of a signature.
        packages.addResolveInfoForIntent(new Intent("com.example.wallet.LOGIN").setPackage(WALLET), activity("Login"));
        assertFalse(oauth.isAvailable(app));

        // Two broken variants: an unsupported protocol value, and the file_timestamp key renamed
        // away; each must throw IllegalArgumentException or JSONException.
        for (String bad : new String[] {CONFIG.replace("\"protocol\": \"1\"", "\"protocol\": \"7\""), CONFIG.replace("file_timestamp", "stamp")}) {
            try {
                Rfc3211WrapCipher.parseRecipes(bad);
                fail();
            } catch (IllegalArgumentException | JSONException expected) {
            }
        }
    }

    @Test
    public void refresherFetchesTheConfigFromItsSettingOnlyWhenStale() throws Exception {
        // The otc_config_url setting points at the stand-in backend, which serves the config.
        com.fentazo.auctions.StandInServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("PayPalOTC", Context.MODE_PRIVATE);
        HttpFetcher fetcher = new HttpFetcher();
        // The refresher gets an InstallationHandler built from the app, and the fetcher whose
        // executor the test waits on below.
        Rfc3211WrapCipher refresher = new Rfc3211WrapCipher(new InstallationHandler(app), fetcher);

        // First call: nothing is saved yet, so a fetch is expected to be requested and context
        // set.
        refresher.refreshConfigIfStale();
        Object requested = refresher.context;
        // Within 5 seconds of a request no other is made.
        refresher.refreshConfigIfStale();
        assertSame(requested, refresher.context);
        // Blocks up to 10 seconds on an empty task submitted to the fetcher's executor before
        // reading what was saved.
        fetcher.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
        // The saved config must equal the served file exactly and no longer be flagged as the
        // default.
        assertEquals(CONFIG, prefs.getString("com.paypal.otc.config.file", null));
        assertFalse(prefs.getBoolean("com.paypal.otc.config.isDefault", true));

        // A saved config younger than 4 hours is kept, once the throttle has passed too.
        refresher.context = null;
        // context was cleared just above, so still null here means no new fetch was requested.
        refresher.refreshConfigIfStale();
        assertNull(refresher.context);
        // Back-dates the last update to 5 hours ago, past the 4-hour limit, so the next call
        // treats the config as stale.
        prefs.edit().putLong("com.paypal.otc.config.lastUpdated.timestamp", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(5)).apply();
        refresher.refreshConfigIfStale();
        assertNotNull(refresher.context);
    }
}
