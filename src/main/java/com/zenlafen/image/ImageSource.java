/*
 * Looks up a Bitmap by an arbitrary key and returns it inside a ResourceHandle.
 */
package com.zenlafen.image;

import android.graphics.Bitmap;

import com.zenlafen.resource.ResourceHandle;

public interface ImageSource {
  ResourceHandle<Bitmap> load(Object key);
}
