/*
 * Implementers build a JSON body, possibly throwing JSONException, and see the URL and headers
 * before sending.
 */
package calls;

import java.net.URL;
import java.util.Map;

import org.json.JSONException;

/**
 * Takes part in one HTTP call: j() builds its body, i() is told just before the call is made.
 */
public interface CallListener {
    String j() throws JSONException;

    void i(URL url, Map headers);
}
