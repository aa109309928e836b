/*
 * Holds three lists of browser targets, primary, secondary and tertiary, with no logic of its own.
 */
package browser.target;

import java.util.ArrayList;

public final class TargetRegistry {

    public final ArrayList<BrowserTarget> primary = new ArrayList<>();
    public final ArrayList<BrowserTarget> secondary = new ArrayList<>();
    public final ArrayList<BrowserTarget> tertiary = new ArrayList<>();

}
