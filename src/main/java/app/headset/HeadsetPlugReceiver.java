/*
 * Reacts to headset plug broadcasts while the session state is 1 or 2, noting whether a headset
 * with a microphone is present. On connection it turns recording off and dispatches event 1 when a
 * session is active. On a few listed models it restarts the recorder, then refreshes the owner. On
 * disconnection it dispatches event 2, tears down a connection flagged as Bluetooth, restarts the
 * owner and sets the media volume. Most of the state lives in static CardReaderBase fields.
 */
package app.headset;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import app.bluetooth.link.ConnectionType;
import events.EnumValuesHolder;
import bluetooth.BluetoothHelper;
import logging.Logger;

public final class HeadsetPlugReceiver extends BroadcastReceiver {

    public final CardReaderBase owner;
    public final CardReaderBase session;
    public boolean headsetConnected = false;
    public boolean plugEventSeen = false;

    public HeadsetPlugReceiver(CardReaderBase owner2, CardReaderBase state) {
        this.owner = owner2;
        this.session = state;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Broadcasts in any other session state are ignored, including the flag updates below.
        if (this.session.state == 2 || this.session.state == 1) {
            if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {
                this.plugEventSeen = true;
                int state = intent.getExtras().getInt("state");
                int microphone = intent.getExtras().getInt("microphone");
                boolean connected = true;
                // Connected only when both extras are nonzero; for example, headphones reporting
                // state 1 and microphone 0 take the disconnected path.
                if (state == 0 || microphone == 0) {
                    connected = false;
                }
                this.headsetConnected = connected;
                AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                if (this.headsetConnected) {
                    this.owner.getClass();
                    CardReaderBase.setRecordingEnabled(false);
                    if (CardReaderBase.sessionActive) {
                        EnumValuesHolder.dispatch(this.session, 1, CardReaderBase.sessionTag);
                    }
                    // These models need the recorder restarted after a headset is plugged in
                    String model = Build.MODEL;
                    if (model.equalsIgnoreCase("DROID Pro") || model.equalsIgnoreCase("DROID2") || model.equalsIgnoreCase("DROIDX") || model.equalsIgnoreCase("MB612") || model.equalsIgnoreCase("ME525+")) {
                        AudioRecorder audioRecorder = CardReaderBase.recorder;
                        // Restarts only a recorder that was already running: stop() joins its
                        // thread before the 200 ms pause, and a failure of the new start is
                        // swallowed so refresh still runs.
                        if (audioRecorder.active) {
                            audioRecorder.stop();
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            try {
                                CardReaderBase.recorder.start();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // Returning here keeps the connected path out of the disconnect teardown
                    // below.
                    this.owner.refresh();
                    return;
                }
                // With an active session, BluetoothHelper.setEnabled is called with true when
                // Flags.enabled is set, with errors ignored; then the router is released and event
                // 2 is dispatched.
                if (CardReaderBase.sessionActive) {
                    if (Flags.enabled) {
                        try {
                            BluetoothHelper.instance(null, null).getClass();
                            BluetoothHelper.setEnabled("", true);
                        } catch (Throwable ignored) {
                        }
                    }
                    CardReaderBase.audioRouter.release();
                    EnumValuesHolder.dispatch(this.session, 2, CardReaderBase.sessionTag);
                }
                if (CardReaderBase.usingBluetooth) {
                    // The type is read before the connection is closed and nulled, because only an
                    // AUDIO connection also resets the owner to state 1.
                    ConnectionType connectionType = CardReaderBase.connection.getType();
                    CardReaderBase.usingBluetooth = false;
                    CardReaderBase.connection.disconnect();
                    CardReaderBase.connection.close();
                    CardReaderBase.connection = null;
                    if (connectionType == ConnectionType.AUDIO) {
                        this.owner.state = 1;
                        this.owner.reset();
                    }
                }
                CardReaderBase.pending = null;
                // usingBluetooth is false here on every path, so restart() runs on each
                // disconnect.
                if (!CardReaderBase.usingBluetooth) {
                    this.owner.restart();
                }
                CardReaderBase.ready = true;
                CardReaderBase.audioRouter.release();
                // Stream 3 is the music stream. A background VolumeTask handles it when
                // Config.useThread is set, the vivo S11t gets maximum volume, and any other model
                // gets 0.
                if (Config.useThread) {
                    new Thread(new VolumeTask(this.owner, audioManager, 21)).start();
                } else if (Build.MODEL.equalsIgnoreCase("vivo S11t")) {
                    audioManager.setStreamVolume(3, audioManager.getStreamMaxVolume(3), 0);
                    audioManager.getStreamMaxVolume(3);
                    this.owner.getClass();
                } else {
                    audioManager.setStreamVolume(3, 0, 0);
                    this.owner.getClass();
                    Logger.log("[BBDeviceController] [Audio] setStreamVolume: 0 (3)");
                }
            }
        }
    }
}
