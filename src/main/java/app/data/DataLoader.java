/*
 * Defines a loader that loads a request with a hex codec at a position and ends through the given
 * subscription.
 */
package app.data;

import app.bluetooth.link.HexCodec;
import app.controller.LotQuerySubscription;

/**
 * Loads what request asks for with codec at the position given; subscription ends the load.
 */
public interface DataLoader {
    void load(HexCodec codec, int position, LoadRequest request, LotQuerySubscription subscription);
}
