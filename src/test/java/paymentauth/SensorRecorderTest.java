/*
 * Drives a SensorRecorder through Robolectric's shadow sensor manager: an accelerometer is added,
 * recording starts, events are pushed to the registered listener, and finishRecording yields a
 * JSON summary. Before checking for the listener, the test submits an empty task to
 * WorkerTask.EXECUTOR and waits for it. It then checks the 25 ms spacing rule, the 150-sample cap,
 * the format of the samples and that finishing removes the listener.
 */
package paymentauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import lib.android.paypal.com.magnessdk.SensorRecorder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import worker.WorkerTask;

@RunWith(RobolectricTestRunner.class)
public class SensorRecorderTest {
    @Test
    public void keepsAtMost150SamplesSpacedOver25Ms() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = Shadows.shadowOf(manager);
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        SensorRecorder recorder = new SensorRecorder(context, new Handler(Looper.getMainLooper()), Sensor.TYPE_ACCELEROMETER);
        recorder.startRecording();
        // get() blocks until the empty task has run; the listener check that follows relies on
        // startRecording's work being done by then.
        WorkerTask.EXECUTOR.submit(() -> { }).get();
        assertTrue(shadow.hasListener(recorder));

        SensorEvent event = SensorEventBuilder.newBuilder(manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {1.5f, 0f, 9.8f}).build();
        shadow.sendSensorEventToListeners(event);
        // Within 25 ms of the last sample: dropped.
        shadow.sendSensorEventToListeners(event);
        assertEquals(1, recorder.readingsArray.length());
        // Sleeping past the 25 ms window lets the third event be kept.
        Thread.sleep(30);
        shadow.sendSensorEventToListeners(event);
        assertEquals(2, recorder.readingsArray.length());
        for (int i = 0; i < 200; i++) {
            // Zeroing lastSampleTime before every event defeats the spacing rule, so only the cap
            // limits what stays: 2 + 200 = 202 samples are offered and 150 are kept.
            recorder.lastSampleTime = 0;
            shadow.sendSensorEventToListeners(event);
        }

        JSONObject recording = recorder.finishRecording();
        JSONArray samples = recording.getJSONArray("p");
        assertEquals(150, samples.length());
        // Sample values are stored as strings; the first entry of the first row is the x value 1.5
        // from the event.
        assertEquals("1.5", samples.getJSONArray(0).getString(0));
        // The sensor type is recorded under "t" as the short code "ac".
        assertEquals("ac", recording.getString("t"));
        assertTrue(recording.has("pwr"));
        assertTrue(!shadow.hasListener(recorder));
    }
}
