/*
 * Abstract supplier from which callers obtain a BaseImageLoader instance.
 */
package com.zenlafen.image;

public abstract class ImageLoaderProvider {
  public abstract BaseImageLoader getLoader();
}
