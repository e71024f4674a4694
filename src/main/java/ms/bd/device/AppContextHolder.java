/*
 * Keeps one context in a volatile static field, shared by every holder; get and getInstance return
 * the same object.
 */
package ms.bd.device;

import android.content.Context;

/** The application context the security tasks work with; set when the module starts. */
class AppContextHolder {
    private static volatile Context context;
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    AppContextHolder() {
    }

    static void init(Context ctx) {
        // The application context is preferred, so no activity is held; a context that has none is
        // kept as it is.
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    static AppContextHolder get() {
        return INSTANCE;
    }

    static AppContextHolder getInstance() {
        return INSTANCE;
    }

    final Context getContext() {
        Context c = context;
        // Before init runs, the context comes from AppContextProvider instead.
        return c != null ? c : com.bytedance.ies.ugc.appcontext.AppContextProvider.getContext();
    }
}
