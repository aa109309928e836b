package browser.target;

/**
 * Concrete target whose only state is what BrowserTarget holds.
 */
public final class FallbackBrowserTarget extends BrowserTarget {
    /**
     * Overrides {@link BrowserTarget#asTarget()} by returning this instance as target.
     *
     * @return {@link BrowserTarget}
     */
    @Override
    public final BrowserTarget asTarget() {
        return this;
    }
}
