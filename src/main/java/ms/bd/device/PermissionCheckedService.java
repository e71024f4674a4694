package ms.bd.device;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/** A client that only goes to the network when the app holds the INTERNET permission. */
abstract class PermissionCheckedService extends BaseHttpClient {

    @Override
    protected Object execute(int taskType, long handle, String url, Object param) throws Throwable {
        Context context = AppContextHolder.get().getContext();
        if (context != null && context.checkCallingOrSelfPermission(Manifest.permission.INTERNET)
                != PackageManager.PERMISSION_GRANTED) {
            return new Object[]{"-1", null};
        }
        return super.execute(taskType, handle, url, param);
    }
}
