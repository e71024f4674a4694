// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its request builder: collects the settings of one image load, then shows it
// in its target (display) or fetches it into Fresco's caches (prefetch).
package com.bytedance.lighten.core;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;

public final class LightenImageRequestBuilder {
    private final LightenImageRequest request = new LightenImageRequest();
    private ImageTarget target;

    LightenImageRequestBuilder(Uri uri) {
        request.uri = uri;
    }

    public LightenImageRequest build() {
        return request;
    }

    public LightenImageRequestBuilder tag(String callerId) {
        request.callerId = callerId;
        return this;
    }

    public LightenImageRequestBuilder callerId(String callerId) {
        return tag(callerId);
    }

    public LightenImageRequestBuilder priority(Priority priority) {
        if (priority != null) {
            request.priority = priority;
        }
        return this;
    }

    public LightenImageRequestBuilder bitmapConfig(Bitmap.Config config) {
        request.bitmapConfig = config;
        return this;
    }

    /** Short name of {@link #bitmapConfig} that some callers use. */
    public LightenImageRequestBuilder a(Bitmap.Config config) {
        return bitmapConfig(config);
    }

    public LightenImageRequestBuilder blurConfig(BlurConfig blurConfig) {
        request.blurConfig = blurConfig;
        return this;
    }

    /** Fade-in time in milliseconds. */
    public LightenImageRequestBuilder animationId(int animationId) {
        request.animationId = animationId;
        return this;
    }

    public LightenImageRequestBuilder extraId(int extraId) {
        request.extraId = extraId;
        return this;
    }

    public LightenImageRequestBuilder circle(boolean circle) {
        request.circle = circle;
        return this;
    }

    public LightenImageRequestBuilder placeholder(int resId) {
        request.placeholderRes = resId;
        return this;
    }

    public LightenImageRequestBuilder scaleType(ScaleType scaleType) {
        request.scaleType = scaleType;
        return this;
    }

    public LightenImageRequestBuilder resize(int width, int height) {
        request.width = width;
        request.height = height;
        return this;
    }

    public LightenImageRequestBuilder into(ImageTarget target) {
        this.target = target;
        return this;
    }

    /** Shows the image in the target given to {@link #into}; without a target it only prefetches. */
    public void display() {
        if (request.uri == null) {
            return;
        }
        if (target == null) {
            prefetch();
            return;
        }
        target.display(request);
    }

    /** Fetches the decoded image into the memory cache, without showing it. */
    public void prefetch() {
        if (request.uri == null || !Lighten.isInitialized()) {
            return;
        }
        Fresco.getImagePipeline().prefetchToBitmapCache(request.toFrescoRequest(), request.callerId);
    }

    /** Short names that some callers use: a(priority), a(callerId), a(target), a/b(width, height), b()/c() display. */
    public LightenImageRequestBuilder a(u priority) {
        return priority(priority == null ? null : priority.toPriority());
    }

    public LightenImageRequestBuilder a(String callerId) {
        return tag(callerId);
    }

    public LightenImageRequestBuilder a(ImageTarget target) {
        return into(target);
    }

    public LightenImageRequestBuilder a(int width, int height) {
        return resize(width, height);
    }

    public LightenImageRequestBuilder b(int width, int height) {
        return resize(width, height);
    }

    public void b() {
        display();
    }

    public void c() {
        display();
    }

    /** Decodes the image into the memory cache ahead of its first display. */
    public void loadBitmap() {
        prefetch();
    }

    /** Short name of {@link #resize}: a width and height pair. */
    public LightenImageRequestBuilder a(int[] size) {
        if (size != null && size.length >= 2) {
            resize(size[0], size[1]);
        }
        return this;
    }

    /** Short name of the disk cache choice. */
    public LightenImageRequestBuilder a(d_2 cacheChoice) {
        request.cacheChoice = cacheChoice;
        return this;
    }

    /**
     * Short name of the last step of a cover request: sets the post-processor and shows the
     * request in its target.
     */
    public void a(com.bytedance.lighten.core.d.j postProcessor) {
        request.postProcessor = postProcessor;
        display();
    }

    /** Short name of {@link #prefetch} that some callers use. */
    public void d() {
        prefetch();
    }

    /** Fetches the encoded image into the disk cache, without decoding it. */
    public void preloadEncoded() {
        if (request.uri == null || !Lighten.isInitialized()) {
            return;
        }
        Fresco.getImagePipeline().prefetchToDiskCache(request.toFrescoRequest(), request.callerId);
    }
}
