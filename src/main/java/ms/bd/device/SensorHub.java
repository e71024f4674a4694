/*
 * Keeps the latest readings from six motion and position sensors and serves them as one flat float
 * array. start4 creates a dedicated HandlerThread and registers the listener on it with delay 3
 * (SENSOR_DELAY_NORMAL), so onSensorChanged runs there and replaces the stored arrays. stop
 * unregisters every sensor and quits that thread, and the started flag makes both methods do
 * nothing when repeated. getAllSensorValues combines the stored arrays with angles worked out from
 * the accelerometer and magnetic field readings.
 */
package ms.bd.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Arrays;
import java.util.Locale;

public class SensorHub implements SensorEventListener {
    private SensorManager sensorManager;
    private float[] linearAccValues;// u、v、w 三轴的线性加速度数组
    private float[] gravityValues;// u、v、w 三轴重力加速度数组
    private float[] gyroValues;// u、v、w 三轴陀螺仪测量值的数组
    /**
     * Latest rotation vector array, kept only as the input for orientationAngles.
     */
    private float[] vectorValues;
    private float[] orientationAngles;// 俯仰、偏航、滚动角数组
    /**
     * Accelerometer and magnetometer readings feed the rotation matrix in getAllSensorValues
     * rather than being copied out directly.
     */
    private float[] accelValues;
    private float[] magneticValues;

    /**
     * Set when start4 begins registration; lastEventTime is set on every sensor callback.
     */
    private long startTime;
    private long lastEventTime;

    private static volatile SensorHub sInstance = null;

    private Handler handler;
    private boolean started;
    private HandlerThread sensorThread;

    public final void start4() {
        synchronized (this) {
            // Guards against a second thread and duplicate registrations when start4 is called
            // again.
            if (!started) {
                sensorThread = new HandlerThread("sensorThread");
                sensorThread.start();
                // Passing this handler makes sensor callbacks run on sensorThread instead of the
                // caller's thread.
                handler = new Handler(sensorThread.getLooper());
                startTime = System.currentTimeMillis();
                synchronized (this) {
                    try {
                        if (sensorManager != null) {
                            sensorManager.registerListener(this, sensorManager.getDefaultSensor(10), 3, this.handler);//SENSOR_TYPE_LINEAR_ACCELERATION
                            sensorManager.registerListener(this, sensorManager.getDefaultSensor(9), 3, this.handler);//SENSOR_TYPE_GRAVITY
                            sensorManager.registerListener(this, sensorManager.getDefaultSensor(4), 3, this.handler);//SENSOR_TYPE_GYROSCOPE
                            sensorManager.registerListener(this, sensorManager.getDefaultSensor(11), 3, this.handler);//SENSOR_TYPE_ROTATION_VECTOR
                            sensorManager.registerListener(this, sensorManager.getDefaultSensor(1), 3, this.handler);//SENSOR_TYPE_ACCELEROMETER
                            sensorManager.registerListener(this, sensorManager.getDefaultSensor(2), 3, this.handler);//SENSOR_TYPE_MAGNETIC_FIELD
                        }
                    } catch (Exception ignored) {
                    }
                }
                started = true;
            }
        }
    }

    public final void stop() {
        synchronized (this) {
            // A stop before any start, or a repeated stop, does nothing; after stop, start4 builds
            // a new thread.
            if (started) {
                synchronized (this) {
                    try {
                        if (sensorManager != null) {
                            sensorManager.unregisterListener(this);
                        }
                    } catch (Exception ignored) {
                    }
                }
                sensorThread.quit();
                started = false;
            }
        }
    }

