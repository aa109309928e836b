/*
 * Common fragment base that reaches the hosting BaseActivity, the BaseApplication with its
 * controllers and the branding controller, plus small helpers for the resources' language, title
 * lookup and view lookup. Subclasses must give the screen name analytics uses.
 */
package com.fentazo.auctions.util;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: the activity, application and action bar they are shown with, and
 * the name analytics records the screen under.
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getAnalyticsScreenName();

    public BaseActivity getBaseActivity() {
        // Cast without a check: the host must be a BaseActivity, and getActivity is null while the
        // fragment is detached.
        return (BaseActivity) getActivity();
    }

    public BaseApplication getBaseApplication() {
        // requireContext throws while the fragment is not attached.
        return (BaseApplication) requireContext().getApplicationContext();
    }

    public ActionBar getSupportActionBar() {
        return getBaseActivity().getSupportActionBar();
    }

    /**
     * The tenant's branding (colours and configuration) that layouts are bound to.
     */
    protected final com.fentazo.auctions.automation.BrandingController brandingController =
            BaseApplication.getAppInstance().getBrandingController();

    public app.controller.UserController getUserController() {
        return getBaseApplication().getUserController();
    }

    /**
     * Switches this fragment's resources to a language, e.g. to read a string array in English.
     */
    public void setLanguageInResource(String language) {
        final android.content.res.Resources resources = getResources();
        final android.content.res.Configuration configuration = resources.getConfiguration();
        // The Configuration of these Resources is changed and applied in place, so later lookups
        // through them use the new language until it is set back.
        configuration.setLocale(new java.util.Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * The position of a title in the titles, ignoring case, or the default when it is not there.
     */
    public int getSelectedTitlePosition(String[] titles, String title, int defaultPosition) {
        // A null title skips the loop. Example: titles {"All", "Live"}, title "live", default 0
        // gives 1; title "Past" gives 0.
        for (int i = 0; title != null && i < titles.length; i++) {
            if (titles[i].equalsIgnoreCase(title)) {
                return i;
            }
        }
        return defaultPosition;
    }

    /**
     * A view of this fragment's layout, once it is created.
     */
    public View findViewById(int id) {
        // getView is null before the view is created and after it is destroyed, so calls then
        // throw.
        return getView().findViewById(id);
    }
}
