/*
 * Decodes nothing itself, so field and message come back through get as scalars.
 */
package storefront;

import com.google.gson.JsonObject;

/**
 * A mutation input the shop refused: field is the path to it, message says why.
 */
public final class UserErrorEntry extends ResponseObject {

    public UserErrorEntry(JsonObject json) {
        super(json);
    }
}
