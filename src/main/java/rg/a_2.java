/*
 * Holds the Gson instance passed to its constructor in a private final field and has no other
 * state.
 */
package rg;

import com.google.gson.Gson;

/**
 * Converter factory for request and response bodies; it converts with the Gson it is given, so its
 * bodies use the same type adapters as the rest of the app.
 */
public final class a_2 {

    private final Gson gson;

    public a_2(Gson gson) {
        this.gson = gson;
    }
}
