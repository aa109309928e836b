/*
 * Signal handler whose handle method does nothing with the signal it receives.
 */
package jvm.agent;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class InterruptHandler implements SignalHandler {

    @Override
    public void handle(final Signal inputSignal) {
    }
}
