package com.fentazo.auctions.svc.node;

import r1.a_2;

/**
 * Comment reply. getComment does not read the parsed response field.
 */
public class LotCommentResponse extends GenericServerResponse {

    private a_2 response;

    public a_2 getComment() {
        return null;
    }
}
