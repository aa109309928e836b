/*
 * Writes each array given to k to the output stream in one call. When FrameHandler.errorCount and
 * powerSavingState both equal 1, the write is wrapped in beginTransmit and endTransmit on the
 * hardware. endTransmit sits in a finally block so a throwing write still reaches it, though the
 * condition is tested again there. D does nothing.
 */
package app.bluetooth.link;

import java.io.IOException;
import java.io.OutputStream;

import lib.android.paypal.com.magnessdk.g_2;

public final class StreamWriter extends g_2 {

    public final OutputStream stream;

    public StreamWriter(OutputStream stream) {
        this.stream = stream;
    }

    @Override
    public final void D() {

    }

    @Override
    public final void k(byte[] data) {
        try {
            if(FrameHandler.errorCount==1 && FrameHandler.powerSavingState==1){
                DeviceController.hardware.beginTransmit();
            }
            try {
                stream.write(data);
            } finally {
                if(FrameHandler.errorCount==1 && FrameHandler.powerSavingState==1){
                    DeviceController.hardware.endTransmit();
                }
            }
        } catch (IOException e) {
            // A failed write reaches the listener as a link error.
            e.printStackTrace();
            FrameHandler.device.notifyError(ErrorCode.COMM_ERROR, "");
        }
    }


}
