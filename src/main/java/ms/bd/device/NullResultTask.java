/*
 * A LongArgTask whose result is null for any argument.
 */
package ms.bd.device;

public final class NullResultTask extends LongArgTask {
    @Override
    protected final Object doExecute(long j) {
        return null;
    }

}
