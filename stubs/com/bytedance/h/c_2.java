// Stub: stands in for a short-named device check "c_2" of the maker's storage SDK (com.bytedance.h,
// not served by any registry): whether the image disk cache is sized from the free space (true on
// every device here, so the size follows the space the cache directory has).
package com.bytedance.h;

public final class c_2 {
    private c_2() {
    }

    public static boolean a() {
        return true;
    }
}
