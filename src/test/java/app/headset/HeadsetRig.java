/*
 * Connects a CardReaderBase to an AudioJackReader through Robolectric's AudioTrack and AudioRecord
 * shadows, and records each listener callback as a one-line string in events. A test builds one
 * rig, calls start to plug the reader in, posts jobs and waits with await or awaitEvent while the
 * main looper is idled. It must call close so that the static shadow hooks and the reader's state
 * do not carry over into the next test.
 */
package app.headset;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import app.bluetooth.link.ErrorCode;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubreader.headset.AudioJackReader;

/**
 * The audio-jack reader controller joined to the stand-in reader: what AudioTrack plays goes to
 * the stand-in, what AudioRecord reads comes from it. The listener keeps what it is told.
 */
final class HeadsetRig implements ControllerListener {
    final Context context = RuntimeEnvironment.getApplication();
    final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    final AudioJackReader device = new AudioJackReader();
    final List<String> events = new ArrayList<>();
    final CardReaderBase reader;
    /**
     * Kept in a field so that close can remove this same listener instance from ShadowAudioTrack's
     * static list.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker = (track, data, format) -> device.hear(data);

    HeadsetRig() {
        ShadowAudioTrack.addAudioDataListener(speaker);
        // The source is static on ShadowAudioRecord: every AudioRecord read goes to the device
        // until clearSource runs in close.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                return device.read(buffer, offset, size);
            }
        });
        CardReaderBase.controllerMode = false;
        reader = new CardReaderBase(context, this);
    }

    void plug(boolean in) {
        Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
        intent.putExtra("state", in ? 1 : 0);
        // microphone 1 matters: a plug with microphone 0 is not taken as a reader.
        intent.putExtra("microphone", 1);
        context.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idling it runs the receiver before
        // plug returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void start() {
        reader.startAudio();
        plug(true);
    }

    void close() {
        // Restarts the reader first, then removes both shadow hooks so the next rig starts without
        // them.
        reader.restart();
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    void await(BooleanSupplier condition) {
        // The deadline is wall-clock time. The condition is checked before each idle, so a
        // condition that already holds returns at once.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out; events " + events);
            }
            // Idling runs work posted to the main looper; the 10 ms sleep lets other threads, such
            // as the reader's worker or a probe thread, make progress between checks.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    void awaitEvent(String prefix) {
        // Any earlier event with the prefix counts, and "error" matches every error, which is why
        // tests clear events before waiting on a second run.
        await(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    @Override
    public void onError(ErrorCode error, String message) {
        // The message is appended after a space even when empty, hence expectations such as "error
        // TIMEOUT " with a trailing space.
        events.add("error " + error + " " + message);
    }

    @Override
    public void onReturnDeviceInfo(Hashtable deviceInfo) {
        // Only the firmwareVersion and serialNumber entries are recorded; other device-info keys
        // are ignored.
        events.add("info " + deviceInfo.get("firmwareVersion") + " " + deviceInfo.get("serialNumber"));
    }

    @Override
    public void onDeviceReset() {
        events.add("reset");
    }

    @Override
    public void onReturnResult(String result, boolean success) {
        events.add("result " + result + " " + success);
    }

    @Override
    public void onDeviceHere(boolean isHere) {
        events.add("here " + isHere);
    }

    @Override
    public void onReturnEmvCardDataResult(boolean success, String tlv) {
        events.add("card " + tlv);
    }

    @Override
    public void onReturnUpdateCAPKResult(boolean success) {
        events.add("capk " + success);
    }

    @Override
    public void onReturnPowerOnIccResult(boolean success, String atr, String ksn, int atrLength) {
        events.add("atr " + atr + " ksn " + ksn + " " + atrLength);
    }

    @Override
    public void onSessionError(SessionError error, String data) {
        events.add("session " + error + " " + data);
    }

    @Override
    public void onReturnUpdateAIDResult(Hashtable results) {
        // Copying into a TreeMap prints keys in sorted order, so the string does not depend on
        // Hashtable iteration order.
        events.add("aid " + new java.util.TreeMap<>(results));
    }
}
