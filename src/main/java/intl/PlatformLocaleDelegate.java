/*
 * Platform hook that returns the current locales as a raw List and parses a language tag into a
 * PlatformLocale.
 */
package intl;

import java.util.List;

/**
 * Gives the current locales and parses language tags.
 */
public interface PlatformLocaleDelegate {
    List getCurrent();

    PlatformLocale parseLanguageTag(String languageTag);
}
