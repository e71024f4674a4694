package com.tiktok.tv.legacy.image;

import com.bytedance.lighten.core.listener.CacheEventListener;

/**
 * The pipeline's cache event hook; the app acts on no cache event, so it only marks the
 * configuration as the app's.
 */
final class ImagePipelineHook implements CacheEventListener {
}
