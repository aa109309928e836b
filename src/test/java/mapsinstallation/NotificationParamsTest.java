/*
 * Checks that DeviceHost, built once from a push message's data bundle, exposes parsed
 * notification fields: raw strings under either key prefix, a light color with its two timings,
 * vibration timings, a link URI, an event time and the leftover extras. A second case feeds
 * malformed values and expects each getter to yield null rather than throw. Robolectric supplies
 * the real Bundle and Resources classes.
 */
package mapsinstallation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import app.push.DeviceHost;

/**
 * DeviceHost's notification parameters, read from a push message's data.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationParamsTest {
    /**
     * Builds a Bundle from alternating key and value arguments; an odd count throws
     * ArrayIndexOutOfBoundsException on the last key.
     */
    private static Bundle message(String... pairs) {
        Bundle data = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            data.putString(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    @Test
    public void notificationParametersAreBuiltFromTheMessage() {
        Bundle data = message("gcm.notification.title", "Lot 7 sold", "gcm.n.body", "Winning bid 120",
                "gcm.n.light_settings", "[\"#FF0000\", 100, 200]", "gcm.n.vibrate_timings", "[100, 200, 300]",
                "gcm.n.link_android", "", "gcm.n.link", "http://127.0.0.1/lots/7", "gcm.n.event_time", "1700000000",
                "google.c.a.c_id", "42", "from", "sender");
        DeviceHost params = new DeviceHost(data);
        // The test expects a change to the bundle after construction not to show: the body below
        // must still read "Winning bid 120".
        data.putString("gcm.n.body", "changed later");

        // The title is stored under the gcm.notification. prefix but read with gcm.n., so the
        // lookup is expected to accept either spelling.
        assertEquals("Lot 7 sold", params.getRawValue("gcm.n.title"));
        assertEquals("Winning bid 120", params.getRawValue("gcm.n.body"));
        // "#FF0000" gains a full alpha byte, giving 0xFFFF0000, followed by the two numbers as
        // given.
        assertArrayEquals(new int[] {0xFFFF0000, 100, 200}, params.getLightSettings());
        assertArrayEquals(new long[] {100, 200, 300}, params.getVibrateTimings());
        // link_android is empty, so the expected link comes from gcm.n.link instead.
        assertEquals(Uri.parse("http://127.0.0.1/lots/7"), params.getLink());
        assertEquals(Long.valueOf(1700000000L), params.getEventTime());
        // Every gcm.-prefixed key is expected to be dropped, leaving only the two others.
        assertEquals(new HashSet<>(Arrays.asList("google.c.a.c_id", "from")), params.filterExtras().keySet());
    }

    @Test
    public void invalidValuesFallBackToDefaults() {
        DeviceHost params = new DeviceHost(message("gcm.n.light_settings", "[\"#000000\", 1, 2]",
                "gcm.n.vibrate_timings", "[100]", "gcm.n.event_time", "soon",
                "gcm.n.title_loc_key", "no_such_string"));
        // An all-black "#000000" color yields null even with valid timings.
        assertNull(params.getLightSettings());
        assertNull(params.getVibrateTimings());
        assertNull(params.getEventTime());
        // Light settings need three entries; a color with one timing yields null.
        assertNull(new DeviceHost(message("gcm.n.light_settings", "[\"#FF0000\", 1]")).getLightSettings());
        // The truncated JSON array "[1," is expected to give null, not a parse exception.
        assertNull(new DeviceHost(message("gcm.n.vibrate_timings", "[1,")).getVibrateTimings());
        // title_loc_key names a string the app's resources lack, so no localized title is
        // expected.
        assertNull(params.getLocalizedString(org.robolectric.RuntimeEnvironment.getApplication().getResources(),
                "com.fentazo.auctions.n5rjbullionllc", "gcm.n.title"));
    }
}
