/*
 * Private constructor: callers pass a typed null just to pick an overload.
 */
package card.usb;

/**
 * Selects the reopen loop of a CardPollThread and the read loop of a serial ReaderThread:
 * {@code new CardPollThread(channel, (ReconnectTag) null)}.
 */
public final class ReconnectTag {
    private ReconnectTag() {
    }
}
