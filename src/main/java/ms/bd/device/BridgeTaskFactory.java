package ms.bd.device;

import android.app.Application;
import android.content.Context;
import android.os.StatFs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs the collectors that live longer than one call: the sensors, the touch tracker and the
 * accelerometer samples, and answers the module's start, flush, query and stop.
 */
final class BridgeTaskFactory {
    private static volatile BridgeTaskFactory instance;

    private final Context context;
    private boolean initialized;
    private boolean started;

    private BridgeTaskFactory(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static BridgeTaskFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (BridgeTaskFactory.class) {
                if (instance == null) {
                    instance = new BridgeTaskFactory(context);
                }
            }
        }
        return instance;
    }

    synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        if (context instanceof Application) {
            AppUtils.init((Application) context);
        }
    }

    synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        SensorHub.getInstance(context).start4();
        if (context instanceof Application) {
            TouchTracker.getInstance().start((Application) context, TouchTracker.maxEvents);
        }
    }

    /** Takes one accelerometer sample (when an activity is shown) and runs the queued work. */
    void flush() {
        AccelerometerSampler.getInstance(context).collectSample();
        TaskQueue.getInstance().flush();
    }

    /** What the long-running collectors hold: sensor values, touch events, samples. */
    String query() {
        JSONObject result = new JSONObject();
        try {
            JSONArray sensors = new JSONArray();
            for (float v : SensorHub.getInstance(context).getAllSensorValues()) {
                sensors.put(Float.isNaN(v) ? 0.0 : (double) v);
            }
            result.put("sensors", sensors);
            String touches = TouchTracker.getInstance().takeEventsJson();
            result.put("touches", touches == null ? "[]" : touches);
            String samples = AccelerometerSampler.getInstance(context).getSamplesJson();
            result.put("samples", samples == null ? "" : samples);
        } catch (Throwable ignore) {
        }
        return result.toString();
    }

    synchronized void stop() {
        if (!started) {
            return;
        }
        started = false;
        SensorHub.getInstance(context).stop();
        TouchTracker.getInstance().stop();
    }

    boolean isStarted() {
        return started;
    }

    /** Queues the task with id taskArg to run later (see TaskQueue). */
    void runTask(int taskId, long taskArg) {
        final int target = (int) taskArg;
        TaskQueue.getInstance().post(() -> Dispatcher2.dispatch(target, 0, 0L, null, null));
    }

    String getDeviceInfo() {
        return DeviceInfoCollector.collectInfo();
    }

    /** Total and free bytes of the app's data partition, as JSON. */
    String getStorageInfo() {
        JSONObject json = new JSONObject();
        try {
            StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
            json.put("total", stat.getTotalBytes());
            json.put("free", stat.getAvailableBytes());
        } catch (Throwable ignore) {
        }
        return json.toString();
    }
}
