/*
 * Decodes a Bitmap at a given size and config and returns it inside a ResourceHandle.
 */
package com.zenlafen.image;

import android.graphics.Bitmap;

import com.zenlafen.resource.ResourceHandle;

public abstract class BitmapProducer {
    public abstract ResourceHandle<Bitmap> decode(int width, int height, Bitmap.Config config);
}
