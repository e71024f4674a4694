// Stub: stands in for the maker's utility library (com.bytedance.common.utility, not served by any
// registry). Replaces its short-named UI helper "m" whose a(context, dp) converts dp to pixels.
package com.bytedance.common.utility;

import android.content.Context;

public final class m {
    private m() {
    }

    public static float a(Context context, float dp) {
        return DimensionUtils.dpToPx(context, dp);
    }
}
