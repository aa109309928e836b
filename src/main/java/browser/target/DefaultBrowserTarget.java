package browser.target;

/**
 * Concrete target whose only state is what BrowserTarget holds.
 */
public final class DefaultBrowserTarget extends BrowserTarget {
    /**
     * Overrides {@link BrowserTarget#asTarget()} by returning  this instance.
     */
    @Override
    public final BrowserTarget asTarget() {
        return this;
    }
}
