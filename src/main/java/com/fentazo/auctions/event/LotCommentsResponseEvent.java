package com.fentazo.auctions.event;

import com.fentazo.auctions.svc.node.QueryInfo;

import java.util.ArrayList;

/**
 * Lot Comment Response Event
 */
public final class LotCommentsResponseEvent {

    /**
     * The lot the comments were asked for.
     */
    public final String lotId;

    /**
     * Raw list, kept by reference; element type is not checked.
     */
    public final ArrayList comments;

    /**
     * Paging data for this page of comments.
     */
    public final QueryInfo queryInfo;

    /**
     * Stores the values without copying or checking.
     */
    public LotCommentsResponseEvent(String lotId, ArrayList comments, QueryInfo queryInfo) {
        this.lotId = lotId;
        this.comments = comments;
        this.queryInfo = queryInfo;
    }
}
