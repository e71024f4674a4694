// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its ImageLoader, the other name of Lighten's load entry point.
package com.bytedance.lighten.core;

import android.net.Uri;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static LightenImageRequestBuilder load(String url) {
        return Lighten.load(url);
    }

    public static LightenImageRequestBuilder load(Uri uri) {
        return Lighten.load(uri);
    }

    public static LightenImageRequestBuilder load(int resId) {
        return Lighten.load(resId);
    }
}
