package browser.target;

import java.util.HashMap;
import java.util.HashSet;

public final class ExtendedBrowserTarget extends BrowserTarget {

    /**
     * Adds a tag set and string extras to the base state. Both start empty and are never
     * reassigned.
     */
    public final HashSet<String> tags = new HashSet<>();
    public final HashMap<String, String> extras = new HashMap<>();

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
