/*
 * Constructing a SingletonHolder makes sure Helpers.instance exists, creating it at most once
 * under a lock on Helpers.class; the list and map it builds are not kept.
 */
package lib.android.paypal.com.magnessdk;

import base.BaseComponent;

import java.util.ArrayList;
import java.util.HashMap;

public final class SingletonHolder extends BaseComponent {

    public static SingletonHolder instance;

    public SingletonHolder() {
        new ArrayList();
        synchronized (Helpers.class) {
            if (Helpers.instance == null) {
                Helpers.instance = new Helpers();
            }
        }
        new HashMap();
    }
}
