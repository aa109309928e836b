/*
 * The one command shown, setDateTime, takes the date and time as a single String.
 */
package link;

/**
 * A reader link that takes commands as calls rather than as frames.
 */
public interface CommLink {
    void setDateTime(String dateTime);
}
