/*
 * Ties the engine's current surface to surface-wrapper notifications. When a surface is set and
 * the playback metadata enables surface callbacks, it registers itself on SurfaceWrapper
 * instances. When such a surface reports availability, it detaches that surface from the engine if
 * it is still the current one.
 */
package com.ss.android.ugc.aweme.player.sdk.component;

import android.view.Surface;

import com.ss.android.ugc.aweme.player.sdk.api.SurfaceCallback;
import com.ss.android.ugc.aweme.player.sdk.bridge.PlayerEngine;
import com.ss.android.ugc.aweme.player.sdk.util.SurfaceWrapper;
import com.ss.android.ugc.playerkit.model.PlaybackMeta;

import java.lang.ref.WeakReference;

public final class SurfaceBinder extends BaseEngineListener implements SurfaceCallback, EngineHost.PlayerListener {
    public SurfaceBinder(EngineHost engine) {
        super(engine);
    }

    @Override
    public void onSurfaceSet(Surface surface) {
        PlaybackMeta playbackMeta = this.engine.getPlaybackMeta();
        // Plain Surface objects, null, missing metadata, or disabled callbacks are ignored. The
        // wrapper holds the binder only weakly, so it does not keep the binder alive.
        if (playbackMeta != null && playbackMeta.isSurfaceCallbackEnabled() && (surface instanceof SurfaceWrapper)) {
            ((SurfaceWrapper) surface).setSurfaceCallback(new WeakReference<SurfaceCallback>(this));
        }
    }

    @Override // com.ss.android.ugc.aweme.player.sdk.api.SurfaceCallback
    public void onSurfaceAvailable(Surface surface) {
        // Clear the engine's surface only if it is this one
        PlayerEngine engine = this.engine.getEngine();
        // An identity check, so a surface other than the engine's current one leaves the engine
        // untouched.
        if (engine != null && surface == engine.getSurface()) {
            engine.setSurface(null);
        }
    }
}
