package stubreader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.bluetooth.link.CommandCodes;
import j3.ByteUtil;
import j3.Codes;
import j3.Command;

/**
 * Stand-in for the card reader of library A (a device that can't be had here). It reads the
 * frames the app sends, framed as the app's own code parses them (a link byte, a two-byte code, a
 * big-endian length, the payload and an XOR checksum), and answers from its state: a raw command
 * (SEND_DATA) names the reader command in tag DF2E; device information is built from its battery
 * reading and versions, a card read from the card it holds, a PIN entry from its PIN outcome, a
 * transaction from its outcome; SET_DATE_TIME sets its clock. A frame with a bad checksum, or
 * garbled on the line, is answered with a resend request (link byte 0x0F); a resend request from
 * the app repeats the last answer; an unknown command is answered with link byte 0x0D. When
 * errorTag is set, the next answer carries it as the reader's error tag DF822D.
 */
public class StandInReader {
    public String firmwareVersion = "1.2.3";
    public String batteryReadingHex = "0FA0";
    public String maskedPan = "476173XXXXXX0119";
    public String track2 = "4761739001010119=25122011143804400000";
    public int pinOutcome = 0;
    public int transactionOutcome = 0;
    public String clock = "";
    public String errorTag;
    public int batteryStatus = 0;
    /** How many of the next answers go out with a wrong checksum, as over a noisy line. */
    public int corruptAnswers;
    /** How many of the next frames from the app arrive garbled, as over a noisy line. */
    public int garbledFrames;
    public final List<Command> received = new ArrayList<>();
    public byte[] lastAnswer;
    /** Set when the app's frames come without the link byte (USB). */
    public boolean usb;

