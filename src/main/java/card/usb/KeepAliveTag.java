/*
 * Never instantiated: the private constructor leaves only null, used to pick an overload.
 */
package card.usb;

/**
 * Selects the keep-alive loop of a CardPollThread: {@code new CardPollThread(channel, (KeepAliveTag) null)}.
 */
public final class KeepAliveTag {
    private KeepAliveTag() {
    }
}
