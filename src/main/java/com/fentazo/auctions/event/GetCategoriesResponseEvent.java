package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.CategoriesResponse;

/**
 * This is a response Event
 */
public final class GetCategoriesResponseEvent {

    /**
     * Categories Response
     */
    public final CategoriesResponse categories;

    /**
     * Constructor
     *
     * @param response response
     */
    public GetCategoriesResponseEvent(CategoriesResponse response) {
        // Response stored as given; it is not copied.
        this.categories = response;
    }
}
