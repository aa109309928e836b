/*
 * Checks two browser sign-in pieces on Robolectric: BrowserResult, which maps a returned Intent or
 * null to a request code and an activity result code, and CustomTabsLauncher, which starts a VIEW
 * intent for the sign-in page with extras taken from CustomTabsOptions.
 */
package paymentauth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.auth0.android.provider.BrowserAuthenticator;
import com.auth0.android.provider.BrowserResult;
import com.auth0.android.provider.CustomTabsLauncher;
import com.auth0.android.provider.CustomTabsOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BrowserStepTest {
    @Test
    public void resultCarriesRequestAndResultCodes() {
        // A non-null intent, here carrying a callback URI, is expected to give RESULT_OK.
        BrowserResult done = new BrowserResult(new Intent().setData(Uri.parse("app://callback?code=1")));
        // The request code is -100 whether a result came back or not.
        assertEquals(-100, done.requestCode);
        assertEquals(Activity.RESULT_OK, done.resultCode);
        // A null intent means no result and gives RESULT_CANCELED.
        BrowserResult cancelled = new BrowserResult(null);
        assertEquals(-100, cancelled.requestCode);
        assertEquals(Activity.RESULT_CANCELED, cancelled.resultCode);
    }

    @Test
    public void launcherOpensTheSignInPageWithTheTabOptions() {
        // setup() drives the activity through create, start and resume, so it can start other
        // activities.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Uri page = Uri.parse("http://127.0.0.1/authorize");
        // true is expected to show the title (extra value 1) and the color to become the toolbar
        // color; the second argument is null.
        BrowserAuthenticator browser = new BrowserAuthenticator(new CustomTabsOptions(true, 0xFF336699), null);
        new CustomTabsLauncher(browser, activity, page).run();
        // Robolectric records started intents instead of launching them; this takes the one run()
        // started.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getData());
        assertEquals(1, opened.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0));
        assertEquals(0xFF336699, opened.getIntExtra("android.support.customtabs.extra.TOOLBAR_COLOR", 0));
    }
}
