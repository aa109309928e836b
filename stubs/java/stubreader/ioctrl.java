/*
 * Only counts transmit windows and finished transmits; no device I/O takes place.
 */
package stubreader;

/**
 * Stand-in for the card reader's native audio-jack I/O control (a device driver that can't be had
 * here): it counts the transmit windows the link opens and closes.
 */
public class ioctrl {
    public int openWindows;
    public int transmits;

    public void beginTransmit() {
        openWindows++;
    }

    public void endTransmit() {
        openWindows--;
        transmits++;
    }
}
