/*
 * Maps a position in the localized title spinner to the same entry of the English title array.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.res.Configuration;

import com.fentazo.auctions.n5rjbullionllc.R;

import java.util.Locale;

/**
 * The title spinner lists the titles in the device language after a hint; the server keeps the
 * English title.
 */
public final class SpinnerTitleLanguageUtil {

    private SpinnerTitleLanguageUtil() {
    }

    /**
     * The English title at a position of the title spinner; null for the hint at position 0.
     */
    public static String getTitle(int spinnerPosition) {
        if (spinnerPosition <= 0) {
            return null;
        }
        final Context context = BaseApplication.getAppInstance();
        // Changes the locale on a copy of the current configuration, so the app's own resources
        // keep the device language.
        final Configuration english = new Configuration(context.getResources().getConfiguration());
        english.setLocale(Locale.ENGLISH);
        final String[] titles = context.createConfigurationContext(english).getResources().getStringArray(R.array.title_array);
        // Position 0 is the hint, so position 3 gives titles[2]; positions past the end of the
        // array give null.
        return spinnerPosition - 1 < titles.length ? titles[spinnerPosition - 1] : null;
    }
}
