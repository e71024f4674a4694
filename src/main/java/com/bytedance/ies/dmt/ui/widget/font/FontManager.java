package com.bytedance.ies.dmt.ui.widget.font;

import android.graphics.Typeface;

/**
 * The typefaces of the shared widgets by weight index: 0 regular, 1 medium, 2 bold.
 */
public class FontManager {
    public static final int REGULAR = 0;
    public static final int MEDIUM = 1;
    public static final int BOLD = 2;

    private static final FontManager INSTANCE = new FontManager();

    public static FontManager getInstance() {
        return INSTANCE;
    }

    public Typeface getFont(int type) {
        return Typeface.create(DmtFontManager.getInstance().getFamily(type), type == BOLD ? Typeface.BOLD : Typeface.NORMAL);
    }
}
