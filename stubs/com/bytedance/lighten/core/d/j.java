// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named post-processor type "j": changes a decoded bitmap before it is
// shown (in place).
package com.bytedance.lighten.core.d;

import android.graphics.Bitmap;

public interface j {
    void process(Bitmap bitmap);
}
