/*
 * Records readings from one Android sensor, chosen by type, into JSON. startRecording resets the
 * JSON state and runs the task, whose run registers this object as listener on the given handler
 * and merges the sensor's description into accumulated with a short type tag. onSensorChanged then
 * appends throttled samples until finishRecording unregisters, stores them under "p" and returns
 * the object. startRecording must come first, since the JSON fields are null before it.
 */
package lib.android.paypal.com.magnessdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import lib.android.paypal.com.magnessdk.log.DebugLog;

import worker.WorkerTask;

public final class SensorRecorder extends WorkerTask implements SensorEventListener {

    public final Sensor sensor;
    public final SensorManager sensorManager;
    public final int sensorType;

    public final Handler handler;
    /**
     * Time of the last kept sample in milliseconds; starting at 0 lets the first event through.
     */
    public long lastSampleTime = 0;
    public JSONObject accumulated;
    public JSONArray sampleArray;
    public JSONArray readingsArray;

    public SensorRecorder(Context context, Handler handler, int i) {
        this.handler = handler;
        this.sensorManager = (SensorManager) context.getSystemService("sensor");
        this.sensorType = i;
        this.sensor = sensorManager.getDefaultSensor(i);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        // Keeps a reading only when more than 25 ms have passed, and at most 150 readings in all.
        // With events every 20 ms starting at 1000: 1000 is kept, 1020 is dropped (20 is not over
        // 25), and 1040 is kept.
        if (currentTimeMillis - lastSampleTime > 25 && readingsArray.length() < 150) {
            JSONArray inner = new JSONArray();
            // Each reading is [x, y, z as strings, timestamp], so the event must carry at least
            // three values.
            inner.put(String.valueOf((double) sensorEvent.values[0]));
            inner.put(String.valueOf((double) sensorEvent.values[1]));
            inner.put(String.valueOf((double) sensorEvent.values[2]));
            inner.put(currentTimeMillis);
            this.readingsArray.put(inner);
            this.lastSampleTime = currentTimeMillis;
        }
    }

    @Override
    public void run() {
        final Handler handler = this.handler;
        // Without a handler nothing is registered and the reading list stays empty.
        if (handler == null) {
            return;
        }

        SensorManager sensorManager = this.sensorManager;
        final Sensor sensor = this.sensor;

        if (sensor != null) {
            try {
                JSONObject accumulated;
                // The period is 50,000 microseconds (50 ms), and callbacks run on the handler's
                // thread.
                sensorManager.registerListener(this, sensor, 50000, handler);

                JSONObject json = SdkUtils.describeSensor(sensor);
                accumulated = this.accumulated;
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // Only keys not yet present are copied, so values already in accumulated win
                    // over the sensor description.
                    if (!accumulated.has(key)) {
                        try {
                            accumulated.put(key, json.opt(key));
                        } catch (JSONException e) {
                            DebugLog.logException(SdkUtils.class, e);
                        }
                    }
                }
                this.accumulated = accumulated;

                // Types 1, 4 and 2 are Android's accelerometer, gyroscope and magnetic field
                // sensors; other types get no "t" tag.
                if (sensorType == 1) {
                    accumulated.put("t", "ac");
                }
                if (sensorType == 4) {
                    this.accumulated.put("t", "gy");
                }
                if (sensorType == 2) {
                    this.accumulated.put("t", "mg");
                }
            } catch (JSONException e2) {
                DebugLog.logException(SensorRecorder.class, e2);
            }
        }
    }

    public JSONObject finishRecording() {
        if (this.sensor == null) {
            // A device without this sensor type gets a fresh empty object, and no listener was
            // ever registered.
            return new JSONObject();
        }
        this.sensorManager.unregisterListener(this);
        try {
            this.accumulated.put("p", this.readingsArray);
            this.sampleArray.put(this.accumulated);
        } catch (JSONException e) {
            DebugLog.logException(SensorRecorder.class, e);
        }
        return this.accumulated;
    }

    public void startRecording() {
        this.accumulated = new JSONObject();
        this.readingsArray = new JSONArray();
        this.sampleArray = new JSONArray();
        execute();
    }
}
