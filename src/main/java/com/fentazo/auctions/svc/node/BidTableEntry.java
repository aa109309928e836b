/*
 * Pairs a value string with a list of step strings.
 */
package com.fentazo.auctions.svc.node;

import java.util.ArrayList;
import java.util.List;

public class BidTableEntry {
    private String value;
    private List<String> steps = new ArrayList<>();

    /**
     * Keeps the list passed in, replacing the empty list the field starts with; a null argument
     * leaves steps null.
     */
    public BidTableEntry(String value, List<String> steps) {
        this.value = value;
        this.steps = steps;
    }

    public List<String> getSteps() {
        return steps;
    }

    public String getValue() {
        return value;
    }

    public void setSteps(List<String> steps) {
        this.steps = steps;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
