package com.fentazo.auctions.svc.node;

import comments.LotComment;

/**
 * Comment reply; the posted or edited comment sits under the "response" key.
 */
public class LotCommentResponse extends GenericServerResponse {

    private LotComment response;

    public LotComment getComment() {
        return response;
    }
}
