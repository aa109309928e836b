/*
 * Runnable that UsbReaderTask posts after a read loop ends; for any index it calls stopUsb on the
 * listener of the owner's channel.
 */
package app.bluetooth.link;

public final class Notifier implements Runnable {
    public final int index;
    public final UsbReaderTask owner;

    public Notifier(UsbReaderTask usbReaderTask, int index) {
        this.index = index;
        this.owner = usbReaderTask;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0  :
                this.owner.reader.listener.stopUsb();
                return;
            default :
                this.owner.reader.listener.stopUsb();
        }
    }
}
