/*
 * A runnable that TouchTracker.start posts to the main looper. It registers the tracker's receiver
 * for two actions, then wraps the window callback of the current top activity. That activity was
 * created before the lifecycle callbacks were registered, so onActivityCreated would never wrap
 * it.
 */
package ms.bd.device;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.view.Window;

class ReceiverRegisterTask implements Runnable {
    final TouchTracker owner;
    final Application application;

    ReceiverRegisterTask(TouchTracker owner, Application application) {
        this.owner = owner;
        this.application = application;
    }


    @Override
    public void run() {
        IntentFilter filter = new IntentFilter();
        filter.addAction((String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
        filter.addAction((String) Dispatcher2.dispatch(0x1000001, 0, 0L, "", new byte[]{}));
        // Registration goes through ReceiverRegisterTaskLancet, which can fall back to another
        // path if registering throws.
        ReceiverRegisterTaskLancet.registerReceiverSafely(application, owner.receiver, filter);

        Activity activity = AppUtils.getTopActivity();
        if (activity != null) {
            Window.Callback currentWindowCallback = activity.getWindow().getCallback();
            if (currentWindowCallback != null) {
                // The activityCallbacks map marks windows already wrapped, so each activity gets
                // one WindowCallbackWrapper, using the same check as onActivityCreated.
                if (!owner.activityCallbacks.containsKey(activity)) {
                    String pageName = activity.getClass().getName();
                    activity.getWindow().setCallback(new WindowCallbackWrapper(currentWindowCallback, pageName));
                    owner.activityCallbacks.put(activity, 1);
                }
            }
        }
    }
}
