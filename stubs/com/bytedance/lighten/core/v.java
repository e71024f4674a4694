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

    /** Sets up the pipeline with the app's configuration (once; later calls do nothing). */
    public static void a(w config) {
        Lighten.init(config);
    }

    /** A request for an image model: a UrlModel (its first URL), a URL string or a Uri. */
    public static LightenImageRequestBuilder a(Object model) {
        if (model instanceof Uri) {
            return Lighten.load((Uri) model);
        }
        if (model instanceof String) {
            return Lighten.load((String) model);
        }
        if (model instanceof com.ss.android.ugc.aweme.base.model.UrlModel) {
            java.util.List<String> urls = ((com.ss.android.ugc.aweme.base.model.UrlModel) model).getUrlList();
            return Lighten.load(urls == null || urls.isEmpty() ? null : urls.get(0));
        }
        return Lighten.load((Uri) null);
    }

    public static LightenImageRequestBuilder a(int resId) {
        return Lighten.load(resId);
    }
}
