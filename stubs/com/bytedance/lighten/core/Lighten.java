// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its entry point: load(...) starts a request; init sets up Fresco, which does
// the fetching, decoding, caching and drawing.
package com.bytedance.lighten.core;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;

public final class Lighten {
    private static volatile boolean initialized;

    private Lighten() {
    }

    /**
     * Sets up Fresco once (later calls do nothing). Fresco's native libraries are not part of this
     * build, so the pipeline runs on its Java paths: heap buffers, the Java transcoder, platform
     * decoders.
     */
    public static synchronized void init(Context context, ImagePipelineConfig config) {
        if (initialized || Fresco.hasBeenInitialized()) {
            initialized = true;
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (config == null) {
            config = javaPipeline(app).build();
        }
        Fresco.initialize(app, config, null, false);
        initialized = true;
    }

    /** A pipeline configuration that needs none of Fresco's native libraries. */
    public static ImagePipelineConfig.Builder javaPipeline(Context context) {
        ImagePipelineConfig.Builder b = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
        b.experiment().setNativeCodeDisabled(true);
        return b;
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
