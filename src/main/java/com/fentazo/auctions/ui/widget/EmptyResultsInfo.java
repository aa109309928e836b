/*
 * Holds the resource ids for a list's empty state, where an icon id of 0 means no icon.
 */
package com.fentazo.auctions.ui.widget;

/**
 * What a list shows when a query finds nothing: a title, a longer message and an optional icon
 * (0 for none), each a resource id.
 */
public class EmptyResultsInfo {
    public final int titleResId;
    public final int messageResId;
    public final int iconResId;

    public EmptyResultsInfo(int titleResId, int messageResId) {
        this(titleResId, messageResId, 0);
    }

    public EmptyResultsInfo(int titleResId, int messageResId, int iconResId) {
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.iconResId = iconResId;
    }
}
