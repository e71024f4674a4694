// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its cache access: the image caches of the pipeline (Fresco's).
package com.bytedance.lighten.core;

import com.facebook.drawee.backends.pipeline.Fresco;

public final class ImageCacheProvider {
    private ImageCacheProvider() {
    }

    public static ImageCache getImageCache() {
        return new ImageCache();
    }

    /** The memory and disk caches of decoded and encoded images. */
    public static final class ImageCache {
        public void clearMemoryCache() {
            if (Lighten.isInitialized()) {
                Fresco.getImagePipeline().clearMemoryCaches();
            }
        }

        public void clearDiskCache() {
            if (Lighten.isInitialized()) {
                Fresco.getImagePipeline().clearDiskCaches();
            }
        }
    }
}
