// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its entry point: load(...) starts a request; init sets up Fresco, which does
// the fetching, decoding, caching and drawing.
package com.bytedance.lighten.core;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public final class Lighten {
    private static volatile boolean initialized;

    private Lighten() {
    }

    /** Sets up Fresco once (later calls do nothing), with native code off where it can't load. */
    public static synchronized void init(Context context, ImagePipelineConfig config) {
        if (initialized || Fresco.hasBeenInitialized()) {
            initialized = true;
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config == null) {
            config = ImagePipelineConfig.newBuilder(app).setDownsampleEnabled(true).build();
        }
        Fresco.initialize(app, config, null, false);
        initialized = true;
    }

    public static void init(Context context) {
        init(context, null);
    }

    public static boolean isInitialized() {
        return initialized || Fresco.hasBeenInitialized();
    }

    public static LightenImageRequestBuilder load(String url) {
        return new LightenImageRequestBuilder(url == null || url.isEmpty() ? null : Uri.parse(url));
    }

    public static LightenImageRequestBuilder load(Uri uri) {
        return new LightenImageRequestBuilder(uri);
    }

    /** An image of the app's drawables. */
    public static LightenImageRequestBuilder load(int resId) {
        return new LightenImageRequestBuilder(new Uri.Builder().scheme("res").path(String.valueOf(resId)).build());
    }
}
