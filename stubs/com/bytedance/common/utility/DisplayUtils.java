// Stub: replaces the maker's common utility library (com.bytedance.common.utility, not served by any
// registry): display helpers.
package com.bytedance.common.utility;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }
}
