/*
 * Notified when a Surface becomes available; the default ignores it.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

import android.view.Surface;

public interface SurfaceCallback {
    default void onSurfaceAvailable(Surface surface) {
    }
}