    /**
     * The sensor service is looked up only when an application context exists; otherwise start4
     * and stop skip all registration calls.
     */
    private SensorHub(Context context) {
        linearAccValues = new float[3];
        gravityValues = new float[3];
        gyroValues = new float[3];
        vectorValues = new float[3];
        orientationAngles = new float[3];
        accelValues = new float[3];
        magneticValues = new float[3];
        handler = null;
        started = false;

        sensorManager = null;
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            sensorManager = (SensorManager) applicationContext.getSystemService(Context.SENSOR_SERVICE);//Android Sensor Service
        }
    }

    /**
     * Creation locks on AccelerometerSampler.class, the same monitor
     * AccelerometerSampler.getInstance uses; only the first caller's context is used.
     */
    public static SensorHub getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AccelerometerSampler.class) {
                if (sInstance == null) {
                    sInstance = new SensorHub(context);
                }
            }
        }
        return sInstance;
    }

    public final float[] getAllSensorValues() {
        float[] R = new float[9];
        // Builds the rotation matrix from the latest accelerometer and magnetic field readings,
        // with no inclination matrix.
        SensorManager.getRotationMatrix(R, null, accelValues, magneticValues);
        float[] orientation = new float[3];
        float[] orientationValues = new float[3];
        SensorManager.getOrientation(R, orientation);
        // getOrientation gives azimuth, pitch and roll in radians; for example π/2 becomes 90
        // degrees.
        orientationValues[0] = (float) Math.toDegrees(orientation[0]);
        orientationValues[1] = (float) Math.toDegrees(orientation[1]);
        orientationValues[2] = (float) Math.toDegrees(orientation[2]);
        // Sizes come from the current arrays because onSensorChanged replaces them with
        // event.values, so a sensor reporting more than three values widens the result; with three
        // each, the layout is linear acceleration, gravity, gyroscope, rotation-vector angles,
        // then accelerometer/magnetometer angles, 15 floats.
        float[] ba = new float[linearAccValues.length + gravityValues.length + gyroValues.length + orientationAngles.length + 3];
        int i = 0;
        System.arraycopy(linearAccValues, 0, ba, i, linearAccValues.length);
        i += linearAccValues.length;
        System.arraycopy(gravityValues, 0, ba, i, gravityValues.length);
        i += gravityValues.length;
        System.arraycopy(gyroValues, 0, ba, i, gyroValues.length);
        i += gyroValues.length;
        System.arraycopy(orientationAngles, 0, ba, i, orientationAngles.length);
        i += orientationAngles.length;
        System.arraycopy(orientationValues, 0, ba, i, 3);
        // Debug strings, built but not used
        new StringBuilder("sensors_all: ").append(Arrays.toString(ba));
        String.format(Locale.getDefault(),
                "sensors_all: diff %.6f %.6f %.6f",
                orientationAngles[0] - orientationValues[0],
                orientationAngles[1] - orientationValues[1],
                orientationAngles[2] - orientationValues[2]);

        return ba;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Recorded for every event, whichever sensor it came from.
        this.lastEventTime = System.currentTimeMillis();
        int sensorType = event.sensor.getType();
        float[] rotationMatrix;
        float[] rotationAngles;
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                // Each sensor's array is replaced by the event's own array rather than copied.
                accelValues = event.values;
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magneticValues = event.values;
                break;
            case Sensor.TYPE_LINEAR_ACCELERATION:// 线性加速度
                linearAccValues = event.values;
                break;
            case Sensor.TYPE_GRAVITY:// 重力加速度
                gravityValues = event.values;
                break;
            case Sensor.TYPE_GYROSCOPE:// 陀螺仪
                gyroValues = event.values;
                break;
            case Sensor.TYPE_ROTATION_VECTOR:// 旋转向量
                vectorValues = event.values;
                rotationMatrix = new float[9];
                rotationAngles = new float[3];
                // The rotation vector becomes a 3x3 matrix, and then yaw, pitch and roll are
                // written in degrees into the fixed three-element orientationAngles.
                SensorManager.getRotationMatrixFromVector(rotationMatrix, vectorValues);
                SensorManager.getOrientation(rotationMatrix, rotationAngles);//转化为欧拉角
                orientationAngles[0] = (float) Math.toDegrees(rotationAngles[0]);
                orientationAngles[1] = (float) Math.toDegrees(rotationAngles[1]);
                orientationAngles[2] = (float) Math.toDegrees(rotationAngles[2]);
                break;
        }
    }

}
