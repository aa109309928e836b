package app.bluetooth.link;

/**
 * A change the reader reports on its display; the app takes it without looking at its value.
 */
public enum DisplayEvent {
}
