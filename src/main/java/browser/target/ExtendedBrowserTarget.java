package browser.target;

import java.util.HashMap;
import java.util.HashSet;

import cert.CertificateEntry;
import config.PinningConfig;

public final class ExtendedBrowserTarget extends BrowserTarget implements PinningConfig {

    /**
     * Adds a tag set and string extras to the base state. Both start empty and are never
     * reassigned.
     */
    public final HashSet<String> tags = new HashSet<>();
    public final HashMap<String, String> extras = new HashMap<>();
    // The pinned certificate of each environment (live, develop, mock) the recipe names.
    public final HashMap<String, CertificateEntry> certificates = new HashMap<>();

    @Override
    public final HashMap<String, CertificateEntry> getCertificates() {
        return certificates;
    }

    /**
     * Overrides {@link BrowserTarget#asTarget()} by returning  this instance.
     *
     * @return {@link BrowserTarget}
     */
    @Override
    public final BrowserTarget asTarget() {
        return this;
    }

}
