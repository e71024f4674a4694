// Stand-in for the app maker's fix placed in the fragment library's package (shortened name `ae`,
// not served by any registry), called with the Application on every API level by
// TvFixTransactionTooLargeException. Its device-side work is not known; here it does nothing.
package androidx.fragment.app;

import android.app.Application;

public final class ae {
    private ae() {
    }

    public static void a(Application application) {
    }
}
