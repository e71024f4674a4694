/*
 * Wraps one Android Toast created at LENGTH_SHORT; every factory, whatever its name, ends in
 * makeText(Context, CharSequence), and nothing appears until show is called.
 */
package com.bytedance.ies.dmt.ui.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The shared short message: a plain Android toast, in three kinds (plain, neutral, error) that
 * differ only in how they are called.
 */
public final class DmtToast {
    private final Toast toast;

    private DmtToast(Toast toast) {
        this.toast = toast;
    }

    public static DmtToast makeText(Context context, CharSequence text) {
        return new DmtToast(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    /**
     * The text is resolved once through context.getString, so an id with no string resource throws
     * Resources.NotFoundException here rather than at show.
     */
    public static DmtToast makeText(Context context, int textRes) {
        return makeText(context, context.getString(textRes));
    }

    public static DmtToast makeNeutralToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static DmtToast makeNeutralToast(Context context, int textRes) {
        return makeText(context, textRes);
    }

    public static DmtToast makeErrorToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static DmtToast makeErrorToast(Context context, int textRes) {
        return makeText(context, textRes);
    }

    public void show() {
        toast.show();
    }
}
