/*
 * Minimal locale abstraction that exposes only the language code.
 */
package intl;

/**
 * A locale as the platform knows it.
 */
public interface PlatformLocale {
    String getLanguage();
}
