package com.bytedance.lighten.core.lazy

/**
 * Internal marker object used to indicate that a lazy value has not been initialized yet.
 * This is used by the lazy delegate implementation to distinguish between
 * an uninitialized state and a state where the computed value is null.
 */
internal object UninitializedMarker
