package com.ss.android.ugc.aweme.player.sdk.component;

import android.content.Context;

import com.ss.android.ugc.aweme.player.sdk.listener.EngineCallbackDispatcher;
import com.ss.android.ugc.aweme.player.sdk.listener.EngineInfoDispatcher;
import com.ss.android.ugc.aweme.player.sdk.listener.FloatDispatcher;
import com.ss.android.ugc.aweme.player.sdk.listener.VideoInfoDispatcher;
import com.ss.android.ugc.playerkit.callback.FloatCallback;
import com.ss.ttm.player.PlaybackParams;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoInfoListener;

import java.util.Map;

/**
 * A VideoEngine that routes its callbacks to multiple listeners and publishes
 * playback speed changes.
 */
public class CallbackRoutingEngine extends TTVideoEngine {

    /**
     * Router for {@link VideoEngineCallback} events, allowing multiple observers.
     */
    private final EngineCallbackDispatcher callbackProxy;

    /**
     * Router for {@link VideoEngineInfoListener} events, allowing multiple observers.
     */
    private final EngineInfoDispatcher infoProxy;

    /**
     * Router for {@link VideoInfoListener} events, allowing multiple observers.
     */
    private final VideoInfoDispatcher videoInfoProxy;

    /**
     * Router for speed change events, allowing multiple observers.
     */
    private final FloatDispatcher speedProxy;

    /**
     * Constructs a new CallbackRoutingEngine instance.
     *
     * @param context      The application context or activity context.
     * @param playerIndex  The internal index of the video engine instance.
     * @param globalParams Global configuration parameters.
     */
    public CallbackRoutingEngine(Context context, int playerIndex, Map globalParams) {
        super(context, playerIndex, globalParams);

        // Initialize all dispatchers
        this.callbackProxy = new EngineCallbackDispatcher();
        this.infoProxy = new EngineInfoDispatcher();
        this.videoInfoProxy = new VideoInfoDispatcher();
        // The dispatchers must exist before routeListeners registers them with the engine.
        this.speedProxy = new FloatDispatcher();

        // Route all listeners to the engine
        this.routeListeners();
    }

    /**
     * Registers the proxy dispatchers as the single listeners of the super class
     * (TTVideoEngine), so all callbacks go through them.
     */
    private void routeListeners() {
        // Register the Callback Dispatcher as the single listener to the super class.
        super.setVideoEngineCallback(this.callbackProxy);

        // Register the Info Dispatcher as the single listener to the super class.
        super.setVideoEngineInfoListener(this.infoProxy);

        // Register the Video Info Dispatcher as the single listener to the super class.
        super.setVideoInfoListener(this.videoInfoProxy);
    }

    /**
     * Overridden to publish a speed change event when a positive speed is set.
     *
     * @param params The playback parameters to set.
     */
    @Override
    public void setPlaybackParams(PlaybackParams params) {
        // The engine receives the params first. A null value or a speed of 0 or less still reaches
        // the engine; only the publish is skipped.
        super.setPlaybackParams(params);

        // Check if a valid PlaybackParams object was provided.
        if (params != null) {
            float speed = params.getSpeed();

            // Only publish a speed change if it's a valid speed value (> 0).
            if (speed > 0) {
                // Speed observers only ever receive values greater than 0.
                this.speedProxy.publish(speed);
            }
        }
    }

    /**
     * This keeps "set replaces" behavior: every callback already bound is removed, including those
     * added through bindEngineCallback by other listeners.
     */
    @Deprecated
    @Override
    public void setVideoEngineCallback(VideoEngineCallback callback) {
        // Clear any previous callbacks before adding the new one.
        this.callbackProxy.clear();
        // The engine keeps the dispatcher as its only callback; the new callback is added into the
        // dispatcher, not registered with the engine.
        this.bindEngineCallback(callback);
    }

    /**
     * Adds a new {@link VideoEngineCallback} to the internal proxy.
     *
     * @param callback The listener to add.
     */
    public final void bindEngineCallback(VideoEngineCallback callback) {
        // Adds to the dispatcher without touching the other observers.
        this.callbackProxy.add(callback);
    }

    @Deprecated
    @Override
    public void setVideoEngineInfoListener(VideoEngineInfoListener listener) {
        this.infoProxy.clear();
        this.bindEngineInfoListener(listener);
    }

    /**
     * Adds a new {@link VideoEngineInfoListener} to the internal proxy.
     *
     * @param listener The video engine information listener to add.
     */
    public final void bindEngineInfoListener(VideoEngineInfoListener listener) {
        this.infoProxy.add(listener);
    }

    @Deprecated
    @Override
    public void setVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoProxy.clear();
        this.bindVideoInfoListener(listener);
    }

    /**
     * Adds a new {@link VideoInfoListener} to the internal proxy.
     *
     * @param listener The video event listener to add.
     */
    public final void bindVideoInfoListener(VideoInfoListener listener) {
        this.videoInfoProxy.add(listener);
    }

    /**
     * remove {@link VideoInfoListener} from the internal proxy.
     *
     * @param listener The video event listener to remove.
     */
    public final void unbindVideoInfoListener(VideoInfoListener listener) {
        // Video info listeners are the only kind that can be removed one at a time; the others can
        // only be cleared through the deprecated setters.
        this.videoInfoProxy.remove(listener);
    }

    /**
     * Adds a new {@link FloatCallback} (for speed changes) to the internal proxy.
     *
     * @param callback The listener to add, which consumes a Float value (the new speed).
     */
    public final void bindSpeedCallback(FloatCallback<Float> callback) {
        this.speedProxy.add(callback);
    }


}
