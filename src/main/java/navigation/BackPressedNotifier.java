/*
 * Keeps the listeners in registration order. unregister removes one match and ignores a listener
 * that is not there.
 */
package navigation;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners a back press goes to before the screen's own back handling.
 */
public final class BackPressedNotifier {

    public interface Listener {
        void onBackPressed();
    }

    public final List<Listener> listeners = new ArrayList<>();

    public void register(Listener listener) {
        // The check uses equals, so registering the same listener twice leaves it in the list only
        // once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }
}
