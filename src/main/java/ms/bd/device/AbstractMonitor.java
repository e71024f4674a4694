/*
 * Turns the two bridge calls for the monitor into calls on its abstract methods, which a subclass
 * implements. One monitor is kept in a shared static field that setInstance replaces and
 * getInstance reads; it is null until set.
 */
package ms.bd.device;

import org.json.JSONObject;

/**
 * The module's monitor: 131073 starts it (param: its config), 131074 reports (param: Object[]{
 * primary id, secondary id, event, category, message, status, extra JSON}).
 */
public abstract class AbstractMonitor extends Dispatcher2.BaseTask {
    static final int INIT = 131073;
    static final int REPORT = 131074;

    /**
     * Volatile, so a monitor set on one thread is seen by the bridge's calling threads without a
     * lock.
     */
    private static volatile AbstractMonitor instance;

    static void setInstance(AbstractMonitor monitor) {
        instance = monitor;
    }

    static AbstractMonitor getInstance() {
        return instance;
    }

    public abstract boolean initMonitor(String config);

    public abstract void report(long primaryId, long secondaryId, String event, String category,
                                String message, int status, JSONObject extra);

    public abstract void reportBackground(long primaryId, long secondaryId, String event,
                                          String category, String message, int status, JSONObject extra);

    public abstract void reportConfig(String serviceName, JSONObject category, JSONObject metric,
                                      JSONObject extra);

    @Override
    protected Object execute(int taskType, long handle, String extra, Object param) throws Throwable {
        if (taskType == INIT) {
            // The config comes from param when one is given, else from the text argument;
            // String.valueOf turns a non-string param into text, so a param of 42 gives "42".
            return initMonitor(param == null ? extra : String.valueOf(param));
        }
        // Any other id, or a REPORT whose param is not an array, is ignored and answers null. The
        // array needs at least six entries; a seventh, when present, must be a JSONObject or the
        // cast throws, and Dispatcher2.dispatch turns that into a null answer.
        if (taskType == REPORT && param instanceof Object[]) {
            Object[] a = (Object[]) param;
            report(((Number) a[0]).longValue(), ((Number) a[1]).longValue(), (String) a[2],
                    (String) a[3], (String) a[4], ((Number) a[5]).intValue(),
                    a.length > 6 ? (JSONObject) a[6] : null);
        }
        return null;
    }
}
