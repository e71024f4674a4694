package com.ss.android.ugc.aweme.player.sdk.volume;

/**
 * Holds the app's volume balance strategy (none until the app sets one).
 */
public final class VolumeBalanceRegistry {
    private static final VolumeBalanceRegistry INSTANCE = new VolumeBalanceRegistry();

    private volatile VolumeBalanceStrategy strategy;

    private VolumeBalanceRegistry() {
    }

    public static VolumeBalanceRegistry getInstance() {
        return INSTANCE;
    }

    public VolumeBalanceStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(VolumeBalanceStrategy strategy) {
        this.strategy = strategy;
    }
}
