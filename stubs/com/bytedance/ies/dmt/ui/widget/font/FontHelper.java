// Stub: font helper of the maker's UI kit (dmt). Applies a typeface by font name: names with
// "bold" or "medium" give the bold system face, others the normal one; XML attributes are ignored.
package com.bytedance.ies.dmt.ui.widget.font;

import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public final class FontHelper {
    private static final FontHelper INSTANCE = new FontHelper();

    public static FontHelper getInstance() {
        return INSTANCE;
    }

    public void applyFont(TextView view, AttributeSet attrs) {
    }

    public void setFontType(TextView view, String fontName) {
        if (view == null || fontName == null) return;
        String name = fontName.toLowerCase(Locale.ROOT);
        boolean bold = name.contains("bold") || name.contains("medium");
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
