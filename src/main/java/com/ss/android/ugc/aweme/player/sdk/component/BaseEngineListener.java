package com.ss.android.ugc.aweme.player.sdk.component;

import android.os.Handler;
import android.os.Looper;

/**
 * Base class for engine-related listeners, providing a main-thread handler to
 * post tasks from engine callbacks.
 * <p>
 * This class implements {@link EngineHost.PlayerListener} and holds a reference
 * to the engine host to give access to the engine instance and player state.
 */
public class BaseEngineListener implements EngineHost.PlayerListener {

    protected final EngineHost engine;

    /**
     * Bound to the main looper when the listener is built, so posted runnables run on the UI
     * thread whichever thread the engine callback arrives on.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseEngineListener(EngineHost engine) {
        this.engine = engine;
    }

    /**
     * Posts a runnable to the main (UI) thread for execution.
     */
    protected final void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