    /** Answers one frame the app sent; returns the frames to send back, in order. */
    public synchronized List<byte[]> take(byte[] frame) {
        List<byte[]> answers = new ArrayList<>();
        if (usb) {
            byte[] full = new byte[frame.length + 1];
            System.arraycopy(frame, 0, full, 1, frame.length);
            frame = full;
        }
        int length = frame.length < 5 ? -1 : ((frame[3] & 0xFF) << 8) | (frame[4] & 0xFF);
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum ^= frame[i];
        }
        if (length < 0 || frame.length != length + 6 || sum != frame[frame.length - 1]) {
            answers.add(control(0x0F));
            return answers;
        }
        if (garbledFrames > 0) {
            garbledFrames--;
            answers.add(control(0x0F));
            return answers;
        }
        Command command = new Command(frame);
        received.add(command);
        if (command.controlByte == 0x0F && lastAnswer != null) {
            answers.add(noisy(lastAnswer));
            return answers;
        }
        if ((command.code[1] & 1) == 1) {
            return answers;
        }
        byte[] answer;
        if (Arrays.equals(command.code, CommandCodes.SET_DATE_TIME) && command.data.length == 7) {
            clock = ByteUtil.bytesToHex(Arrays.copyOfRange(command.data, 1, 7));
            answer = frame(Codes.CONFIG_RESULT, "DE0100");
        } else if (Arrays.equals(command.code, CommandCodes.SEND_DATA)) {
            if (command.data.length == 0) {
                return answers;
            }
            answer = answerRequest(ByteUtil.bytesToHex(command.data));
        } else {
            answer = control(0x0D);
        }
        lastAnswer = answer;
        answers.add(noisy(answer));
        return answers;
    }

    private byte[] noisy(byte[] answer) {
        if (corruptAnswers <= 0) {
            return answer;
        }
        corruptAnswers--;
        byte[] copy = answer.clone();
        copy[copy.length - 1] ^= 0x55;
        return copy;
    }

    private byte[] answerRequest(String tlv) {
        String request = tlv.startsWith("DF2E02") && tlv.length() >= 10 ? tlv.substring(6, 10) : "";
        byte[] code = request.isEmpty() ? new byte[2] : ByteUtil.hexToBytes(request);
        if (Arrays.equals(code, Codes.DEVICE_INFO)) {
            return frame(Codes.DEVICE_INFO, tag("D7", ascii(firmwareVersion)) + tag("D9", batteryReadingHex));
        }
        if (Arrays.equals(code, CommandCodes.CHECK_CARD)) {
            String block = "02" + String.format("%02X", track2.length()) + ascii(track2);
            byte[] bytes = ByteUtil.hexToBytes(block);
            byte check = 0;
            for (byte b : bytes) {
                check ^= b;
            }
            return frame(Codes.CARD_DATA, "DF500102" + tag("DF41", block + String.format("%02X", check & 0xFF)) + tag("C4", ascii(maskedPan)));
        }
        if (Arrays.equals(code, CommandCodes.START_PIN_ENTRY)) {
            return frame(Codes.PIN_RESULT, tag("DF51", String.format("%02X", pinOutcome)));
        }
        if (Arrays.equals(code, Codes.TRANSACTION_RESULT)) {
            return frame(Codes.TRANSACTION_RESULT, tag("DF2A", String.format("%02X", transactionOutcome)));
        }
        return control(0x0D);
    }

    private byte[] frame(byte[] code, String tlvHex) {
        if (errorTag != null) {
            tlvHex = tlvHex + tag("DF822D", errorTag);
            errorTag = null;
        }
        return new Command(code, (byte) 0, (byte) batteryStatus, ByteUtil.hexToBytes(tlvHex)).toBytes();
    }

    private byte[] control(int type) {
        return new Command(new byte[2], (byte) type, (byte) batteryStatus, null).toBytes();
    }

    private static String tag(String tag, String valueHex) {
        return tag + ByteUtil.lengthToHex(valueHex.length() / 2) + valueHex;
    }

    private static String ascii(String text) {
        return ByteUtil.bytesToHex(text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    /**
     * An answer as a USB input report of the given size: report id 6, then the frame without its
     * link byte (0 in every answer but a control one), zero-padded.
     */
    public static byte[] toReport(byte[] answer, int size) {
        byte[] report = new byte[size];
        report[0] = 6;
        System.arraycopy(answer, 1, report, 1, Math.min(answer.length - 1, size - 1));
        return report;
    }

    /**
     * A frame as the reader plays it to the audio jack, 16-bit little-endian samples: a lead-in, a
     * sync half wave of two bit periods, then per bit one half wave of a bit period for 0 or two
     * of half a period for 1 (each half wave the other sign), then a held level that ends the frame.
     */
    public static byte[] toTones(byte[] frame, int samplesPerBit) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int sign = 1;
        halfWave(out, sign, samplesPerBit * 3);
        sign = -sign;
        halfWave(out, sign, samplesPerBit * 2);
        for (byte b : frame) {
            for (int bit = 7; bit >= 0; bit--) {
                if (((b >> bit) & 1) == 0) {
                    sign = -sign;
                    halfWave(out, sign, samplesPerBit);
                } else {
                    sign = -sign;
                    halfWave(out, sign, samplesPerBit / 2);
                    sign = -sign;
                    halfWave(out, sign, samplesPerBit / 2);
                }
            }
        }
        halfWave(out, -sign, samplesPerBit * 7);
        return out.toByteArray();
    }

    private static void halfWave(java.io.ByteArrayOutputStream out, int sign, int samples) {
        for (int i = 0; i < samples; i++) {
            int value = sign * 8000;
            out.write(value & 0xFF);
            out.write((value >> 8) & 0xFF);
        }
    }

    /** Serves a stream link (socket or serial) until the app's side closes. */
    public void serve(InputStream fromApp, OutputStream toApp) {
        Thread thread = new Thread(() -> {
            ByteArrayOutputStream pending = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            try {
                int read;
                while ((read = fromApp.read(buffer)) > 0) {
                    pending.write(buffer, 0, read);
                    byte[] bytes = pending.toByteArray();
                    while (bytes.length > 5 && bytes.length >= (((bytes[3] & 0xFF) << 8) | (bytes[4] & 0xFF)) + 6) {
                        int size = (((bytes[3] & 0xFF) << 8) | (bytes[4] & 0xFF)) + 6;
                        for (byte[] answer : take(Arrays.copyOf(bytes, size))) {
                            toApp.write(answer);
                            toApp.flush();
                        }
                        bytes = Arrays.copyOfRange(bytes, size, bytes.length);
                    }
                    pending.reset();
                    pending.write(bytes, 0, bytes.length);
                }
            } catch (IOException ignored) {
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
