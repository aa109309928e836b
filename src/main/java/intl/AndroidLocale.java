/*
 * Adapts java.util.Locale to PlatformLocale; getLanguage returns the wrapped locale's language
 * code, for example "en".
 */
package intl;

import java.util.Locale;

/**
 * A platform locale backed by a java.util.Locale.
 */
public final class AndroidLocale implements PlatformLocale {
    public final Locale locale;

    public AndroidLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public String getLanguage() {
        return locale.getLanguage();
    }
}
