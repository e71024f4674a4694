// Stub: the maker's UI kit toast (com.bytedance.ies.dmt.ui.toast.DmtToast), written from its
// callers; it hands on to android.widget.Toast. The last toast shown is kept for checks.
package com.bytedance.ies.dmt.ui.toast;

import android.content.Context;
import android.widget.Toast;

public final class DmtToast {
    private static volatile CharSequence lastText;
    private final Context context;
    private final CharSequence text;

    private DmtToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static DmtToast makeText(Context context, CharSequence text) {
        return new DmtToast(context, text);
    }

    public static DmtToast makeNeutralToast(Context context, int resId) {
        return new DmtToast(context, context.getString(resId));
    }

    public static DmtToast makeNeutralToast(Context context, CharSequence text) {
        return new DmtToast(context, text);
    }

    public static DmtToast makeErrorToast(Context context, CharSequence text) {
        return new DmtToast(context, text);
    }

    public static DmtToast makeErrorToast(Context context, int resId) {
        return new DmtToast(context, context.getString(resId));
    }

    public static CharSequence getLastText() {
        return lastText;
    }

    public void show() {
        lastText = text;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
