/*
 * Singleton holder of process-wide player flags, created eagerly in a static field so getInstance
 * never returns null. Every field is volatile, so a value set on one thread is seen by readers on
 * other threads without locking, though no set-then-read sequence is atomic. The last six getters
 * return fixed values and have no setter.
 */
package com.ss.android.ugc.playerkit.model;

import android.content.Context;

/**
 * Process-wide player settings that the player layer reads at play time. Values are set at
 * player init (SimKit.init); until then they keep their defaults.
 */
public final class PlayerEnvironment {
    private static final PlayerEnvironment INSTANCE = new PlayerEnvironment();

    private volatile Context context;
    private volatile boolean forceHttps;
    private volatile boolean httpsEnabled;
    /**
     * Starts true, as does bitrateSelectEnabled; the other boolean flags start false.
     */
    private volatile boolean hardwareDecode = true;
    /**
     * Has no setter, so this flag and bitrateSelectEnabled keep their initial values, false and
     * true.
     */
    private volatile boolean prerenderSurfaceSlow;
    private volatile boolean bitrateSelectEnabled = true;
    private volatile PlaybackMeta.PlayerType playerType = PlaybackMeta.PlayerType.TT;

    private PlayerEnvironment() {
    }

    public static PlayerEnvironment getInstance() {
        return INSTANCE;
    }

    public Context getContext() { return context; }

    /**
     * Keeps the application context rather than the one passed in, so an Activity given here isn't
     * retained. Null clears it, and CacheConfig then gets no cache dir.
     */
    public void setContext(Context context) { this.context = context == null ? null : context.getApplicationContext(); }

    public boolean isForceHttps() { return forceHttps; }

    public void setForceHttps(boolean forceHttps) { this.forceHttps = forceHttps; }

    public boolean isHttpsEnabled() { return httpsEnabled; }

    public void setHttpsEnabled(boolean httpsEnabled) { this.httpsEnabled = httpsEnabled; }

    public boolean isHardwareDecode() { return hardwareDecode; }

    public void setHardwareDecode(boolean hardwareDecode) { this.hardwareDecode = hardwareDecode; }

    public boolean isPrerenderSurfaceSlow() { return prerenderSurfaceSlow; }

    public boolean isBitrateSelectEnabled() { return bitrateSelectEnabled; }

    public PlaybackMeta.PlayerType getPlayerType() { return playerType; }

    public void setPlayerType(PlaybackMeta.PlayerType playerType) { this.playerType = playerType; }

    public int getPreloaderType() { return 0; }

    public boolean isIndependentPlayer() { return false; }

    public boolean isLazyEnabled() { return false; }

    public boolean isLogLabelDisabled() { return false; }

    public boolean isRenderOptimized() { return false; }

    public String getEngineInfo() { return "TTVideoEngine"; }
}
