/*
 * Holds the list of allowed values mapped from "allowed_values"; it stays null until it is filled
 * or set, and the getter returns the list itself.
 */
package com.fentazo.auctions.svc.node;

import java.util.List;

public class MediumArtistResponse {

    private List<String> allowed_values;

    public MediumArtistResponse() {

    }

    public List<String> getAllowedValues() {
        return allowed_values;
    }

    public void setAllowedValues(List<String> allowed_values) {
        this.allowed_values = allowed_values;
    }
}
