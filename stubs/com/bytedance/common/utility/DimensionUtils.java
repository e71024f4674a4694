// Stub: stands in for the maker's utility library (com.bytedance.common.utility, not served by any
// registry). Replaces its DimensionUtils: dp to pixel conversion with the context's display metrics.
package com.bytedance.common.utility;

import android.content.Context;
import android.util.TypedValue;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static float dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
