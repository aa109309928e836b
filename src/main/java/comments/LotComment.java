/*
 * A data holder whose private fields are filled from outside; only author and text have getters,
 * so row_id and subject are not readable through this class.
 */
package comments;

/**
 * A comment on a lot, as the server returns it in a page of comments or after posting one.
 */
public class LotComment {
    private String row_id;
    private String subject;
    private String text;
    private String author;

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }
}
