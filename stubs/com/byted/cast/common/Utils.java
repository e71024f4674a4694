// Stand-in for the cast SDK's utilities (com.byted.cast.common.Utils): conversionCastInfo hands the
// listener its own copy of a CastInfo.
package com.byted.cast.common;

import com.byted.cast.common.sink.CastInfo;

public final class Utils {
    private Utils() {
    }

    public static CastInfo conversionCastInfo(CastInfo castInfo) {
        return castInfo == null ? null : new CastInfo(castInfo);
    }
}
