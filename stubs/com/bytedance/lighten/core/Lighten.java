// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its entry point: load(...) starts a request; init sets up Fresco, which does
// the fetching, decoding, caching and drawing.
package com.bytedance.lighten.core;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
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

    /**
     * Sets up Fresco from the app's pipeline configuration: its disk cache, bitmap format, the
     * app's network fetcher factory and its load monitor.
     */
    public static synchronized void init(final w config) {
        if (isInitialized()) {
            return;
        }
        Context app = config.context.getApplicationContext() != null ? config.context.getApplicationContext() : config.context;
        ImagePipelineConfig.Builder b = javaPipeline(app);
        if (config.bitmapConfig != null) {
            b.setBitmapsConfig(config.bitmapConfig);
        }
        if (config.diskCacheDir != null && config.maxDiskCacheSize > 0) {
            b.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(app)
                    .setBaseDirectoryPath(config.diskCacheDir)
                    .setBaseDirectoryName("lighten_images")
                    .setMaxCacheSize(config.maxDiskCacheSize)
                    .build());
        }
        if (config.fetcherFactory != null) {
            b.setNetworkFetcher(new LightenNetworkFetcher(config.fetcherFactory));
        }
        if (config.monitorListener != null) {
            Set<RequestListener> listeners = new HashSet<>();
            listeners.add(new BaseRequestListener() {
                @Override
                public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                    config.monitorListener.onImageLoaded(true, request.getSourceUri().toString(), extra(requestId, null));
                }

                @Override
                public void onRequestFailure(ImageRequest request, String requestId, Throwable t, boolean isPrefetch) {
                    config.monitorListener.onImageLoaded(false, request.getSourceUri().toString(), extra(requestId, t));
                }
            });
            b.setRequestListeners(listeners);
        }
        init(app, b.build());
    }

    private static JSONObject extra(String requestId, Throwable error) {
        JSONObject o = new JSONObject();
        try {
            o.put("requestId", requestId);
            if (error != null) {
                o.put("err_code", -1);
                o.put("err_msg", String.valueOf(error.getMessage()));
            }
        } catch (JSONException ignored) {
            // only string and number values are put
        }
        return o;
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
