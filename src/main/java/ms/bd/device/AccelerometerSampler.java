/*
 * Collects accelerometer readings on demand and hands back recent ones as one delimited string.
 * Each collectSample call runs only when AppUtils.hasTopActivity() returns 1. It registers this
 * listener if no hold is active, waits up to about ten seconds for onSensorChanged to flag a
 * reading, then stores the latest three axis values rounded to two decimals. Finally it releases
 * its hold on the listener. getSamplesJson reads the same sample list, and both methods
 * synchronize on this instance so they never interleave.
 */
package ms.bd.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class AccelerometerSampler implements SensorEventListener {
    /**
     * Stays null when the context has no application context; every sensor step then skips
     * registration and only stores values already in latestValues.
     */
    private SensorManager sensorManager;
    /**
     * Count of active holds on the listener: registration happens only on the 0 to 1 step, and
     * releaseSensor unregisters when it drops back to 0.
     */
    private int sensorCount;
    /**
     * Set to 1 by onSensorChanged and reset to 0 after each collection, so the next collectSample
     * waits for a reading that arrived after it started.
     */
    private int dataReady;
    /**
     * Starts as three zeros, so a collection that times out before any event records 0.00 for
     * every axis.
     */
    private float[] latestValues;
    private List<JSONArray> samples;

    /**
     * Once the list grows past MAX_SAMPLES it is cut to the newest TRIM_SAMPLES, and
     * getSamplesJson also reads at most TRIM_SAMPLES entries.
     */
    private static final int MAX_SAMPLES = 100;
    private static final int TRIM_SAMPLES = 50;

    static {
        new DecimalFormat((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}));
    }

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private volatile static AccelerometerSampler sInstance = null;

    private AccelerometerSampler(Context context) {
        sensorManager = null;
        sensorCount = 0;
        dataReady = 0;
        latestValues = new float[3];
        samples = new ArrayList<JSONArray>();

        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            // The service name comes from NativeBridge2.dispatch, and the result is cast to
            // SensorManager.
            sensorManager = (SensorManager) applicationContext.getSystemService((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}));
        }
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static AccelerometerSampler getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccelerometerSampler.class) {
                if (sInstance == null) {
                    sInstance = new AccelerometerSampler(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Keeps the event's own array by reference instead of copying its values.
        this.latestValues = event.values;
        this.dataReady = 1;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /*
     *  Returns the values of the latest samples joined by a separator, or null when there are none.
     * */
    public final synchronized String getSamplesJson() {

        List<JSONArray> results;
        StringBuilder sampleStringBuffer = new StringBuilder();
        int index = 0;
        // Example: with 120 samples, index is 70, so subList(70, 120) yields the newest 50; with
        // 30 samples, index is -20, position becomes 0, and all 30 are used.
        int position = this.samples.size();
        if (position <= 0) {
            return null;
        } else {
            try {
                //Return the last 50 samples.
                index = position - TRIM_SAMPLES;
                if (index > 0) {
                    position = index;
                } else {
                    position = 0;
                }
                results = this.samples.subList(position, this.samples.size());
                index = results.size();
                if (index > 0) {
                    for (JSONArray sample : results) {
                        // Null entries add nothing to the output.
                        if (sample != null) {
                            sampleStringBuffer.append(sample.get(0).toString());
                            // A separator from NativeBridge2.dispatch follows every value,
                            // including the last value of the last sample.
                            sampleStringBuffer.append((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}));
                            sampleStringBuffer.append(sample.get(1).toString());
                            sampleStringBuffer.append((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}));
                            sampleStringBuffer.append(sample.get(2).toString());
                            sampleStringBuffer.append((String) NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{}));
                        }
                    }
                }
                position = sampleStringBuffer.length();
                if (position > 0) {
                    // Drops only the final character of the buffer, which is the end of the
                    // trailing separator.
                    sampleStringBuffer.delete(position - 1, position);
                }
            } catch (Throwable e) {
            }

        }
        // Returns an empty string when every entry was null, and whatever was built so far if an
        // exception stopped the loop.
        return sampleStringBuffer.toString();
    }

    /**
     * Appends at most one sample per call and trims the list afterwards; no sample is added when
     * the top-activity check fails.
     */
    public final synchronized void collectSample() {
        JSONArray sample = null;
        int index = 0;
        int attempts = 0;

        if (AppUtils.hasTopActivity() == 1) {
            synchronized (this) {
                try {
                    if (this.sensorManager != null) {
                        // Only the first hold registers with SENSOR_DELAY_NORMAL; the count rises
                        // only if registration succeeded.
                        if (this.sensorCount == 0) {
                            Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                            if (sensorManager.registerListener(this, defaultSensor, SensorManager.SENSOR_DELAY_NORMAL)) {
                                this.sensorCount++;
                            }
                        } else {
                            this.sensorCount++;
                        }
                    }
                } catch (Exception e) {
                }
            }
            try {
                synchronized (this) {
                    // wait(1000) releases this monitor between checks, and the loop gives up after
                    // 10 waits, about ten seconds.
                    while (((index = dataReady) == 0) && attempts < 10) {
                        attempts++;
                        this.wait(1000L);
                    }
                }
            } catch (Exception e) {
                // Any exception here, including an interrupted wait, is routed to
                // NativeBridge2.dispatch, and the finally block still records a sample.
                NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{});
            } finally {
                sample = new JSONArray();
                // BigDecimal(float) takes the exact binary value and HALF_UP rounds it; for
                // example 9.80665f becomes 9.81.
                sample.put(new BigDecimal(this.latestValues[0]).setScale(2, BigDecimal.ROUND_HALF_UP));
                sample.put(new BigDecimal(this.latestValues[1]).setScale(2, BigDecimal.ROUND_HALF_UP));
                sample.put(new BigDecimal(latestValues[2]).setScale(2, BigDecimal.ROUND_HALF_UP));
                // dataReady is cleared after the release, so a later call cannot reuse this
                // reading as fresh data.
                releaseSensor();
                dataReady = 0;
            }
        }

        if (sample == null) {
            return;
        } else {
            samples.add(sample);
            try {
                index = samples.size();
                // Example: the 101st sample triggers the cut, and subList(51, 101) keeps the
                // newest 50 in a new list.
                if (index > MAX_SAMPLES) {
                    List<JSONArray> subList = new ArrayList<JSONArray>(this.samples.subList(index - TRIM_SAMPLES, index));
                    this.samples.clear();
                    this.samples = subList;
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Drops one hold on the listener and unregisters it when none remain; failures are routed to
     * NativeBridge2.dispatch.
     */
    private synchronized void releaseSensor() {
        try {
            if (this.sensorManager != null) {
                this.sensorCount--;
                if (this.sensorCount == 0) {
                    this.sensorManager.unregisterListener(this);
                }
            }

        } catch (Exception e) {
            NativeBridge2.dispatch(16777217, 0, 0, "", new byte[]{});
        }
    }

}
