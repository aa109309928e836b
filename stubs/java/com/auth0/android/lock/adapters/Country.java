// Stands in for the Auth0 Lock library's country entry (com.auth0.android:lock), which Maven Central
// does not serve; countrypicker.CountryAdapter / CountryFilter list these under the names they call.
package com.auth0.android.lock.adapters;

import java.util.Locale;

/**
 * One country of the country list: its ISO code (c) and its international dialling code (d).
 */
public class Country implements Comparable<Country> {
    public final String c;
    public final String d;

    public Country(String isoCode, String dialCode) {
        this.c = isoCode;
        this.d = dialCode;
    }

    /**
     * The country's name in the device language.
     */
    public String a() {
        return new Locale("", c).getDisplayCountry();
    }

    @Override
    public int compareTo(Country other) {
        return a().compareToIgnoreCase(other.a());
    }
}
