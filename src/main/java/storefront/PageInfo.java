/*
 * A page-info object with no typed fields; hasNextPage is read through ResponseObject's default
 * handling.
 */
package storefront;

import com.google.gson.JsonObject;

/**
 * Whether a page has more after it (hasNextPage).
 */
public final class PageInfo extends ResponseObject {

    public PageInfo(JsonObject json) {
        super(json);
    }
}
