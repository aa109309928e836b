package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.QueryInfo;

import java.util.ArrayList;

/**
 * Lot Comment Response Event
 */
public final class LotCommentsResponseEvent {

    /**
     * Raw list, kept by reference; element type is not checked.
     */
    public final ArrayList comments;

    /**
     * Paging data for this page of comments.
     */
    public final QueryInfo queryInfo;

    /**
     * Stores both values without copying or checking.
     */
    public LotCommentsResponseEvent(ArrayList comments, QueryInfo queryInfo) {
        this.comments = comments;
        this.queryInfo = queryInfo;
    }
}
