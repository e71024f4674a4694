package com.bytedance.ies.dmt.ui.widget.font;

/**
 * Font family names by weight index (see {@link FontManager}) and by the font type names the
 * widgets' {@code fontType} attribute gives.
 */
public class DmtFontManager {
    private static final DmtFontManager INSTANCE = new DmtFontManager();

    public static DmtFontManager getInstance() {
        return INSTANCE;
    }

    public String getFamily(int type) {
        switch (type) {
            case FontManager.MEDIUM:
                return "sans-serif-medium";
            case FontManager.BOLD:
                return "sans-serif";
            default:
                return "sans-serif";
        }
    }

    /** "medium", "bold" or anything else (regular) to the index {@link #getFamily} takes. */
    public int typeOf(String fontName) {
        if (fontName == null) {
            return FontManager.REGULAR;
        }
        switch (fontName.toLowerCase(java.util.Locale.ROOT)) {
            case "medium":
            case "semibold":
                return FontManager.MEDIUM;
            case "bold":
                return FontManager.BOLD;
            default:
                return FontManager.REGULAR;
        }
    }
}
