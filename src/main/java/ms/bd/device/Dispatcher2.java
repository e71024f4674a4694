package ms.bd.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Java side of the security module's bridge. The module calls in through
 * {@link NativeBridge2#dispatch}; a task registered under the call's id answers it. Ids without a
 * Java task (string table, page events, request signing, releases) belong to the module itself
 * and are handed on to {@link NativeBridge2#a}.
 */
public final class Dispatcher2 {

    /** One answer of the bridge: gets the call's id, handle, text argument and object argument. */
    public abstract static class BaseTask {
        protected abstract Object execute(int taskType, long handle, String extra, Object param)
                throws Throwable;
    }

    private static final Map<Integer, BaseTask> TASKS = new ConcurrentHashMap<>();

    private Dispatcher2() {
    }

    public static void register(int taskType, BaseTask task) {
        if (task == null) {
            TASKS.remove(taskType);
        } else {
            TASKS.put(taskType, task);
        }
    }

    public static boolean isRegistered(int taskType) {
        return TASKS.containsKey(taskType);
    }

    /** A failing task answers null, as the module expects no exception back. */
    public static Object dispatch(int taskType, int flags, long handle, String extra, Object param) {
        BaseTask task = TASKS.get(taskType);
        if (task == null) {
            return NativeBridge2.a(taskType, flags, handle, extra, param);
        }
        try {
            return task.execute(taskType, handle, extra, param);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Object dispatch(int taskType, long handle) {
        return dispatch(taskType, 0, handle, null, null);
    }

    /** Tells the module that the owner of handle is gone. */
    public static void release(int taskType, long handle) {
        dispatch(taskType, 0, handle, null, null);
    }
}
