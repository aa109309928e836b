/*
 * Keeps one lazily created DataCollector in a public static field; its constructor builds a JSON
 * object, two JSON arrays and a Timer but keeps none of them.
 */
package lib.android.paypal.com.magnessdk;

import base.BaseComponent;

import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DataCollector extends BaseComponent {

    public static DataCollector instance;

    public DataCollector() {
        new JSONObject();
        new JSONArray();
        new JSONArray();
        new Timer();
    }

    public static synchronized DataCollector getInstance() {
        if (instance == null) {
            instance = new DataCollector();
        }
        return instance;
    }
}
