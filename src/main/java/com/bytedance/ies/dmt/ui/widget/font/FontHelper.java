package com.bytedance.ies.dmt.ui.widget.font;

import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Applies the font named by a text widget's {@code app:fontType} XML attribute (regular, medium,
 * bold), or one set later by name.
 */
public class FontHelper {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";
    private static final FontHelper INSTANCE = new FontHelper();

    public static FontHelper getInstance() {
        return INSTANCE;
    }

    public void applyFont(TextView view, AttributeSet attrs) {
        if (view == null || attrs == null) {
            return;
        }
        String fontType = attrs.getAttributeValue(APP_NS, "fontType");
        if (fontType != null) {
            setFontType(view, fontType);
        }
    }

    public void setFontType(TextView view, String fontName) {
        if (view == null) {
            return;
        }
        int type = DmtFontManager.getInstance().typeOf(fontName);
        view.setTypeface(FontManager.getInstance().getFont(type));
    }
}
