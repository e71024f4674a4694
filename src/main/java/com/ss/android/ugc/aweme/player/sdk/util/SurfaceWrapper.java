package com.ss.android.ugc.aweme.player.sdk.util;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.api.SurfaceCallback;

import java.lang.ref.WeakReference;

/**
 * A Surface over a SurfaceTexture that can tell a registered SurfaceCallback when it becomes
 * available (see SurfaceBinder).
 */
public class SurfaceWrapper extends Surface {
    private WeakReference<SurfaceCallback> callbackRef;

    public SurfaceWrapper(SurfaceTexture surfaceTexture) {
        super(surfaceTexture);
    }

    public void setSurfaceCallback(WeakReference<SurfaceCallback> callbackRef) {
        this.callbackRef = callbackRef;
    }

    /** Tells the registered callback that this surface is available. */
    public void notifyAvailable() {
        SurfaceCallback callback = callbackRef == null ? null : callbackRef.get();
        if (callback != null) {
            callback.onSurfaceAvailable(this);
        }
    }
}
