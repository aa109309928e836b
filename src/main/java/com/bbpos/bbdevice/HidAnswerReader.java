/*
 * Thread that polls the channel's input endpoint in 64-byte reads, appends each report's
 * non-padding bytes, and when it ends publishes the joined answer and clears busy.
 */
package com.bbpos.bbdevice;

import app.protocol.CardProtocol;

import card.usb.BbposUsbChannel;

/**
 * Reads the answer to a command sent as HID output reports (protocols 26 and 27): input reports
 * are joined, without their zero padding, until one ends in ETX (3) or CR (13) or the exchange
 * times out. The answer goes to the channel's responseData, and busy is cleared.
 */
public final class HidAnswerReader extends Thread {
    public final BbposUsbChannel channel;

    public HidAnswerReader(BbposUsbChannel channel) {
        this.channel = channel;
    }

    @Override
    public void run() {
        // The deadline is fixed at start; with timeoutSeconds 5 the loop stops after 5000 ms
        // whatever arrives.
        long deadline = System.currentTimeMillis() + (long) (CardProtocol.timeoutSeconds * 1000);
        byte[] report = new byte[64];
        byte[] answer = new byte[0];
        while (System.currentTimeMillis() < deadline && !channel.cancelled && channel.connection != null) {
            java.util.Arrays.fill(report, (byte) 0);
            int n = channel.connection.bulkTransfer(channel.inEndpoint, report, 64, 300);
            // Strips trailing zeros; a report of 41 42 03 followed by zeros keeps 3 bytes, and the
            // 03 then ends the loop as ETX.
            while (n > 0 && report[n - 1] == 0) {
                n--;
            }
            if (n <= 0) {
                continue;
            }
            byte[] joined = new byte[answer.length + n];
            System.arraycopy(answer, 0, joined, 0, answer.length);
            System.arraycopy(report, 0, joined, answer.length, n);
            answer = joined;
            channel.offset = answer.length;
            byte last = answer[answer.length - 1];
            if (last == 3 || last == 13) {
                break;
            }
        }
        channel.pendingData = answer;
        // No bytes gives a null responseData, while pendingData is the empty array.
        channel.responseData = answer.length > 0 ? answer : null;
        channel.busy = false;
    }
}
