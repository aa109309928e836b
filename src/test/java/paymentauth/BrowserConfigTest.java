package paymentauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
import com.sun.net.httpserver.HttpServer;

import http.HttpFetcher;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.security.cert.CertificateFactory;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The browser-switch config: recipes parsed into targets, a target's availability on the device,
 * and the refresher that fetches the config from its (local) URL.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserConfigTest {
    static final String WALLET = "com.example.wallet";
    /** The config file the local server serves (a recipe of each kind). */
    static final String CONFIG;

    static {
        try (java.io.InputStream in = BrowserConfigTest.class.getResourceAsStream("/paymentauth/otc-config.json")) {
            CONFIG = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static final int KEY_HASH = 34172764;
    static final AlgorithmIdentifier KEY_ALGORITHM = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.3.6.1.4.1.99999.1"));

    static byte[] certificate(byte[] key) throws Exception {
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        AlgorithmIdentifier signatureAlgorithm = new AlgorithmIdentifier(new ASN1ObjectIdentifier("1.2.840.113549.1.1.11"));
        tbs.setSerialNumber(new ASN1Integer(1));
        tbs.setSignature(signatureAlgorithm);
        tbs.setIssuer(new X500Name("O=Paypal"));
        tbs.setSubject(new X500Name("O=Paypal"));
        tbs.setStartDate(new Time(new Date(0)));
        tbs.setEndDate(new Time(new Date(4102444800000L)));
        tbs.setSubjectPublicKeyInfo(new SubjectPublicKeyInfo(KEY_ALGORITHM, key));
        return new DERSequence(new ASN1Encodable[] {tbs.generateTBSCertificate(), signatureAlgorithm, new DERBitString(new byte[32])}).getEncoded();
    }

    static int keyHash(byte[] certificate) throws Exception {
        return CertificateFactory.getInstance("X509").generateCertificate(new ByteArrayInputStream(certificate)).getPublicKey().hashCode();
    }

    /**
     * An X.509 certificate of subject and issuer "O=Paypal" whose key hashes to the value the
     * check expects, standing in for the wallet app's signature. The key's hash is linear in its
     * bytes: with the platform's provider the last byte counts once, the one before 31 times
     * and so on; with the JDK's each byte counts 37 times.
     */
    static byte[] walletCertificate() throws Exception {
        byte[] key = new byte[32];
        int base = keyHash(certificate(key));
        key[31] = 1;
        if (keyHash(certificate(key)) - base == 1) {
            long rest = KEY_HASH - base;
            for (int i = 31; i >= 24; i--) {
                long digit = Math.floorMod(rest + 15, 31) - 15;
                key[i] = (byte) digit;
                rest = (rest - digit) / 31;
            }
            return certificate(key);
        }
        for (int n = 3600; ; n++) {
            key = new byte[n];
            Arrays.fill(key, (byte) 0xFF);
            byte[] encoded = new SubjectPublicKeyInfo(KEY_ALGORITHM, key).getEncoded();
            long sum = 0;
            for (byte b : encoded) {
                sum += b & 0xFF;
            }
            long rest = KEY_HASH - encoded.length;
            if (rest % 37 != 0 || rest / 37 > sum) {
                continue;
            }
            for (int i = 0, excess = (int) (sum - rest / 37); excess > 0; i++) {
                key[i] = (byte) (255 - Math.min(255, excess));
                excess -= Math.min(255, excess);
            }
            return certificate(key);
        }
    }

    private static ResolveInfo activity(String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = WALLET;
        info.activityInfo.name = name;
        return info;
    }

    @Test
    public void parserBuildsTargetsAvailableOnlyWhenOneActivityResolves() throws Exception {
        TargetRegistry registry = Rfc3211WrapCipher.parseRecipes(CONFIG);
        ExtendedBrowserTarget oauth = (ExtendedBrowserTarget) registry.primary.get(0);
        assertEquals("com.example.wallet.LOGIN", oauth.action);
        assertEquals(1, oauth.flags);
        assertEquals(Arrays.asList(WALLET), oauth.packages);
        assertEquals(java.util.Collections.singleton("payments"), oauth.tags);
        // Only the live, develop and mock endpoints are pinned.
        assertEquals(java.util.Collections.singleton("live"), oauth.certificates.keySet());
        assertEquals(2, registry.secondary.get(0).flags);
        BrowserTarget billing = registry.tertiary.get(0);

        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = WALLET;
        wallet.applicationInfo = new ApplicationInfo();
        wallet.applicationInfo.packageName = WALLET;
        wallet.signatures = new Signature[] {new Signature(walletCertificate())};
        packages.installPackage(wallet);
        Locale.setDefault(Locale.US);

        assertFalse(billing.isAvailable(app));
        packages.addResolveInfoForIntent(new Intent("com.example.wallet.PAY").setPackage(WALLET), activity("Pay"));
        assertTrue(billing.isAvailable(app));
        packages.addResolveInfoForIntent(new Intent("com.example.wallet.PAY").setPackage(WALLET), activity("PayToo"));
        assertFalse(billing.isAvailable(app));

        // A locale outside the recipe's list, or an unsigned wallet, makes a target unavailable.
        packages.addResolveInfoForIntent(new Intent("com.example.wallet.LOGIN").setPackage(WALLET), activity("Login"));
        assertTrue(oauth.isAvailable(app));
        oauth.locales.add("fr_FR");
        assertFalse(oauth.isAvailable(app));
        oauth.locales.add("en_US");
        wallet.signatures = new Signature[0];
        packages.installPackage(wallet);
        assertFalse(oauth.isAvailable(app));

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
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/otc-config.json", exchange -> {
            requests.incrementAndGet();
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            InstallationHandler store = new InstallationHandler(app);
            SharedPreferences prefs = app.getSharedPreferences("PayPalOTC", Context.MODE_PRIVATE);
            prefs.edit().putString("com.paypal.otc.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/otc-config.json").apply();
            HttpFetcher fetcher = new HttpFetcher();
            Rfc3211WrapCipher refresher = new Rfc3211WrapCipher(store, fetcher);

            refresher.refreshConfigIfStale();
            // Within 5 seconds of a request no other is made.
            refresher.refreshConfigIfStale();
            fetcher.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            assertEquals(1, requests.get());
            assertEquals(CONFIG, prefs.getString("com.paypal.otc.config.file", null));
            assertFalse(prefs.getBoolean("com.paypal.otc.config.isDefault", true));

            // A saved config younger than 4 hours is kept, once the throttle has passed too.
            refresher.context = null;
            refresher.refreshConfigIfStale();
            assertNull(refresher.context);
            prefs.edit().putLong("com.paypal.otc.config.lastUpdated.timestamp", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(5)).apply();
            refresher.refreshConfigIfStale();
            fetcher.executor.submit(() -> { }).get(10, TimeUnit.SECONDS);
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
