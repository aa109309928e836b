/*
 * Immutable holder of a comment's text, subject and author; the fields have no getters in this
 * class.
 */
package com.fentazo.auctions.svc.node;

/**
 * Body of a lot comment to post or edit.
 */
public class CommentEntry {
    private final String text;
    private final String subject;
    private final String author;

    public CommentEntry(String text, String subject, String author) {
        this.text = text;
        this.subject = subject;
        this.author = author;
    }
}
