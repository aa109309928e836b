/*
 * Keeps a final reference to one channel, fixed at construction.
 */
package card.usb;

/**
 * Watches the channel it was made for; made once with each channel.
 */
public final class CommandMonitor {
    public final BbposUsbChannel channel;

    public CommandMonitor(BbposUsbChannel channel) {
        this.channel = channel;
    }
}
