package com.ss.android.ugc.aweme.player.sdk.bridge;

import android.content.Context;

import com.ss.android.ugc.aweme.player.sdk.component.CallbackRoutingEngine;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoInfoListener;

import java.util.Map;

/**
 * The engine as the player layer's components see it (EngineHost.getEngine): a
 * CallbackRoutingEngine, so every component can add its own engine callback.
 */
public class PlayerEngine extends CallbackRoutingEngine {
    public PlayerEngine(Context context, int playerType, Map globalParams) {
        super(context, playerType, globalParams);
    }

    /**
     * Lets a component see each video model the engine resolves (the interceptor returns whether
     * it consumed the model).
     */
    public final void addVideoModelInterceptor(VideoInfoListener interceptor) {
        bindVideoInfoListener(interceptor);
    }

    /** Adds a callback beside the others already bound. */
    public final void addVideoEngineCallback(VideoEngineCallback callback) {
        bindEngineCallback(callback);
    }
}
