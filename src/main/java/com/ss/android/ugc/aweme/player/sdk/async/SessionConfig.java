package com.ss.android.ugc.aweme.player.sdk.async;

/**
 * Settings of a play session: whether it plays in an inner (embedded) player and whether it uses
 * the media data loader.
 */
public class SessionConfig {
    public boolean innerPlayer;
    public boolean useDataLoader;

    public SessionConfig() {
    }

    public SessionConfig(boolean innerPlayer, boolean useDataLoader) {
        this.innerPlayer = innerPlayer;
        this.useDataLoader = useDataLoader;
    }
}
