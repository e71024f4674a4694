package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

import com.ss.android.ugc.aweme.simkit.api.PreloadController;
import com.ss.android.ugc.aweme.simkit.config.SimKitConfig;
import com.ss.android.ugc.aweme.simkit.api.SimPlayer;
import com.ss.android.ugc.aweme.simkit.api.ViewEventListener;
import com.ss.android.ugc.aweme.simkit.impl.player.SimPlayerImpl;
import com.ss.android.ugc.networkspeed.NetworkSpeedUtils;
import com.ss.android.ugc.playerkit.model.PlayerEnvironment;
import com.ss.android.ugc.playerkit.radar.SimRadar;
import com.ss.android.ugc.playerkit.simapicommon.IAppConfig;
import com.ss.android.ugc.playerkit.simapicommon.SimApiProvider;

/**
 * Entry of the simplified player kit: init() at start-up with the app's player config, then one
 * shared SimPlayer (getSimPlayer) for the feed, new ones from createSimPlayer, the preload switch
 * and the view-event sink of the player UI.
 */
public final class SimKit {
    private static final SimKit INSTANCE = new SimKit();

    private volatile Context context;
    private volatile Object appConfig;
    private final SimKitConfig config = new SimKitConfig();
    private SimPlayer simPlayer;
    private volatile boolean preloading;

    private final PreloadController preloadController = new PreloadController() {
        @Override
        public void onStart() {
            preloading = true;
        }

        @Override
        public void onStop() {
            preloading = false;
        }
    };

    private final ViewEventListener viewEventListener = (id, view, visible, extraParams, eventInfo) ->
            SimRadar.keyScan("ViewEvent", id, visible, extraParams, eventInfo);

    private SimKit() {
    }

    public static SimKit getInstance() {
        return INSTANCE;
    }

    public static SimKit instance() {
        return INSTANCE;
    }

    /** Keeps the app context and config; the player environment gets the context. */
    public void init(Context context, Object config) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appConfig = config;
        PlayerEnvironment.getInstance().setContext(this.context);
        if (this.context instanceof android.app.Application) {
            SimApiProvider.install((android.app.Application) this.context,
                    config instanceof IAppConfig ? (IAppConfig) config : null, null);
        }
    }

    public boolean isInitialized() {
        return context != null;
    }

    /** The URL and bitrate settings of the kit. */
    public SimKitConfig getConfig() {
        return config;
    }

    public SimKitConfig config() {
        return config;
    }

    /** The app's player config given to init. */
    public Object getAppConfig() {
        return appConfig;
    }

    /** The shared player, made on first use. */
    public synchronized SimPlayer getSimPlayer() {
        if (simPlayer == null) {
            simPlayer = createSimPlayer();
        }
        return simPlayer;
    }

    /** A new player of its own over the video engine. */
    public SimPlayer createSimPlayer() {
        Context c = context != null ? context : PlayerEnvironment.getInstance().getContext();
        return new SimPlayerImpl(c);
    }

    public PreloadController getPreloadController() {
        return preloadController;
    }

    public boolean isPreloading() {
        return preloading;
    }

    public ViewEventListener getViewEventListener() {
        return viewEventListener;
    }

    /** The estimated download speed in kbit/s (NetworkSpeedUtils), 0 until a transfer is measured. */
    public long getNetworkSpeed() {
        return NetworkSpeedUtils.getSpeed();
    }
}
