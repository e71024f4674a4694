/*
 * Adapts the generic execute call so subclasses receive only the long argument; the other
 * arguments are dropped.
 */
package ms.bd.device;

public abstract class LongArgTask extends Dispatcher2.BaseTask {
    protected abstract Object doExecute(long j);

    @Override
    public final Object execute(int taskId, long flags, String str, Object obj) throws Throwable {
        return doExecute(flags);
    }

}
