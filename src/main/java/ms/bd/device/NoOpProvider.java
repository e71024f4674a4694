/*
 * A task that ignores its arguments and always returns null.
 */
package ms.bd.device;

final class NoOpProvider extends TaskRegistry.BaseTask {

    @Override
    public final Object execute(int i, long j, String s, Object o) throws Throwable {
        return null;
    }
}
