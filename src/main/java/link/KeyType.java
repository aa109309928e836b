package link;

/**
 * A key pressed on the reader; the app takes the press without looking at which key.
 */
public enum KeyType {
}
