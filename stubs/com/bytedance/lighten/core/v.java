// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its short-named entry point "v": the same as Lighten.load.
package com.bytedance.lighten.core;

import android.net.Uri;

public final class v {
    private v() {
    }

    public static LightenImageRequestBuilder a(String url) {
        return Lighten.load(url);
    }

    public static LightenImageRequestBuilder a(Uri uri) {
        return Lighten.load(uri);
    }

    public static LightenImageRequestBuilder a(int resId) {
        return Lighten.load(resId);
    }
}
