package storefront;

import com.google.gson.JsonObject;

/**
 * The root of a query's answer, as the product pages read it.
 */
public final class QueryRoot extends QueryData {

    public QueryRoot(JsonObject json) {
        super(json);
    }
}
