/*
 * Mutable holder of one USB channel; the field can be reassigned later.
 */
package card.usb;

/**
 * Holds the USB channel a permission request is for.
 */
public final class ChannelHolder {
    public BbposUsbChannel channel;

    public ChannelHolder(BbposUsbChannel channel) {
        this.channel = channel;
    }
}
