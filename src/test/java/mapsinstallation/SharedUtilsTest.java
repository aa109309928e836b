/*
 * Checks SharedUtils' two HTTP helpers against okhttp3 objects. isResponseCacheable decides from a
 * response's status code and the Cache-Control headers of both request and response.
 * parseSetCookie turns one Set-Cookie header into a q_2 cookie or null. Each parse takes the fixed
 * clock value NOW and the request URL, so the defaults for domain, path and expiry can be traced
 * by hand.
 */
package mapsinstallation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import app.util.SharedUtils;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.q_2;

/**
 * SharedUtils' HTTP rules: whether a response may be cached, and Set-Cookie parsing.
 */
public class SharedUtilsTest {
    /**
     * Host shop.example.com and path /lots/7 supply the default cookie domain and path below.
     */
    private static final HttpUrl URL = HttpUrl.get("http://shop.example.com/lots/7");
    private static final long NOW = 1700000000000L;

    /**
     * Builds a request with optional Cache-Control, then an HTTP/1.1 response carrying it;
     * okhttp's builder needs request, protocol, code and message set or build() throws.
     */
    private static boolean cacheable(int code, String responseCacheControl, String requestCacheControl) {
        Request.Builder request = new Request.Builder().url(URL);
        if (requestCacheControl != null) {
            request.header("Cache-Control", requestCacheControl);
        }
        Response.Builder response = new Response.Builder().request(request.build()).protocol(Protocol.HTTP_1_1)
                .code(code).message("status");
        if (responseCacheControl != null) {
            response.header("Cache-Control", responseCacheControl);
        }
        Response built = response.build();
        return SharedUtils.isResponseCacheable(built.request(), built);
    }

    @Test
    public void responseIsCacheableByStatusAndCacheControl() {
        assertTrue(cacheable(200, null, null));
        // 404 counts as cacheable by default, while 500 does not.
        assertTrue(cacheable(404, null, null));
        assertFalse(cacheable(500, null, null));
        assertFalse(cacheable(200, "no-store", null));
        // no-store on the request alone is enough to refuse caching.
        assertFalse(cacheable(200, null, "no-store"));
        // A temporary redirect needs an explicit lifetime.
        assertFalse(cacheable(302, null, null));
        assertTrue(cacheable(302, "max-age=60", null));
        // public also suffices in place of max-age for a 307.
        assertTrue(cacheable(307, "public", null));
    }

    @Test
    public void setCookieGivesDomainPathAndExpiry() {
        q_2 cookie = SharedUtils.parseSetCookie(NOW, URL,
                "session=abc; Domain=.example.com; Path=/account; Expires=Wed, 21 Oct 2037 07:28:00 GMT; Secure");
        assertEquals("session", cookie.name);
        assertEquals("abc", cookie.value);
        // The leading dot of ".example.com" is dropped, and the cookie, having a Domain attribute,
        // is not host-only.
        assertEquals("example.com", cookie.domain);
        assertFalse(cookie.hostOnly);
        assertEquals("/account", cookie.path);
        assertTrue(cookie.secure);
        Calendar expires = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        // clear() zeros every field, milliseconds included, so the computed instant matches the
        // header to the second.
        expires.clear();
        expires.set(2037, Calendar.OCTOBER, 21, 7, 28, 0);
        assertEquals(expires.getTimeInMillis(), cookie.expiresAt);
        // An Expires date makes the cookie persistent.
        assertTrue(cookie.persistent);
    }

    @Test
    public void setCookieDefaultsAndRejections() {
        q_2 cookie = SharedUtils.parseSetCookie(NOW, URL, "lang=en; Max-Age=60");
        assertEquals("shop.example.com", cookie.domain);
        assertTrue(cookie.hostOnly);
        // With no Path attribute the default is the URL path up to its last slash, "/lots" from
        // "/lots/7"; with no Domain the cookie is host-only on the full host.
        assertEquals("/lots", cookie.path);
        // Max-Age is seconds from NOW: 60 gives NOW + 60,000 ms.
        assertEquals(NOW + 60000L, cookie.expiresAt);
        // Max-Age=0 gives the smallest long, an instant already past.
        assertEquals(Long.MIN_VALUE, SharedUtils.parseSetCookie(NOW, URL, "lang=en; Max-Age=0").expiresAt);
        // An unreadable Expires is ignored and the cookie lasts for the session.
        assertFalse(SharedUtils.parseSetCookie(NOW, URL, "lang=en; Expires=soon").persistent);

        // A pair with no equals sign is rejected outright.
        assertNull(SharedUtils.parseSetCookie(NOW, URL, "lang; Path=/"));
        // A Domain the host does not fall under is rejected.
        assertNull(SharedUtils.parseSetCookie(NOW, URL, "lang=en; Domain=other.org"));
        // "com" is rejected even though the host ends with it.
        assertNull(SharedUtils.parseSetCookie(NOW, URL, "lang=en; Domain=com"));
    }
}
