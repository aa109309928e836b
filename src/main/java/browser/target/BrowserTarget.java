package browser.target;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import customtabs.CustomTabsConnection;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import lib.android.paypal.com.magnessdk.SdkUtils;

/**
 * A target is an intent action, the candidate packages, and an optional set of allowed locales.
 * Subclasses return themselves from asTarget.
 */
public abstract class BrowserTarget {
    public int flags;
    public String action;

    public final ArrayList<String> packages = new ArrayList<>();
    public final HashSet<String> locales = new HashSet<>();

    /**
     * Performs an availability check on this {@link BrowserTarget}.
     *
     * @param context The context instance invoking the check
     * @return true if this target is available for use, false otherwise
     */
    public final boolean isAvailable(final Context context) {

        final String rawPackage;
        final String contextPackage;
        {
            final Context appContext = context.getApplicationContext();
            rawPackage = appContext.getPackageName();
            final String lowercasePackage = rawPackage.toLowerCase(Locale.ROOT);
            // For example, "com.Example_app" becomes "com.example_app" and then "com.exampleapp".
            // That differs from the raw name, so the check fails.
            contextPackage = lowercasePackage.replace("_", "");
        }

        // Package names with upper case letters or underscores are rejected
        final boolean invalidPackage = !rawPackage.equals(contextPackage);

        if (invalidPackage) return false;

        final String useAction = action;
        {
            final Context context1 = context;
            // Loops over a snapshot of packages, so changes made to the list during the loop are
            // not seen.
            final List<String> packabuge = new ArrayList<>(packages);

            for (final String packageName : packabuge) {

                final Intent i = new Intent(useAction).setPackage(packageName);

                final PackageManager manager_b = context1.getPackageManager();
                final List<ResolveInfo> resolveInfos = manager_b.queryIntentActivities(i, 0);

                // Exactly one matching activity is required. Zero matches or several matches both
                // reject the package.
                final boolean singleResolve = resolveInfos != null && resolveInfos.size() == 1;

                final Locale locale = Locale.getDefault();
                final String locale_key = locale.toString();

                // An empty locale set accepts every locale. Otherwise the default locale's string,
                // such as "en_US", must be in the set.
                final boolean includesLocale = locales.isEmpty() || locales.contains(locale_key);

                final boolean verified = SdkUtils.verifySignatures(context1, packageName,
                        "O=Paypal", "O=Paypal", 34172764);

                // The first package that passes all three checks makes the target available. An
                // empty package list yields false.
                if (singleResolve && includesLocale && verified)
                    return true;
            }

            return false;
        }
    }

    /**
     * Returns true as soon as a listed package, or any app when the entry is "*", has an activity
     * for the URL.
     */
    public final boolean canResolveUrl(final Context context, final String url) {

        // Keep a copy of the list for thread safety
        final ArrayList<String> apps = new ArrayList<>(packages);

        // Test each app in the array for the ability to resolve the given URL
        for (String loopPackage : apps) {

            // Prepare an intent to test the resolution of the given URL
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // "*" stands for any package, otherwise the package is set on the intent
            if (!"*".equals(loopPackage)) intent.setPackage(loopPackage);

            // Check whether Chrome offers a custom tabs service
            final Intent customTabIntent = new Intent("android.support.customtabs.action.CustomTabsService")
                    .setPackage("com.android.chrome");

            final CustomTabsConnection connection = new CustomTabsConnection();

            final int flag = Context.BIND_AUTO_CREATE | Context.BIND_WAIVE_PRIORITY;
            // The service is unbound right after binding. Only the bind result is used.
            final boolean bindResult = context.bindService(customTabIntent, connection, flag);

            context.unbindService(connection);

            // If the above binding was successful, then configure the intent as a custom tab
            if (bindResult) {
                final Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
                // When the bind worked, the view intent gets the session extra and task flags. The
                // intent is only resolved here, never started.
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

            // Return true if it was possible to resolve an intent for the URL and application
            if (intent.resolveActivity(context.getPackageManager()) != null)
                return true;
        }

        return false;
    }

    public abstract BrowserTarget asTarget();

}
