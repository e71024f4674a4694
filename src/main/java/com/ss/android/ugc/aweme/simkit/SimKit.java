package com.ss.android.ugc.aweme.simkit;

import android.content.Context;

import com.ss.android.ugc.aweme.simkit.api.PreloadController;
import com.ss.android.ugc.playerkit.videoview.factory.ProcessorFactory;
import com.ss.android.ugc.playerkit.videoview.url.PlayableFactory;
import com.ss.android.ugc.playerkit.videoview.url.PlayerContext;
import com.ss.android.ugc.playerkit.videoview.url.VideoUrlHook;

import java.util.Collections;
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
        IAppConfig app = config instanceof IAppConfig ? (IAppConfig) config : null;
        com.ss.android.ugc.playerkit.simapicommon.reporter.IEvent events = null;
        if (config instanceof ISimKitConfig) {
            // The app's configs are injected so the kit's lookups (settings, debug) find them.
            ISimKitConfig kit = (ISimKitConfig) config;
            app = kit.getAppConfig();
            events = kit.getEvent();
            com.ss.android.ugc.playerkit.model.PlayerGlobalConfig global = kit.getPlayerGlobalConfig();
            com.ss.android.ugc.playerkit.injector.InjectedConfigManager.inject(
                    com.ss.android.ugc.playerkit.model.PlayerGlobalConfig.class, global);
            com.ss.android.ugc.playerkit.exp.PlayerSettingService settings = kit.getPlayerSettingService();
            if (settings != null) {
                com.ss.android.ugc.playerkit.exp.PlayerSettingService.init(settings,
                        global != null && global.isDebug());
            }
        }
        if (this.context instanceof android.app.Application) {
            SimApiProvider.install((android.app.Application) this.context, app, events);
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

    /** Player switches the URL pipeline reads. */
    public static final class PlayerConfig {
        private volatile boolean cdnUrlExpiredCheckEnabled = true;
        private volatile int playApiUrlUses;

        public boolean isCdnUrlExpiredCheckEnabled() {
            return cdnUrlExpiredCheckEnabled;
        }

        public void setCdnUrlExpiredCheckEnabled(boolean enabled) {
            this.cdnUrlExpiredCheckEnabled = enabled;
        }

        /** Counts the play-API URLs (rather than CDN URLs) that reached the player. */
        public synchronized void onPlayApiUrlUsed() {
            playApiUrlUses++;
        }

        public int getPlayApiUrlUses() {
            return playApiUrlUses;
        }
    }

    /** The factories of the URL pipeline: the processor turns a play request into a URL to play. */
    public static final class ServiceProvider {
        private volatile ProcessorFactory processorFactory =
                state -> new PlayerContext(Collections.singletonList(VideoUrlHook.DEFAULT), 2_400_000L);

        public ProcessorFactory getProcessorFactory() {
            return processorFactory;
        }

        public void setProcessorFactory(ProcessorFactory factory) {
            if (factory != null) {
                this.processorFactory = factory;
            }
        }
    }

    private final PlayerConfig playerConfig = new PlayerConfig();
    private final ServiceProvider serviceProvider = new ServiceProvider();
    private volatile PlayableFactory playableFactory;

    public PlayerConfig getPlayerConfig() {
        return playerConfig;
    }

    public ServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    /** The app's gear selection (null: the URL pipeline keeps the request's own URLs). */
    public PlayableFactory getPlayableFactory() {
        return playableFactory;
    }

    public void setPlayableFactory(PlayableFactory factory) {
        this.playableFactory = factory;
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

    private final com.ss.android.ugc.aweme.speedpredictor.api.SpeedPredictor speedPredictor =
            new com.ss.android.ugc.aweme.speedpredictor.DefaultSpeedPredictor();

    /** The download-speed prediction the preloader's network callbacks feed. */
    public com.ss.android.ugc.aweme.speedpredictor.api.SpeedPredictor getSpeedPredictor() {
        return speedPredictor;
    }

    public ViewEventListener getViewEventListener() {
        return viewEventListener;
    }

    /** The estimated download speed in kbit/s (NetworkSpeedUtils), 0 until a transfer is measured. */
    public long getNetworkSpeed() {
        return NetworkSpeedUtils.getSpeed();
    }
}
