package com.ss.android.ugc.aweme.player.sdk.bridge;

import android.content.Context;

import com.ss.android.ugc.aweme.player.sdk.component.CallbackRoutingEngine;
import com.ss.ttvideoengine.VideoEngineCallback;

import java.util.Map;

/**
 * The engine as the player layer's components see it (EngineHost.getEngine): a
 * CallbackRoutingEngine, so every component can add its own engine callback.
 */
public class PlayerEngine extends CallbackRoutingEngine {
    public PlayerEngine(Context context, int playerType, Map globalParams) {
        super(context, playerType, globalParams);
    }

    /** Adds a callback beside the others already bound. */
    public final void addVideoEngineCallback(VideoEngineCallback callback) {
        bindEngineCallback(callback);
    }
}
