// Stub: stands in for the maker's image library Lighten (com.bytedance.lighten, not served by any
// registry). Replaces its image request: the settings a LightenImageRequestBuilder collected, and
// their translation into a Fresco ImageRequest.
package com.bytedance.lighten.core;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public final class LightenImageRequest {
    public Uri uri;
    public String callerId;
    public Priority priority = Priority.MEDIUM;
    public Bitmap.Config bitmapConfig;
    public BlurConfig blurConfig;
    public int animationId;
    public int extraId;
    public boolean circle;
    public int placeholderRes;
    public ScaleType scaleType;
    public int width;
    public int height;
    public d_2 cacheChoice = d_2.DEFAULT;
    public com.bytedance.lighten.core.d.j postProcessor;

    public ImageRequest toFrescoRequest() {
        ImageRequestBuilder b = ImageRequestBuilder.newBuilderWithSource(uri);
        switch (priority) {
            case HIGH:
                b.setRequestPriority(com.facebook.imagepipeline.common.Priority.HIGH);
                break;
            case LOW:
                b.setRequestPriority(com.facebook.imagepipeline.common.Priority.LOW);
                break;
            default:
                b.setRequestPriority(com.facebook.imagepipeline.common.Priority.MEDIUM);
        }
        if (bitmapConfig != null) {
            b.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(bitmapConfig).build());
        }
        if (blurConfig != null && blurConfig.getRadius() > 0) {
            b.setPostprocessor(new IterativeBoxBlurPostProcessor(blurConfig.getRadius()));
        }
        if (cacheChoice == d_2.SMALL) {
            b.setCacheChoice(ImageRequest.CacheChoice.SMALL);
        }
        if (postProcessor != null && b.getPostprocessor() == null) {
            final com.bytedance.lighten.core.d.j p = postProcessor;
            b.setPostprocessor(new BasePostprocessor() {
                @Override
                public void process(Bitmap bitmap) {
                    p.process(bitmap);
                }
            });
        }
        if (width > 0 && height > 0) {
            b.setResizeOptions(new ResizeOptions(width, height));
        }
        return b.build();
    }
}
