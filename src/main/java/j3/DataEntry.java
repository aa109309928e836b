/*
 * Immutable id and value pair; neither field is checked, so either may be null.
 */
package j3;

/**
 * One entry of a list the reader returns: its id and its value.
 */
public class DataEntry {
    public final String id;
    public final String value;

    public DataEntry(String id, String value) {
        this.id = id;
        this.value = value;
    }
}
