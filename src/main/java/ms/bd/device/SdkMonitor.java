/*
 * Turns each report, background report and config report into a short text line, writes it to the
 * debug log and keeps the latest 50 lines in memory; initMonitor only marks the instance
 * initialised and accepts any config.
 */
package ms.bd.device;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The monitor used when the app's monitoring library is present: it writes each report to the
 * log and keeps the last ones.
 */
final class SdkMonitor extends AbstractMonitor {
    private static final String TAG = "SecMonitor";
    private static final int MAX = 50;
    private final List<String> recent = new ArrayList<>();
    private volatile boolean initialized;

    /**
     * Appending and trimming happen under the instance lock, so the list never holds more than MAX
     * lines; once it is full, each new line drops the oldest one.
     */
    private synchronized void keep(String line) {
        recent.add(line);
        if (recent.size() > MAX) {
            recent.remove(0);
        }
        Log.d(TAG, line);
    }

    /**
     * Returns a copy, so a caller can read it while reports keep arriving.
     */
    synchronized List<String> recent() {
        return new ArrayList<>(recent);
    }

    @Override
    public boolean initMonitor(String config) {
        initialized = true;
        return true;
    }

    @Override
    public void report(long primaryId, long secondaryId, String event, String category, String message,
                       int status, JSONObject extra) {
        keep(event + " " + category + " " + status + " " + primaryId + "ms");
    }

    @Override
    public void reportBackground(long primaryId, long secondaryId, String event, String category,
                                 String message, int status, JSONObject extra) {
        keep("background " + event + " " + category + " " + status);
    }

    @Override
    public void reportConfig(String serviceName, JSONObject category, JSONObject metric, JSONObject extra) {
        keep("config " + serviceName);
    }
}
