// Stand-in for the maker's privacy-access gateway for sensors (com.bytedance.bpea, not served): hands
// the registration straight to Android's SensorManager.
package com.bytedance.bpea.entry.api.device;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public final class SensorEntry {
    private SensorEntry() {}

    public static boolean registerListener(SensorManager manager, SensorEventListener listener, Sensor sensor,
                                           int samplingPeriodUs, Handler handler) {
        return manager != null && manager.registerListener(listener, sensor, samplingPeriodUs, handler);
    }
}
