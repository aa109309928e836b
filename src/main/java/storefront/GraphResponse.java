/*
 * An immutable pair of parsed data and error messages; GraphCall never builds one with null data
 * and no errors.
 */
package storefront;

import java.util.List;

/**
 * A GraphQL answer: data is the root the call asked for (QueryRoot for a query, MutationData for a
 * mutation), or null when the server answered with errors only; errors holds their messages.
 */
public final class GraphResponse {
    public final Object data;
    public final List<String> errors;

    public GraphResponse(Object data, List<String> errors) {
        this.data = data;
        this.errors = errors;
    }
}
