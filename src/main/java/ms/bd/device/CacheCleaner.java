/*
 * A dispatcher task that ignores all its arguments, stops the SensorHub bound to the application
 * context and returns null.
 */
package ms.bd.device;

import android.content.Context;

final class CacheCleaner extends ActionDispatcher.BaseTask {

    @Override
    protected final Object execute(int _actionID, long _cookie, String _key, Object _param) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        SensorHub.getInstance(context).stop();
        return null;
    }

}
