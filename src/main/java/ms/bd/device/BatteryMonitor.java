/*
 * Reads the current battery intent each time a status or level is asked for, by registering a null
 * receiver for the sticky ACTION_BATTERY_CHANGED broadcast. Each read also appends the level to a
 * bounded history. One lazily made instance shares that history among all callers.
 */
package ms.bd.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONArray;

import java.util.ArrayDeque;

/** Battery state from the sticky battery broadcast; keeps the last levels it has read. */
final class BatteryMonitor {
    /**
     * Past this count the oldest levels are dropped, so the history holds at most ten reads.
     */
    private static final int MAX_LEVELS = 10;
    private static volatile BatteryMonitor instance;

    private final Context context;
    private final ArrayDeque<Integer> levels = new ArrayDeque<>();

    private BatteryMonitor(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Double-checked locking on a volatile field. The context given to the first call is the one
     * kept; contexts passed later are ignored.
     */
    static BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryMonitor.class) {
                if (instance == null) {
                    instance = new BatteryMonitor(context);
                }
            }
        }
        return instance;
    }

    private Intent read() {
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent != null) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Levels are stored as a percent using integer division, so level 37 on scale 50 gives
            // 74. A missing level, or a missing or zero scale, skips the entry.
            if (level >= 0 && scale > 0) {
                synchronized (levels) {
                    levels.addLast(level * 100 / scale);
                    while (levels.size() > MAX_LEVELS) {
                        levels.removeFirst();
                    }
                }
            }
        }
        return intent;
    }

    boolean isCharging() {
        int status = getBatteryStatus();
        // A full battery counts too; an unknown status of -1 gives false.
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /** A BatteryManager.BATTERY_STATUS_* value, or -1 when unknown. */
    int getBatteryStatus() {
        Intent intent = read();
        return intent == null ? -1 : intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
    }

    /** The levels read so far (percent, oldest first) as a JSON array. */
    String getRecentLevels() {
        // Reads once more first, so the array ends with the current level whenever the broadcast
        // carries one.
        read();
        JSONArray array = new JSONArray();
        synchronized (levels) {
            for (Integer level : levels) {
                array.put(level);
            }
        }
        return array.toString();
    }
}
